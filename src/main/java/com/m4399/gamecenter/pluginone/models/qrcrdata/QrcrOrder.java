/*
 * Holds one process-wide payment order, reached through getOrder. parseQrc fills it from a decoded
 * QRC JSON, and parse fills it from a server reply's pay_extra object. QrcrDevice reads it when
 * building its device JSON. Both parse methods write into the static sQrcrOrder, so getOrder must
 * have created it first. encode combines the order fields with the device IMSI into a 16-character
 * check string.
 */
package com.m4399.gamecenter.pluginone.models.qrcrdata;

import android.util.Base64;

import com.m4399.gamecenter.pluginone.controllers.qrcplugin.QrcrContext;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * QRC定单实例
 * 
 *
 */
public class QrcrOrder extends ServerDataModel {

    protected final static String TAG = "QrcrOrder";

    /**
     * Created lazily by getOrder and shared by every caller; parseQrc and parse write into it
     * regardless of which reference they are called on.
     */
    public static QrcrOrder sQrcrOrder;

    private String mark;
    private String uid;
    private String guid;
    private String server;
    private String tsp;
    private String money;
    private String gname;
    private String uname;
    private String porder;

    /**
     * Set only when a reply carries a non-null pay_extra; porder is read from inside it.
     */
    private JSONObject extra;

    /**
     * 构造QRC定单
     */
    private QrcrOrder() {
    }

    /**
     * 获取QRC定单
     * @return QRC定单
     */
    public static QrcrOrder getOrder() {

        // The first call builds the instance, and later calls return the same one.
        if (sQrcrOrder == null) {
            sQrcrOrder = new QrcrOrder();
        }

        return sQrcrOrder;
    }

    /**
     * 解码为QRC定单
     * @param jo json
     */
    public void parseQrc(JSONObject jo) {
        // Single-letter keys of the decoded QRC map onto fields: m to mark, u to uid, o to guid, g
        // to gname, s to server, n to uname, t to tsp, p to money.
        sQrcrOrder.mark = JSONUtils.getString("m", jo);
        sQrcrOrder.uid = JSONUtils.getString("u", jo);
        sQrcrOrder.guid = JSONUtils.getString("o", jo);
        sQrcrOrder.gname = JSONUtils.getString("g", jo);
        sQrcrOrder.server = JSONUtils.getString("s", jo);
        sQrcrOrder.uname = JSONUtils.getString("n", jo);
        sQrcrOrder.tsp = JSONUtils.getString("t", jo);
        sQrcrOrder.money = JSONUtils.getString("p", jo);
    }

    /**
     * 附加信息
     * @param jo 附加信息
     */
    public void parse(JSONObject jo) {

        // A missing or JSON-null pay_extra leaves extra and porder unchanged from earlier calls.
        if (!jo.isNull("pay_extra")) {
            sQrcrOrder.extra = JSONUtils.getJSONObject(
                    "pay_extra", jo);
            
            sQrcrOrder.porder = JSONUtils.getString("order",
                    sQrcrOrder.extra);
        }
    }

    /**
     * 获取mark信息
     * @return mark信息
     */
    public final String getMark() {
        return mark;
    }

    /**
     * 获取UID
     * @return UID
     */
    public final String getUid() {
        return uid;
    }

    /**
     * 获取GUID
     * @return GUID
     */
    public final String getGuid() {
        return guid;
    }

    /**
     * 获取服务器
     * @return 服务器
     */
    public final String getServer() {
        return server;
    }

    /**
     * 获取tsp
     * @return tsp
     */
    public final String getTsp() {
        return tsp;
    }

    /**
     * 获取金额
     * @return 金额
     */
    public final String getMoney() {
        return money;
    }
    
    /**
     * 设置金额
     * @param money 金额
     */
    public void setMoney(String money) {
    	this.money = money;
    }

    /**
     * 获取游戏名称
     * @return 游戏名称
     */
   
    public final String getGameName() {
        return gname;
    }

    /**
     * 获取账户名称
     * @return 账户名称
     */
    public final String getAccountName() {
        return uname;
    }

    /**
     * 获取porder
     * @return porder
     */
    public final String getPorder() {
        return porder;
    }

    /**
     * 获取附加信息
     * @return 附加信息
     */
    public JSONObject getExtra() {
        return extra;
    }

    /**
     * 计算订单校验串：订单信息Base64编码后取MD5的第8到24位
     * @return 校验串
     */
    public String encode() {
        // Falls back to the raw name if UTF-8 is reported unsupported; otherwise, for example, "a
        // b" becomes "a+b".
        String accountName = uname;
        try {
            accountName = URLEncoder.encode(uname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }
        StringBuffer sb = new StringBuffer();
        // Concatenation order is guid, device IMSI, money, mark, uid, encoded name; StringBuffer
        // writes a null field as the text null, so both order and nulls change the result.
        sb.append(guid).append(QrcrContext.getContext().getDevice().getImsi())
                .append(money).append(mark).append(uid)
                .append(accountName);
        // Flag 10 is Base64.NO_WRAP | Base64.URL_SAFE, giving no line breaks and - and _ in place
        // of + and /; getBytes uses the platform default charset.
        String encode = Base64.encodeToString(sb.toString().getBytes(), 10);
        String receiptInfo = QrcrString.checkMd5(encode);
        // Keeps characters at indexes 8 to 23 of the checkMd5 result, 16 characters in all.
        return receiptInfo.substring(8, 24);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("QrcrOrder: [").append(mark).append(", ").append(uid)
                .append(", ").append(guid).append(", ").append(server)
                .append(", ").append(tsp).append(", ").append(money)
                .append(", ").append(gname).append(", ").append(uname)
                .append(", ").append(porder).append(", ").append(extra)
                .append("]");
        return sb.toString();
    }

    @Override
    public boolean isEmpty() {
        // Empty only when mark, guid and extra are all null; uid, money and the other fields are
        // not considered.
        return mark == null && guid == null && extra == null;
    }

    /**
     * Does nothing, so all field values survive a clear call.
     */
    @Override
    public void clear() {
    }
}
