/*
 * Shows the current order's amount, game name and account name, and lets the user place the order.
 * The pay button asks the pay singleton to book the order with this fragment as observer.
 * inProgress opens a progress dialog, and onFinished closes it and then replaces the stack with
 * the paying page, pushes the reselect-amount page, or shows a result dialog. The title bar's back
 * action reports a cancel result and closes the whole flow.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.ations.QrcrBackAction;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrObserver;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrOrder;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.models.qrcrpay.QrcrPayImpl;
import com.markupartist.android.widget.ActionBar;

public class QrcrConfirmFragment extends AbsDialogFragment implements QrcrObserver<Void>, View.OnClickListener {
    /** The tag of QrcrConfirmFragment class. */
    protected static final String TAG = "QrcrConfirmFragment";
    private QrcrOrder mOrder;
    private QrcrProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.m4399_fragment_qrcr_page_confirm, container, false);
        // 去支付
        Button qrcrBtn = (Button) mRootView.findViewById(R.id.goto_pay_btn);
        qrcrBtn.setOnClickListener(this);
        // 刷新标题栏
        refreshTitleBar();
        // 显示订单内容
        showOrder(); 
        return mRootView;
    }

    @Override
    protected void initModel() {
        // The base onCreate calls this, so mOrder is set before showOrder reads it in
        // onCreateView.
        mOrder = QrcrOrder.getOrder();
    }

    private void showOrder() {
        /* 充值金额显示 */
        TextView moneyTv = (TextView) mRootView.findViewById(R.id.recharge_amount);
        // The amount is placed into the format string resource as its single argument.
        String moneyIndicator = this.getString(R.string.m4399_qrcr_money_indicator_formater, mOrder.getMoney());
        moneyTv.setText(moneyIndicator);
        /* 游戏名显示 */
        TextView gnameTv = (TextView) mRootView.findViewById(R.id.game_name);
        gnameTv.setText(mOrder.getGameName());
        /* 帐号名显示 */
        TextView unameTv = (TextView) mRootView.findViewById(R.id.game_username);
        unameTv.setText(mOrder.getAccountName());
    }

    @Override
    protected void refreshTitleBar() {
        ActionBar bar = mUITransformer.getHostActionBar();
        bar.setBackAction(this.getString(R.string.m4399_qrcr_title_sms_pay), new QrcrBackAction() {
            @Override
            public void performAction(View view) {
                // The listener gets the cancel result before the flow is dismissed.
                mQRCRFinishedListener.onQrcrFinished(QrcrResult.Cancel);
                mUITransformer.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.goto_pay_btn) {
            // The booking result comes back through inProgress and then onFinished on this
            // fragment.
            QrcrPayImpl.getInstance().bookOrder(this);
        }
    }

    @Override
    public void inProgress(Void... progress) {
        // A new dialog is made on each call, and onFinished expects this to have run first,
        // because it dismisses mProgressDialog without a null check.
        mProgressDialog = new QrcrProgressDialog();
        mUITransformer.showDialog(mProgressDialog);
    }

    @Override
    public void onFinished(QrcrResult result) {
        // Allowing state loss lets the dismissal go through even after the host has saved its
        // state.
        mProgressDialog.dismissAllowingStateLoss();
        if (result.getSuccess()) {// 下单成功，转至支付界面
            gotoPay(); 
        } else {// 下单失败,提示"请返回csdk界面重新购买"
            // Code 3 pushes the reselect page, and every other failure code, 4 included, shows the
            // result dialog.
            if (result.getResultCode() == 3) {
                gotoReselectMoney();
            } else if (result.getResultCode() == 4) {
                gotoShowResult(result);
            } else  {
                gotoShowResult(result);
            }
        } 
    }
    
    /**
     * 转至支付界面
     */
    private void gotoPay() {
        QrcrPayingFragment wf = new QrcrPayingFragment();
        // Only the clear-stack flag is passed here, while the reselect page below is pushed.
        mUITransformer.switchFragment(wf, AbsDialogFragment.MODE_CLEAR_STACK);
    }
    
    /**
     * 转至“重新选择充值金额”界面
     */
    private void gotoReselectMoney() {
        QrcrReselectFragment rf = new QrcrReselectFragment();
        mUITransformer.switchFragment(rf, AbsDialogFragment.MODE_PUSH_STACK);
    }
    
    /**
     * 转至仅提示界面
     */
    private void gotoShowResult(QrcrResult result) { 
        Bundle bundle = new Bundle();
        // QrcrResultDialog.initModel reads the result back under this same "result" key.
        bundle.putSerializable("result", result);
        QrcrResultDialog pf = new QrcrResultDialog();
        pf.setArguments(bundle);
        mUITransformer.showDialog(pf);
    }
}
