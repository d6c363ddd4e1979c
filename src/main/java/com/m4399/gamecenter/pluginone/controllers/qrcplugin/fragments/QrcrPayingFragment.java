/*
 * Runs the purchase and then checks the order status while this page is shown. The first resume
 * starts the purchase with mPurchaseObserver, and a success posts a message whose handler starts
 * the inquiry with mInquiryObserver. The inquiry updates a countdown text and ends by switching to
 * the result page. One failure code ends the flow with its result, and other failures show the
 * result page. The page reports itself as not cancelable, and its title bar shows only the home
 * logo.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrObserver;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.models.qrcrpay.QrcrPayImpl;
import com.m4399.gamecenter.pluginone.utils.QrcrString;
import com.m4399.libs.utils.MyLog;
import com.markupartist.android.widget.ActionBar;

/**
 * @description 支付进行中的Fragment。
 */
public class QrcrPayingFragment extends AbsDialogFragment {
    /** The tag of QrcrPayingFragment class. */
    protected static final String TAG = "QrcrPayingFragment";
    private static final int MSG_START_INQUIRY = 1;
    private static final int TIME_INDICATOR_FMTER = R.string.m4399_qrcr_inquiry_indicator_formatter;
    /**
     * A single shared span is used for every countdown update, and it styles only the seconds
     * section of the formatted text.
     */
    private static final CharacterStyle[] TIME_INDICATOR_STYLES = { new ForegroundColorSpan(0xFFFF8800) };
    private QrcrPayImpl mPayImpl;
    private boolean mInPaying = false;
    /**
     * The inquiry is posted rather than called directly, so it starts on the looper of the thread
     * that built this fragment. Returning false also lets the Handler's default handling run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_START_INQUIRY) {
                mPayImpl.inquiryOrder(mInquiryObserver);
            }
            return false;
        }
    });
    private QrcrObserver<Void> mPurchaseObserver = new QrcrObserver<Void>() {
        @Override
        public void inProgress(Void... progress) {
            // The lookup is null-checked, so a layout without this view only skips the indicator.
            TextView smsIndicator = (TextView) mRootView.findViewById(R.id.sms_indicator);
            if (smsIndicator != null) {
                smsIndicator.setVisibility(View.VISIBLE);
            }
        }
       
        @Override
        public void onFinished(QrcrResult result) { 
            TextView smsIndicator = (TextView) mRootView.findViewById(R.id.sms_indicator);
            if (smsIndicator != null) {
                smsIndicator.setVisibility(View.GONE);
            }
            MyLog.d("4399SDK", result.toString());
            int code = result.getResultCode();
            if (result.getSuccess()) {// 短信发送成功
                // 开始倒计时查询短信发送状态
                mHandler.sendEmptyMessage(MSG_START_INQUIRY);
            } else {// 短信发送失败
                // Code 113 goes straight to the finished listener and closes the whole flow. Any
                // other failure is wrapped in a new result with code 97 that keeps the original
                // message, and the result page shows it.
                if (code == 113) {// 流程被意外终止
                    mQRCRFinishedListener.onQrcrFinished(result);
                    mUITransformer.dismiss();
                } else {// 显示失败原因
                    showPayResult(new QrcrResult(false, 97, result.getMessage()));
                }
            }
        }
    };
    private QrcrObserver<Integer> mInquiryObserver = new QrcrObserver<Integer>() {
        @Override
        public void inProgress(Integer... consumedSeconds) {
            // Only the first value is read. The text updates only for a positive count, so zero or
            // a negative value leaves the last shown text. For example, 30 puts a styled "30" into
            // the formatter string.
            int seconds = consumedSeconds[0];
            TextView indicator = (TextView) mRootView.findViewById(R.id.recharge_query_wait);
            if (indicator != null && seconds > 0) {// 剩余时间>0秒
                indicator.setVisibility(View.VISIBLE);
                SpannableStringBuilder timerText = QrcrString.sectionFormat(String.valueOf(seconds),
                        getString(TIME_INDICATOR_FMTER), TIME_INDICATOR_STYLES);
                indicator.setText(timerText);
            }
        }

        @Override
        public void onFinished(QrcrResult result) {
            showPayResult(result);
        }
    };

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.m4399_fragment_qrcr_page_paying, container, false);
        refreshTitleBar();
        return mRootView;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void refreshTitleBar() {
        ActionBar bar = mUITransformer.getHostActionBar();
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setDisplayHomeLogoAsUpEnabled(true);
        bar.setHomeLogo(com.m4399.libs.R.drawable.m4399_png_actionbar_home_logo);
    }
    /**
     * 初始化数据模型
     */
    @Override
    protected void initModel() {
        mPayImpl = QrcrPayImpl.getInstance(); 
    }

    @Override
    public void onResume() {
        super.onResume();
        // mInPaying stops later resumes from starting a second purchase. Nothing in this class
        // resets it.
        if (!mInPaying) {
            mPayImpl.purchase(getActivity(), mPurchaseObserver);
            mInPaying = true;
        }
    }
    /**
     * 显示结果
     * @param result 封装结果事件
     */
    private void showPayResult(QrcrResult result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        QrcrResultFragment rf = new QrcrResultFragment();
        rf.setArguments(bundle);
        // The flags are ORed together: 1 | 2 = 3, which asks for both clear-stack and push-stack.
        mUITransformer.switchFragment(rf, AbsDialogFragment.MODE_CLEAR_STACK | AbsDialogFragment.MODE_PUSH_STACK);
    }
}
