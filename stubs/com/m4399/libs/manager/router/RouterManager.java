// Stand-in for the host's router. Plug-in screens are started by class name (and recorded under that full
// name); a request for one of the host's own screens is recorded (route and extras, read by a run through
// getRequests()) and opens nothing.
package com.m4399.libs.manager.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterManager implements IRouterManager, IPluginRouter {

    /** One request that the plug-in made of the host. */
    public static class Request {
        public final String route;
        public final Bundle extras;

        Request(String route, Bundle extras) {
            this.route = route;
            this.extras = extras == null ? new Bundle() : new Bundle(extras);
        }

        @Override
        public String toString() {
            return route + " " + extras;
        }
    }

    private static final List<Request> sRequests = new ArrayList<>();

    public static List<Request> getRequests() {
        return sRequests;
    }

    /** Records a request for a host screen or service; the stand-in opens nothing. */
    public static void record(String route, Bundle extras) {
        sRequests.add(new Request(route, extras));
    }

    @Override
    public IPluginRouter getPluginRouter() {
        return this;
    }

    @Override
    public void openPlugin(Context context, String pluginPackage, String className, Bundle bundle) {
        openPlugin(context, pluginPackage, className, bundle, false, 0);
    }

    @Override
    public void openPlugin(Context context, String pluginPackage, String className, Bundle bundle,
                           boolean forResult, int requestCode) {
        String name = className.startsWith(pluginPackage + ".") ? className : pluginPackage + "." + className;
        record(name, bundle);
        Class<?> target;
        try {
            target = Class.forName(name);
        } catch (ClassNotFoundException e) {
            // the host's loader finds no such class in the plug-in: nothing opens
            return;
        }
        if (!Activity.class.isAssignableFrom(target)) {
            runCallback(target, bundle);
            return;
        }
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (forResult && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** A router callback class of the plug-in: created and run with the bundle's values. */
    private void runCallback(Class<?> target, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                params.put(key, value == null ? null : String.valueOf(value));
            }
        }
        try {
            Object callback = target.getDeclaredConstructor().newInstance();
            target.getMethod("run", Map.class).invoke(callback, params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("router callback " + target.getName() + " failed", e);
        }
    }

    /** The host's login screen, asked for when a signed-in router is used without a user. */
    public static final String LOGIN_ROUTE = "host.login";

    private final IPluginRouter mLoginedRouter = new IPluginRouter() {
        @Override
        public void openPlugin(Context context, String pluginPackage, String className, Bundle bundle) {
            openPlugin(context, pluginPackage, className, bundle, false, 0);
        }

        @Override
        public void openPlugin(Context context, String pluginPackage, String className, Bundle bundle,
                               boolean forResult, int requestCode) {
            if (com.m4399.libs.ApplicationBase.getApplication().getUserCenterManager().getSession().isLogin()) {
                RouterManager.this.openPlugin(context, pluginPackage, className, bundle, forResult, requestCode);
            } else {
                record(LOGIN_ROUTE, bundle);
            }
        }
    };

    @Override
    public IPluginRouter getPluginLoginedRouter() {
        return mLoginedRouter;
    }
}
