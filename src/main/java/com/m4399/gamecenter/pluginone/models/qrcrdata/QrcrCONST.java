/*
 * Constants for the qrcr plugin: its package and host activity names, endpoint URLs, two string
 * lookup sets filled in static initializers, and numeric codes.
 */
package com.m4399.gamecenter.pluginone.models.qrcrdata;

import java.util.HashSet;

public class QrcrCONST {

    /** 插件的com.m4399.gamecenter.pluginone包名**/
    public static final String QRCR_PLUGIN_PKG_NAME = "com.m4399.gamecenter.pluginone";
    public static final String QRCR_PLUGIN_CLS_NAME = "com.m4399.gamecenter.pluginone.controllers.qrcplugin.QrcrHostActivity";
    
    public static final String QrcrUrl = "http://pay.example/pay/sdk_pay_notify.php";
    public static final String QRCR_HEAD = "http://qr.example/r/qr";
    public static final String QrcrDissGroup = "http://forum.example/forums-mtag-tagid-81906.html";

    /**
     * Entries are added once in the static block when the class loads.
     */
    public static HashSet<String> SMS_SET = new HashSet<String>();

    static {
        SMS_SET.add("46000");
        SMS_SET.add("46002");
        SMS_SET.add("46007");
        SMS_SET.add("46001");
        SMS_SET.add("46003");
    }
    public static HashSet<String> VALID_TSPS = new HashSet<String>(); 

    static {
        VALID_TSPS.add("10086");
        VALID_TSPS.add("10000");
        VALID_TSPS.add("10010");
    }

    public static final String TYPE_SMS_YIDONG = "84";
    /**
     * The int form of TYPE_SMS_YIDONG, compared against channel ids in QrcrChannel.isSMSType.
     */
    public static final int SMS_YIDONG_XM = 84;

    public static final int QRCR_FINISHED = 17;
}
