/*
 * Describes the outcome of a QRC step as a success flag, an integer result code and a message; it
 * is Serializable so it can be passed between components. The constants group codes by phase:
 * environment checks 0 to 5, order 16 to 19, payment 32 to 33, inquiry 48 to 52, SMS 64 to 66, and
 * recharge 96 to 98 and 113, with -1 for network failure and -2 for a meaningless operation. Some
 * codes share a value: QRCR_PAY_SEND_SMS_TIME_OUT and QRCR_SEND_SMS_TIME_OUT are both 65, and
 * QRCR_INQUIRY_REQUEST_STAT_ERROR and QRCR_INQUIRY_TIME_OUT are both 50, so a code alone cannot
 * tell them apart. Cancel is one prebuilt, shared result for a user cancellation with code 113.
 */
package com.m4399.gamecenter.pluginone.models.qrcrdata;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.utils.QrcrString;

import java.io.Serializable;

/**
 * QRC结果描述
 * 
 *
 */
public class QrcrResult implements Serializable {

    private static final long serialVersionUID = -1847089556334608041L;

    /**
     * 当前操作没有意义
     */
    public final static int USELESS = -2;
    /**
     * 串码表示的网络原因
     */
    public final static int NETWORK_ERROR = -1;
    /**
     * 认证和PayDirector初始化成功
     */
    public final static int QRCR_CHECK_ENV_OK = 0;
    /**
     * QRC放行码错误
     */
    public final static int QRCR_CHECK_QRC_ERROR = 1;
    /**
     * 短信定价点错误，即无短信定点
     */
    public final static int QRCR_CHECK_SMS_ERROR = 2;
    /**
     * 短信金额和QRC订单要求的金额不符
     */
    public final static int QRCR_CHECK_MONEY_NOT_HIT = 3;
    /**
     * 验证名字后，渠道信息和放行码中的渠道信息不匹配
     */
    public final static int QRCR_CHECK_CHANNEL_UNMATCHABLE = 4;
    /**
     * 渠道信息维护中
     */
    public final static int QRCR_CHECK_CHANNEL_IN_MAINTENANCE = 5;
    
    /**
     * QRC订单结果：成功
     */
    public static final int QRCR_ORDER_SUCCESS = 16;
    /**
     * QRC订单结果：号网络错误
     */
    public static final int QRCR_ORDER_NETWORK_ERROR = 17;
    /**
     * QRC订单结果：通用错误
     */
    public static final int QRCR_ORDER_NORMAL_ERROR = 18;
    /**
     * QRC订单结果：未知错误
     */
    public static final int QRCR_ORDER_UNKNOWN_ERROR = 19;

    /**
     * QRC支付成功
     */
    public static final int QRCR_PAY_SUCCESS = 32;
    /**
     * QRC支付结果：XM-SDK支付错误
     */
    public static final int QRCR_PAY_XM_SDK_ERROR = 33;

    /**
     * QRC发送短信成功
     */
    public static final int QRCR_SEND_SMS_SUCCESS = 64;
    /**
     * QRC发送短信超时
     */
    public static final int QRCR_SEND_SMS_TIME_OUT = 65;
    /**
     * QRC发送短信失败
     */
    public static final int QRCR_SEND_SMS_ERROR = 66;
    /**
     * QRC发送短信超时
     */
    public static final int QRCR_PAY_SEND_SMS_TIME_OUT = 65;
    
    /**
     * QRC查询成功
     */
    public static final int QRCR_INQUIRY_SUCCESS = 48;
    /**
     * QRC查询错误
     */
    public static final int QRCR_INQUIRY_NETWORK_ERROR = 49;
    /**
     * QRC查询超时
     */
    public static final int QRCR_INQUIRY_TIME_OUT = 50;
    /**
     * QRC没有更新任何信息
     */
    public static final int QRCR_INQUIRY_NOT_UPDATE = 51;
    /**
     * QRC与服务器交互错误
     */
    public static final int QRCR_INQURRY_ORDER_STAT_ERROR = 52;
    /**
     * QRC请求服务器状态错误
     */
    public static final int QRCR_INQUIRY_REQUEST_STAT_ERROR = 50;

    /**
     * QRC充值成功
     */
    public static final int QRCR_RECHARGE_SUCCESS = 96;
    /**
     * QRC充值失败
     */
    public static final int QRCR_RECHARGE_FAILED = 97;
    /**
     * QRC充值订单已提交订单
     */
    public static final int QRCR_RECHARGE_ORDER_COMMITED = 98;
    /**
     * QRC充值取消
     */
    public static final int QRCR_RECHARGE_USER_CANCELLED = 113;

    /**
     * 对于QRC是否成功
     */
    private boolean mSuccess;
    /**
     * QRC结果码
     */
    private int mCode;
    /**
     * QRC结果描述
     */
    private String mMsg;

    /**
     * 通过关键参数构造QRC结果描述
     * @param suc true表示在QRC业务中是成功的false，表示失败
     * @param c QRC结果码
     * @param msg QRC结果描述
     */
    public QrcrResult(boolean suc, int c, String msg) {
        // Stores the three values as given; a null msg is kept and printed as null by toString.
        mSuccess = suc;
        mCode = c;
        mMsg = msg;
    }

    /**
     * 
     * @param suc true表示QRC业务中的成功的false，表示失败
     * @param c  QRC结果码
     * @param resId 结果描述资源id
     */
    public QrcrResult(boolean suc, int c, int resId) {
        // Resolves the resource text right away through QrcrString, so the message is fixed at
        // construction; the static Cancel runs this when the class is loaded.
        mSuccess = suc;
        mCode = c;
        mMsg = QrcrString.getString(resId);
    }
    
    /**
     * 返回QRC结果描述的成功状态
     * @return 成功/失败
     */
    public final boolean getSuccess() {
        // The flag is independent of mCode; nothing here ties a code such as QRCR_PAY_SUCCESS to
        // true.
        return mSuccess;
    }

    /**
     * 设置QRC结果成功状态
     * @param suc true/false
     */
    public void setSuccess(boolean suc) {
        // Results can be changed after creation; on the shared Cancel instance, a change is seen
        // by every later user of it.
        mSuccess = suc;
    }

    /**
     * 获取QRC结果码
     * @return QRC结果码
     */
    public final int getResultCode() {
        return mCode;
    }

    /**
     * 设置QRC结果码
     * @param c QRC结果码
     */
    public void setResultCode(int c) {
        // Any int is accepted; the value is not checked against the defined constants.
        mCode = c;
    }
    
    /**
     * 返回QRC结果描述
     * @return QRC结果描述
     */
    public final String getMessage() {
        return mMsg;
    }

    /**
     * 设置QRC结果描述
     * @param msg QRC结果描述
     */
    public void setMessage(String msg) {
        mMsg = msg;
    }

    /**
     * 构建结果描述
     */
    @Override
    public String toString() {
        // Lists success, code and message in that order; for Cancel that is false, 113 and the
        // cancel text.
        return "QrcrResult: [" + mSuccess + ", " + mCode + ", " + mMsg + "}";
    }

    /**
     * 取消QRC 
     */
    public static QrcrResult Cancel = new QrcrResult(false,
            QRCR_RECHARGE_USER_CANCELLED, R.string.m4399_qrcr_cancel_qrcr);
}
