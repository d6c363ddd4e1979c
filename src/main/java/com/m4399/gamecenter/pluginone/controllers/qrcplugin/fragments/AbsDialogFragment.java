/*
 * Base class for the plugin's dialog pages. onCreate sets a title-less translucent style and then
 * calls initModel, so each subclass loads its data before onCreateView runs. setController has to
 * be called before the view is built, because subclasses use the transformer and the finished
 * listener in refreshTitleBar and in their button handlers.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcplugin.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrFinishedListener;
import com.m4399.gamecenter.pluginone.controllers.qrcplugin.interfaces.QrcrUITransformer;
import com.m4399.gamecenter.pluginone.utils.QrcrString;

public abstract class AbsDialogFragment extends DialogFragment {
    /**
     * The modes are separate bits (1, 2 and 4), so callers can OR them together, as the paying
     * page does.
     */
    public static final int MODE_CLEAR_STACK = 1 << 0;
    public static final int MODE_PUSH_STACK = 1 << 1;
    public static final int MODE_PLAY_ANIMATION = 1 << 2;
    protected View mRootView;
    protected QrcrUITransformer mUITransformer;
    protected QrcrFinishedListener mQRCRFinishedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        // initModel runs after super.onCreate, while arguments are already readable and before any
        // view exists.
        initModel();
    }

    public void setController(QrcrUITransformer uiTransformer, QrcrFinishedListener finishedListener) {
        mUITransformer = uiTransformer;
        mQRCRFinishedListener = finishedListener;
    }

    abstract protected void initModel();

    abstract protected void refreshTitleBar();

    protected String getQrcrString(int srcId) {
        return QrcrString.getString(srcId);
    }

    /**
     * By default this reports the DialogFragment's own cancelable flag, and subclasses may
     * override it with a fixed answer.
     */
    public boolean cancelable() {
        return isCancelable();
    }

}
