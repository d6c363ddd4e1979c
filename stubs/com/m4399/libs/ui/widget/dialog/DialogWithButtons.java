// Stand-in for the host's dialog with a title, a message and two buttons (left, right).
package com.m4399.libs.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;

public class DialogWithButtons {

    public interface IOnDialogTwoHorizontalBtnsClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    private final Context mContext;
    private IOnDialogTwoHorizontalBtnsClickListener mListener;
    private boolean mCancelable = true;
    private AlertDialog mDialog;

    public DialogWithButtons(Context context) {
        mContext = context;
    }

    public void setDialogTwoButtomTheme(DialogTwoButtonTheme theme) {
    }

    public void setOnDialogTwoHorizontalBtnsClickListener(IOnDialogTwoHorizontalBtnsClickListener listener) {
        mListener = listener;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void show(String title, String message, String left, String right) {
        mDialog = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message).setCancelable(mCancelable)
                .setNegativeButton(left, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onLeftBtnClick();
                        }
                    }
                })
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onRightBtnClick();
                        }
                    }
                }).create();
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
