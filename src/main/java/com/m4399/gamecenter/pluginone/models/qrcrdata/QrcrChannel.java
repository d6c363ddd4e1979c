/*
 * Holds the settings of one recharge channel parsed from server JSON, with checks for maintenance
 * windows, allowed amounts and SMS type. getChannel lazily creates one shared instance whose
 * fields each parse overwrites, so all holders see the latest parse. Hotline, shutdown and the
 * maintenance times keep their old values when their keys are missing or null; the other fields
 * are reassigned on every parse.
 */
package com.m4399.gamecenter.pluginone.models.qrcrdata;

import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.gamecenter.pluginone.utils.QrcrTime;
import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class QrcrChannel extends ServerDataModel {

	private static final int STAT_MT = 0; /* 维护 */
	private static final int STAT_NORMAL = 1; /* 正常 */
    protected static final String TAG = "QrcrChannel";

	private static QrcrChannel sChannel;

	private int id; /* 渠道ID */
	private String name; /* 渠道名称 */
	private String sdkName; /* 渠道接口类名 */
	private String hotline; /* 热线电话 */
	private String sdkHandMoney; /* 窗口充值金额（手填金额） */
	private String sdkAllowMoney; /* 窗口允许充值金额 */
	private String intro; /* 渠道说明 */
	private int iqTime; /* 单个通道查询时间 */
	private String unknownError; /* 超时或者遇到非正常状态的提示 */
	private int stat; /* 状态 */
	private String shutdown; /* 维护提示 */
	private String mtStartTime;/* 维护开始时间 */
	private String mtEndTime;/* 维护结束时间 */

	public static QrcrChannel getChannel() {
		if (sChannel == null) 
			sChannel = new QrcrChannel();
		return sChannel;
	}

    public void parse(int id, JSONObject json) {
        this.id = id;
        parse(json);
    }

    public void parse(JSONObject json) {
        // A null argument becomes an empty object, so the lookups below run against no keys
        // instead of a null reference.
        if (json == null) {
            json = new JSONObject();
        }

	    name = JSONUtils.getString("name", json);
        sdkName = JSONUtils.getString("sdk_name", json);
        sdkHandMoney = JSONUtils.getString("sdk_hand_money", json);
        sdkAllowMoney = JSONUtils.getString("sdk_allow_money", json);
        hotline = !json.isNull("sdk_telphone") ? JSONUtils.getString("sdk_telphone", json) : hotline;
        intro = JSONUtils.getString("intro", json);
        // Turns literal backslash-n pairs from the server into real line breaks, so "a\\nb" is
        // shown on two lines.
        intro=intro.replace("\\n", "\n");

	    iqTime = JSONUtils.getInt("sdk_finish_time",json);
        unknownError = JSONUtils.getString("sdk_unknow_err", json);
        unknownError=unknownError.replace("：", "，");
        stat = JSONUtils.getInt("stat", json);
        if (!json.isNull("shutdown"))
            shutdown = JSONUtils.getString("shutdown", json);
        if (!json.isNull("starttime"))
            mtStartTime = JSONUtils.getString("starttime", json);
        if (!json.isNull("endtime"))
            mtEndTime = JSONUtils.getString("endtime", json);
    }

	public void parseJeError(JSONObject result) {
		if (result != null) 
			sdkHandMoney = JSONUtils.getString("hand_money", result);
		
	}

	public boolean inMaintenance() {

		// Only stat 0 reaches the time checks. With both times set, the result comes from
		// QrcrTime.between. With only a start time it comes from QrcrTime.after. With no start
		// time the channel is not in maintenance.
		if (STAT_NORMAL != stat && STAT_MT == stat) {
			boolean hasStTime = !QrcrString.isEmpty(mtStartTime);
			boolean hasEndTime = !QrcrString.isEmpty(mtEndTime);
			if (hasStTime && hasEndTime)
				return QrcrTime.between(mtStartTime, mtEndTime);
			else if (hasStTime && !hasEndTime)
				return QrcrTime.after(mtStartTime);
		}

		return false;
	}

	public boolean isHit(final String money) {
		if (money != null) {
			// Exact string match against the comma-separated list: with "10,50,100", the value
			// "50" hits but "50.0" and " 50" do not.
			String[] jes = sdkAllowMoney.split(",");
			for (int i = 0; i < jes.length; i++) {
				if (money.equals(jes[i])) {
					return true;
				}					
			}
		}
		return false;
	}

	public boolean inRange(final String referJe) {
		boolean result = false;

        if (sdkAllowMoney != null) {
			int max = -1;
            // Splitting on commas and hyphens treats ranges and lists alike, so "10,20-500" yields
            // 10, 20 and 500, and the loop keeps 500 as max.
            String[] jes = sdkAllowMoney.split(",|-");
            for (int size = jes.length; size > 0; size--) {
		        int je = QrcrString.str2Int(jes[size-1], 0);
		        if (max <= je)
		            max = je;
			}

            // The amount is compared only with the largest number found, not with any lower bound
            // or gap in the list.
            if (QrcrString.str2Int(referJe, 0) <= max) {
                result = true;
            }
		}
		
		return result;
	}

	/**
	 * 返回当前通道是否属于短信支付类型
	 */
	public boolean isSMSType() {
	    // Every channel except id 84 (SMS_YIDONG_XM) is reported as SMS type.
	    return QrcrCONST.SMS_YIDONG_XM != id;
	}

	/*基本信息*/

	public int getId() {
		return this.id;
	}

	public final String getName() {
		return this.name ;
	}

	public final String getSdkName() {
		return this.sdkName ;
	}

	public final String getIntro() {
        return this.intro ;
	}

	public final String getHotline() {
        return this.hotline ;
	}

	public final int getIqTime() {
        return this.iqTime ;
	}

	public final String getUnknownError() {
        return this.unknownError ;
	}

	public final String getHandMoney() {
        return this.sdkHandMoney ;
	}

	@Override
	public String toString() {
        return "QrcrChannel: ["
                + id + ", "
                + name + ", "
                + hotline + ", "
                + sdkName + ", "
                + sdkHandMoney + ", "
                + sdkAllowMoney + ", "
                + intro + ", "
                + iqTime + ", "
                + unknownError + ", "
                + stat + ", "
                + shutdown + ", "
                + mtStartTime + ", "
                + mtEndTime + ", "
                + "]";
	}

    @Override
    public boolean isEmpty() {
        // Emptiness depends on the shared static instance, not on this object's fields, so it is
        // false once getChannel has run.
        return sChannel == null;
    }

    @Override
    public void clear() {
    }
}
