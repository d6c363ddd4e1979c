// Stand-in for the host's dialog with a head view, a content view and two buttons (left closes; right
// tells the listener and closes when the dialog says so).
package com.m4399.libs.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;

public class DialogWithButtons extends Dialog {
    public interface IOnDialogTwoHorizontalBtnsClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    private final FrameLayout mHead;
    private final TextView mTitle;
    private final FrameLayout mContent;
    protected final Button mLeftButton;
    protected final Button mRightButton;
    private IOnDialogTwoHorizontalBtnsClickListener mListener;

    public DialogWithButtons(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mHead = new FrameLayout(context);
        mTitle = new TextView(context);
        mContent = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        mLeftButton = new Button(context);
        mRightButton = new Button(context);
        buttons.addView(mLeftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mRightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(mHead);
        layout.addView(mTitle);
        layout.addView(mContent);
        layout.addView(buttons);
        setContentView(layout);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onLeftBtnClick();
                }
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightBtnClick();
                }
                if (isCloseDialogWhenRightBtnClick()) {
                    dismiss();
                }
            }
        });
    }

    public void setDialogCustomHeadView(View view) {
        mHead.removeAllViews();
        mHead.addView(view);
    }

    public void setDialogContent(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public void setDialogTwoButtomTheme(DialogTwoButtonTheme theme) {
    }

    public void setOnDialogTwoHorizontalBtnsClickListener(IOnDialogTwoHorizontalBtnsClickListener listener) {
        mListener = listener;
    }

    protected boolean isCloseDialogWhenRightBtnClick() {
        return true;
    }

    /** Shows the dialog: title, message and the buttons' texts as string ids, 0 for none. */
    public void show(int title, int message, int left, int right) {
        mTitle.setVisibility(title == 0 && message == 0 ? View.GONE : View.VISIBLE);
        if (title != 0) {
            mTitle.setText(title);
        }
        if (left != 0) {
            mLeftButton.setText(left);
        }
        if (right != 0) {
            mRightButton.setText(right);
        }
        show();
    }
}
