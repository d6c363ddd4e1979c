/*
 * Holds the state of one QR-code payment flow in a lazily created, process-wide instance. init
 * parses the scanned URL's query into a JSON object, hands it to the order singleton, gathers
 * device info and then checks whether the SIM can send SMS. It returns the QrcrResult of the first
 * failing step. Any failure marks the flow finished, and other code reads and sets that flag
 * through isQrcrFinished and setQrcrFinished. Calling init again resets the flag and the parsed
 * JSON, so the one instance is reused across scans.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrCONST;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrDevice;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.libs.utils.MyLog;

import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * <br><p>File：qrcode构造上下文环境</p><p></p>
 */
public class QrcrContext {
    protected static final String TAG = "QrcrContext";
    /**
     * The only query parameter allowed to carry an empty value without failing the parse.
     */
    private static final String FIELD_SERVER = "s";
    private static QrcrContext sQrcrContext;

    private QrcrDevice mDeviceInfo;
    private Context mAppContext;
    private JSONObject mQrcJson;
    private boolean mHasFinished;

    public static QrcrContext getContext() {
        if (sQrcrContext == null) {
            sQrcrContext = new QrcrContext();
        }
        return sQrcrContext;
    }

    /**
     * 获取依赖的上下文对象
     */
    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * 判断{@link QrcrContext}的流程是否已结束
     *
     * @return 流程是否已结束
     */
    public boolean isQrcrFinished() {
        return mHasFinished;
    }

    /**
     * 设置{@link QrcrContext}的流程是否已结束
     */
    public void setQrcrFinished(boolean hasFinished) {
        mHasFinished = hasFinished;
    }

    /**
     * 获取当前设备信息
     */
    public QrcrDevice getDevice() {
        return mDeviceInfo;
    }

    /**
     * 启动支付流程
     */
    public QrcrResult init(FragmentActivity activity, String qrcUrl) {
        // Reset first so a finished flag or JSON left by an earlier scan does not carry into this
        // run.
        mHasFinished = false;
        mQrcJson = new JSONObject();
        // 获取Context对象并保存
        mAppContext = activity.getApplicationContext();

        QrcrResult checkResult = new QrcrResult(true, 0, R.string.m4399_qrcr_env_ok);
        // 解析二维码
        checkResult = extractQrcr(qrcUrl);
        // Order matters here: the device info must exist before checkPayable runs, because
        // checkIMSI reads it.
        if (checkResult != null && checkResult.getSuccess()) {
            // 分析qrc串并填充订单数据
            QrcrOrder.getOrder().parseQrc(mQrcJson);
            // 获取设备信息
            mDeviceInfo = new QrcrDevice(activity.getApplicationContext());
            // 检测是否可以支付
            checkResult = checkPayable();
            // A null or failed check ends the flow; success leaves it open for later steps.
            if (checkResult == null || !checkResult.getSuccess()) {
                mHasFinished = true;
            }
        } else {
            // 终止进行中的流程
            mHasFinished = true;
        }
        return checkResult;
    }

    /**
     * 检验是否可以进行支付
     */
    private QrcrResult checkPayable() {
        QrcrResult result = new QrcrResult(true, 0, R.string.m4399_qrcr_env_ok);
        // The do/while(false) gives a block that break can leave at the first failing check. With
        // its one check, a SIM that fails gives code 2.
        do {
            // SIM卡IMSI码检验
            if (!checkIMSI()) {
                result = new QrcrResult(false, 2, R.string.m4399_qrcr_cannot_send_sms);
                break;
            }
        } while (false);
        return result;
    }

    /**
     * 提取二维码
     */
    private QrcrResult extractQrcr(String url) {
        MyLog.d(TAG, url);
        QrcrResult result = new QrcrResult(true, 0, R.string.m4399_qrcr_env_ok);
        try {
            URL qrc = new URL(url);
            String query = qrc.getQuery();
            String[] parts = query.split("&");

            for (String part : parts) {
                int separatorIndex = part.indexOf('=');
                String name = URLDecoder.decode(part.substring(0, separatorIndex), "UTF-8");
                String value = URLDecoder.decode(part.substring(separatorIndex + 1), "UTF-8");

                // The test runs on the decoded strings, so an empty name always fails, since it
                // cannot equal the server field.
                if (QrcrString.isEmpty(name) || QrcrString.isEmpty(value)) {
                    if (FIELD_SERVER.equals(name)) {
                        mQrcJson.put(name, "");
                    } else {
                        result = new QrcrResult(false, 1, R.string.m4399_qrcr_qrc_error);
                        return result;
                    }
                } else {
                    mQrcJson.put(name, value);
                }
            }
            MyLog.e(TAG, mQrcJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
            result = new QrcrResult(false, 1, e.getMessage());
        }
        return result;
    }

    /**
     * 检测SIM卡
     */
    private boolean checkIMSI() {
        boolean canSend = false;
        String imsi = mDeviceInfo.getImsi();

        // 判断是否插入有支持的SIM卡
        if (!QrcrString.isEmpty(imsi)) {
            // The SIM qualifies when its IMSI starts with any prefix in QrcrCONST.SMS_SET; an
            // empty IMSI never qualifies.
            for (String smsDomain : QrcrCONST.SMS_SET) {
                if (imsi.startsWith(smsDomain)) {
                    canSend = true;
                    break;
                }
            }
        }
        return canSend;
    }
}
