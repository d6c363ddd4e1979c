/*
 * A modal dialog that shows a QrcrResult's message with one quit button. The result is read from
 * the "result" argument, so setArguments must be called before the dialog is created. The button
 * dismisses the dialog. When a controller is set and the code is not 17, it also reports the
 * result and closes the whole flow. The optional quit listener is called after that in every case.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.qrcrdata.QrcrResult;
import com.m4399.gamecenter.pluginone.utils.QrcrString;

/**
 * 公共的dialog提示界面
 */
public class QrcrResultDialog extends AbsDialogFragment{
    private QrcrResult mResult;
    private IOnQuiteBtnClickListener mIOnQuiteBtnClickListener;

    /** 
     * {@inheritDoc} 
     */ 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.m4399QrcrDialogStyle);
        setCancelable(false);
    }

    @Override
    protected void initModel() {
        // The base onCreate calls this, and getArguments must not be null here.
        mResult = (QrcrResult) getArguments().getSerializable("result");
    }

    /** 
     * {@inheritDoc} 
     */ 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.m4399_view_dialog_qrcr_prompt, container, false);
        registerCallBack();
        showMessage();
        return mRootView;
    }

    /**
     * 注册回调
     */
    private void registerCallBack() {
        Button quitBtn = (Button) mRootView.findViewById(R.id.pgs_dialog_ok_btn);
        quitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dismiss();
                 // When setController was never called, the button only dismisses the dialog and
                 // calls the optional listener. Code 17 keeps the flow open.
                 if (mUITransformer != null && mQRCRFinishedListener != null) {
                     // 普通失败状态，点"知道了"即结束sdk
                     if (mResult.getResultCode() != 17) {
                         mQRCRFinishedListener.onQrcrFinished(mResult);
                         mUITransformer.dismiss(); 
                     }
                 }
                 if (mIOnQuiteBtnClickListener != null) {
                     mIOnQuiteBtnClickListener.onQuiteBtnClick();
                 }
            }
        });
    }
    
    private void showMessage() {
        TextView msgTv = (TextView) mRootView.findViewById(R.id.tv_dialog_msg);
        String message = mResult.getMessage();
        // A null or empty message leaves the layout's default text in place.
        if (msgTv != null && !QrcrString.isEmpty(message)) {
            msgTv.setText(message);
        }
    }

    /** 
     * {@inheritDoc} 
     */ 
    @Override
    protected void refreshTitleBar() {
        // do nothing
    }
    
    public void setOnQuiteBtnClickListener(IOnQuiteBtnClickListener listener) {
        mIOnQuiteBtnClickListener = listener;
    }
    
    public interface IOnQuiteBtnClickListener {
        void onQuiteBtnClick();
    }
}
