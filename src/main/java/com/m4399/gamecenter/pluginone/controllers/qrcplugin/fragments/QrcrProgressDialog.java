/*
 * A progress dialog that cannot be canceled. It shows an optional message passed in the arguments
 * under "progress_message". With no arguments or an empty message, the layout's own text stays,
 * and the page leaves the title bar alone.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.utils.QrcrString;

public class QrcrProgressDialog extends AbsDialogFragment {
    private String mPsgMsg;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already set this style and called initModel. setCancelable(false)
        // means back and outside touches cannot close the dialog, so its owner must dismiss it, as
        // the confirm page does in onFinished.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        setCancelable(false);
    }

    
    /** 
     * {@inheritDoc} 
     */ 
    @Override
    protected void initModel() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPsgMsg = bundle.getString("progress_message");
        }
    }

    /** 
     * {@inheritDoc} 
     */ 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.m4399_view_dialog_qrcr_processing, container, false);
        // 显示进度条，进度消息
        showProgressMsg();
        return mRootView;
    }

    /**
     * 显示进度条
     */
    private void showProgressMsg() {
        TextView psgMsgTv = (TextView) mRootView.findViewById(R.id.prg_message);
        if (psgMsgTv != null && !QrcrString.isEmpty(mPsgMsg)) {
            psgMsgTv.setText(mPsgMsg);
        }
    }

    /** 
     * {@inheritDoc} 
     */ 
    @Override
    protected void refreshTitleBar() {
        // do nothing
    }
}
