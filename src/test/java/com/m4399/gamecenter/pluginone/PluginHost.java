package com.m4399.gamecenter.pluginone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.manager.user.UserCenterManager;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.providers.NetworkDataProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Drives the plug-in as its host does, for the tests and the start command. */
public final class PluginHost {
    public static final String PACKAGE = "com.m4399.gamecenter.pluginone";

    private PluginHost() {
    }

    /** Starts the server stand-in on the folder and points the host's API base URL and the code's other hosts at it. */
    public static ApiServer serve(File folder) throws IOException {
        ApiServer server = ApiServer.start(folder);
        System.setProperty(NetworkDataProvider.BASE_URL_SETTING, server.getBaseUrl());
        String host = server.getBaseUrl().replaceFirst("/$", "");
        // the other hosts that the code names: the offer wall's, the recharge's pay server, the APK upload's
        // file server and the WAPS ad page
        System.setProperty("offerwall.base", host);
        System.setProperty("qrcr.pay.url", host + "/pay/sdk_pay_notify.php");
        System.setProperty("upload.server", host);
        System.setProperty("cn.waps.base", server.getBaseUrl());
        return server;
    }

    /** Writes one reply file of the server stand-in. */
    public static void reply(File folder, String path, String json) throws IOException {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public static void login(String uid, String ptUid, String nick) {
        ((UserCenterManager) ApplicationBase.getApplication().getUserCenterManager())
                .login(new UserDataModel(uid, ptUid, nick));
    }

    /** Opens a plug-in screen through the host router and brings it up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String className, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationBase.getApplication().getRouterManager().getPluginRouter()
                .openPlugin(app, PACKAGE, className, extras);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no Activity of the plug-in's build is named " + className);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, while requests come back, until the condition holds (or 10 s pass). */
    public static boolean settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for the given time, so that requests and their replies settle. */
    public static void settleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        settle(() -> System.currentTimeMillis() >= end);
    }

    /** Lays the screen out at phone size and lists the texts that are shown, in view order. */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The last request that the plug-in made of the host (recorded by the router stand-in); null while none. */
    public static RouterManager.Request lastRequest() {
        List<RouterManager.Request> requests = RouterManager.getRequests();
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }
}
