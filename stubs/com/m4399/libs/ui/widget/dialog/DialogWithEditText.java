// Stand-in for the host's dialog with one text field and two buttons (cancel left, confirm right).
package com.m4399.libs.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogWithEditText extends Dialog {

    public interface IDialogOneEditTextClickListener {
        void onRightBtnClick(String text);

        void onLeftBtnClick();
    }

    private final TextView mTitle;
    private final EditText mEdit;
    private IDialogOneEditTextClickListener mListener;

    public DialogWithEditText(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        mTitle = new TextView(context);
        mEdit = new EditText(context);
        layout.addView(mTitle);
        layout.addView(mEdit);
        LinearLayout buttons = new LinearLayout(context);
        Button left = new Button(context);
        left.setText("取消");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onLeftBtnClick();
                }
            }
        });
        Button right = new Button(context);
        right.setText("确定");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onRightBtnClick(mEdit.getText().toString());
                }
            }
        });
        buttons.addView(left);
        buttons.addView(right);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setEditTextMaxLength(int length) {
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void showContent(String title, String hint) {
        mTitle.setText(title);
        mEdit.setHint(hint);
        show();
    }

    public void setClickListener(IDialogOneEditTextClickListener listener) {
        mListener = listener;
    }
}
