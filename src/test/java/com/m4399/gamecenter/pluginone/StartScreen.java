package com.m4399.gamecenter.pluginone;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import stubserver.ApiServer;

/**
 * The start command (see README): boots the plug-in under Robolectric as its host, opens one screen through
 * the host router and prints what it shows. Settings: screen (class name, full or relative to the plug-in),
 * extras ("key=value;b:key=true;i:key=3;l:key=5"), data (the server stand-in's folder), user
 * ("uid,ptUid,nick" signs that user in), png (where the picture goes, target/screen.png by default).
 * The device is a 1080x1920 phone whose user has allowed the permissions that the manifest asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        ApiServer server = PluginHost.serve(new File(System.getProperty("data", "examples/fans")));
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            String[] parts = user.split(",", 3);
            PluginHost.login(parts[0], parts[1], parts.length > 2 ? parts[2] : "");
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity activity = PluginHost.open(System.getProperty("screen", "controllers.user.UserFansActivity"),
                extras(System.getProperty("extras", "")));
        // the main looper's clock keeps pace with the real one, so that delayed work (a refresh, a slide) runs too
        long end = System.currentTimeMillis() + Long.getLong("settle", 2000);
        PluginHost.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return System.currentTimeMillis() >= end;
        });

        System.out.println("== requests");
        for (ApiServer.Request request : server.getRequests()) {
            System.out.println(request);
        }
        System.out.println("== texts on " + activity.getClass().getName());
        for (String text : PluginHost.texts(activity)) {
            System.out.println(text);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
        server.stop();
    }

    private static Bundle extras(String spec) {
        Bundle bundle = new Bundle();
        for (String item : spec.split(";")) {
            int eq = item.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = item.substring(0, eq);
            String value = item.substring(eq + 1);
            if (key.startsWith("b:")) {
                bundle.putBoolean(key.substring(2), Boolean.parseBoolean(value));
            } else if (key.startsWith("i:")) {
                bundle.putInt(key.substring(2), Integer.parseInt(value));
            } else if (key.startsWith("l:")) {
                bundle.putLong(key.substring(2), Long.parseLong(value));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }
}
