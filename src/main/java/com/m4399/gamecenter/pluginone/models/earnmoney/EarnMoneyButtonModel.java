/*
 * Describes one button of the earn-money screen, parsed from a server JSON object: title,
 * description, type, style, user count, key, logo and a raw "ext" object. Numeric type and style
 * codes are mapped to enums, and unknown codes fall back to None and Default. For the Activity,
 * EarnByMovice and EarnMoney types, the "ext" object is parsed a second time into an
 * ActivitiesInfoModel, which getActivityExt then returns. For other types, parse does not set that
 * field.
 */
package com.m4399.gamecenter.pluginone.models.earnmoney;

import android.text.TextUtils;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.activities.ActivitiesInfoModel;
import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class EarnMoneyButtonModel extends ServerDataModel {

    /**
     * Type codes are not contiguous: 7 to 9, 11 and 12 have no constant, so valueOf(11) returns
     * None.
     */
    public enum EarnMoneyButtonType {
        None(0), PointWall(1), Task(2), Activity(3), DailySign(4), EarnMoney(5), EarnHebi(6), ZhuanFa2(10), EarnByMovice(
                13), JFQ4399(14);

        private int mTypeCode = 0;

        private EarnMoneyButtonType(int typeCode) {
            this.mTypeCode = typeCode;
        }

        /**
         * This static overload takes an int and is distinct from the generated valueOf(String).
         * Any code outside the switch, including 0 and negatives, yields None.
         */
        static public EarnMoneyButtonType valueOf(int typeCode) {
            switch (typeCode) {
                case 1:
                    return PointWall;
                case 2:
                    return Task;
                case 3:
                    return Activity;
                case 4:
                    return DailySign;
                case 5:
                    return EarnMoney;
                case 6:
                    return EarnHebi;
                case 10:
                    return ZhuanFa2;
                case 13:
                    return EarnByMovice;
                case 14:
                    return JFQ4399;
            }

            return None;
        }
    }

    public enum EarnMoneyButtonStyle {
        /**
         * Default and DuckBlue use the same selector drawable, so style code 0 and code 2 look
         * alike.
         */
        Default(0, R.drawable.m4399_xml_selector_earn_money_type_duck_blue),

        Green(1, R.drawable.m4399_xml_selector_earn_money_type_green),

        DuckBlue(2, R.drawable.m4399_xml_selector_earn_money_type_duck_blue),

        Yellow(3, R.drawable.m4399_xml_selector_earn_money_type_yellow),

        LightBlue(4, R.drawable.m4399_xml_selector_earn_money_type_light_blue),

        ;

        private int mTypeCode = 0;
        private int mResId = 0;

        private EarnMoneyButtonStyle(int typeCode, int resId) {
            this.mTypeCode = typeCode;
            this.mResId = resId;
        }

        public int getResId() {
            return mResId;
        }

        /**
         * Codes other than 1 to 4, such as 0 or 9, resolve to Default.
         */
        static public EarnMoneyButtonStyle valueOf(int typeCode) {
            switch (typeCode) {
                case 1:
                    return Green;
                case 2:
                    return DuckBlue;
                case 3:
                    return Yellow;
                case 4:
                    return LightBlue;
            }

            return Default;
        }
    }

    private String mTitle;
    private EarnMoneyButtonType mType;
    /**
     * Kept as the raw code; getStyle converts it on every call.
     */
    private int mStyle;
    private JSONObject mExt;
    private int mUserNum;
    private String mKey;
    private String mLogo;
    private String mDes;

    // 活动链接的相关对象
    private ActivitiesInfoModel mActivityExt;

    public String getTitle() {
        return mTitle;
    }

    public EarnMoneyButtonType getType() {
        return mType;
    }

    public ActivitiesInfoModel getActivityExt() {
        return mActivityExt;
    }

    public EarnMoneyButtonStyle getStyle() {
        return EarnMoneyButtonStyle.valueOf(mStyle);
    }

    public String getLogo() {
        return mLogo;
    }

    public String getKey() {
        return mKey;
    }

    public int getUserNum() {
        return mUserNum;
    }

    public String getDes() {
        return mDes;
    }

    public JSONObject getExt() {
        return mExt;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        mTitle = JSONUtils.getString("title", jsonObject);
        mDes = JSONUtils.getString("desc", jsonObject);
        // valueOf never returns null, so the switch below always has a constant to match.
        mType = EarnMoneyButtonType.valueOf(JSONUtils.getInt("type", jsonObject));
        mUserNum = JSONUtils.getInt("num_user", jsonObject);
        mKey = JSONUtils.getString("key", jsonObject);
        mStyle = JSONUtils.getInt("style", jsonObject);
        mLogo = JSONUtils.getString("logo", jsonObject);
        mExt = JSONUtils.getJSONObject("ext", jsonObject);

        // Only three types get an ActivitiesInfoModel. The remaining cases are empty, and JFQ4399
        // and None have no case at all, so mActivityExt keeps whatever value it had before this
        // parse.
        switch (getType()) {
            case PointWall:
                break;
            case Task:
                break;
            case Activity:
            case EarnByMovice:
            case EarnMoney:
                mActivityExt = new ActivitiesInfoModel();
                // Parses the same "ext" object into the activity model, so the activity id, url,
                // stime and other keys are read from inside "ext".
                mActivityExt.parse(mExt);
                break;
            case DailySign:
                break;
            case EarnHebi:
                break;
            case ZhuanFa2:
                break;
        }
    }

    @Override
    public boolean isEmpty() {
        // Emptiness depends only on the title; a button with a title but type None still counts as
        // present.
        return TextUtils.isEmpty(mTitle);
    }

    @Override
    public void clear() {
        mTitle = null;
        mLogo = null;
        mUserNum = 0;
        mDes = null;
        mType = EarnMoneyButtonType.None;
        mActivityExt = null;
    }

}
