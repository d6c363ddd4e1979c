// Stand-in for the host's one-field dialog: a title, a text field with a hint and length limit, and
// cancel (left) and confirm (right) buttons; confirm hands the text to the listener.
package com.m4399.libs.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.m4399.libs.R;

public class DialogWithEditText {

    public interface IDialogOneEditTextClickListener {
        void onRightBtnClick(String text);

        void onLeftBtnClick();
    }

    private final Context mContext;
    private int mMaxLength;
    private IDialogOneEditTextClickListener mListener;
    private AlertDialog mDialog;

    public DialogWithEditText(Context context) {
        mContext = context;
    }

    public void setEditTextMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    public void setClickListener(IDialogOneEditTextClickListener listener) {
        mListener = listener;
    }

    public void showContent(String title, String hint) {
        final EditText edit = new EditText(mContext);
        edit.setHint(hint);
        if (mMaxLength > 0) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        mDialog = new AlertDialog.Builder(mContext).setTitle(title).setView(edit)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onLeftBtnClick();
                        }
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onRightBtnClick(edit.getText().toString());
                        }
                    }
                }).create();
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
