package cn.m4399.offerwall.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.m4399.offerwall.model.OfferWallManager;
import cn.m4399.offerwall.model.account.AccountInfo;
import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.PreferenceUtils;
import cn.m4399.offerwall.view.IW_MainActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class FtnnOfferWall {

    private static OfferWallManager OfferWall() {
        return OfferWallManager.getInstance();
    }

    public static FtnnOfferWall getInstance() {
        return OfferWall().getOfferWall();
    }

    private boolean mInit;

    private boolean checkActivity(Activity activity) {
        boolean checkValid = true;
        if (activity.isFinishing()) {
            Logger.errorFormat("Invalid activity cannot be used to initialize FtnnOfferWall!");
            checkValid = false;
        } else {
            try {
                Logger.errorFormat("Test activity by getString(): %s", "1.0.0.12");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.errorFormat("Invalid activity cannot be used to initialize FtnnOfferWall!");
                checkValid = false;
            }
        }
        return checkValid;
    }

    private void saveInitData(OfferWallConfig config) {
        final Context context = config.getContext();
        PreferenceUtils.putString(context, "UID", config.getUid());
        PreferenceUtils.putString(context, "PLATFORM_ID", config.getPlatformId());
        PreferenceUtils.putString(context, "SECRETE_CODE", config.getSecretCode());
        PreferenceUtils.putString(context, "HEADER_KEY", config.getHeaderKey());
        PreferenceUtils.putString(context, "HEADER_VALUE", config.getHeaderValue());
        PreferenceUtils.putString(context, "EXTRA", config.getExtra());
    }

    public void destruct() {
        OfferWall().release();
    }

    /**
     * Get the version.
     *
     * @return The version.
     */
    public String getVersion() {
        if(!mInit){
            throw new RuntimeException("Initializer Error!");
        }
        return OfferWall().getVersion();
    }
  /**
     * 初始化方法
     *
     * @param context          上下文
     * @param uid              用户唯一标识
     * @param appId            应用唯一标识
     * @param secretCode       密钥
     */
    public void init(Context context, String uid, String appId, String secretCode) {
        init(context, uid, appId, secretCode, null);
    }


    /**
     * 初始化方法，开发者如需追加额外参数，则需要调用该方法
     *
     * @param context    context
     * @param uid        用户唯一标识
     * @param appId      应用唯一标识
     * @param secretCode 密钥
     * @param extra      额外参数列表
     */
    public void init(Context context, String uid, String appId, String secretCode, HashMap<String, String> extra) {
        Log.e("extra", "init: " + extra);
        String extraParams="";
        if(extra==null){
            extraParams="";
        }else {

            JSONObject extraJson = new JSONObject(extra);
            extraParams = extraJson.toString();
        }

        OfferWallConfig$Builder builder = new OfferWallConfig$Builder(context);
        builder.setSecretCode(secretCode)
                .setPlatformId(appId)
                .setDebuggable(false)
                .setUid(uid)
                .setExtra(extraParams);

        init(builder.build());
    }

    /**
     * 初始化方法，开发者如需追加额外参数，则需要调用该方法
     *
     * @param config The initial config.
     *
     * @return {@code true} indicates initialized success, {@code false} otherwise.
     */
    public boolean init(OfferWallConfig config) {
        boolean result = false;
        if (config == null || config.getContext() == null) {
            Logger.errorFormat("Null context cannot be used to initialize FtnnOfferWall!");
        } else {
            mInit = OfferWall().init(config);
            setDebuggable(config.isDebuggable());

            saveInitData(config);
            result = mInit;
        }
        return result;
    }

    public void setDebuggable(boolean debuggable) {
        Logger.setDebug(debuggable);
    }

    public void setUid(String uid) {
        AccountInfo.getInstance().setUid(uid);
    }

    /**
     * 显示积分墙页面
     *
     * @param activity 必须是activity
     */
    public void showOfferWall(Activity activity) {
        if(!mInit){
            throw new RuntimeException("Initializer Error!");
        }
        if (!checkActivity(activity)) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, IW_MainActivity.class);
        activity.startActivity(intent);
    }
}
