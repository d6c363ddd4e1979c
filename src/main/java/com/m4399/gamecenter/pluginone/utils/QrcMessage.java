/*
 * Maps a boolean or a QrcrResult to one of three fixed status strings; a result gives TIMEOUT only
 * for code 98, SUCCESS only for code 96, and FAILED for any other code.
 */
package com.m4399.gamecenter.pluginone.utils;

import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;

public class QrcMessage {

    public static final String SUCCESS = "成功";
    public static final String FAILED = "失败";
    public static final String TIMEOUT = "继续等待";

    public static final String getMessage(boolean success){
        return success ? SUCCESS : FAILED;
    }

    public static final String getMessage(QrcrResult qrcResult){
        // An unsuccessful result is FAILED whatever its code.
        if(!qrcResult.getSuccess()){
            return FAILED;
        }
        if(qrcResult.getResultCode() == 98){
            return TIMEOUT;
        }else if(qrcResult.getResultCode() == 96){
            return SUCCESS;
        }else {
            return FAILED;
        }
    }
}
