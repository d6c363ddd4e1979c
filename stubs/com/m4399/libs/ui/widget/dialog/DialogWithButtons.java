// Stand-in for the host's message dialog: a title, a message and one or two buttons, each telling its listener.
package com.m4399.libs.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.ui.widget.dialog.theme.DialogOneButtonTheme;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;

public class DialogWithButtons extends Dialog {

    public interface IOnDialogOneButtonClickListener {
        void onButtonClick();
    }

    public interface IOnDialogTwoHorizontalBtnsClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final LinearLayout mButtons;
    private IOnDialogOneButtonClickListener mOneButtonListener;
    private IOnDialogTwoHorizontalBtnsClickListener mTwoButtonsListener;

    public DialogWithButtons(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        layout.addView(mTitle);
        mMessage = new TextView(context);
        layout.addView(mMessage);
        mButtons = new LinearLayout(context);
        layout.addView(mButtons);
        setContentView(layout);
    }

    public void setDialogHeadTitle(String title) {
        mTitle.setText(title);
    }

    public void setDialogOneButtomTheme(DialogOneButtonTheme theme) {
    }

    public void setDialogTwoButtomTheme(DialogTwoButtonTheme theme) {
    }

    public void setOnDialogOneButtonClickListener(IOnDialogOneButtonClickListener listener) {
        mOneButtonListener = listener;
    }

    public void setOnDialogTwoHorizontalBtnsClickListener(IOnDialogTwoHorizontalBtnsClickListener listener) {
        mTwoButtonsListener = listener;
    }

    /** Two buttons: cancel on the left, confirm on the right. */
    public void show(String title, String message) {
        setTexts(title, message);
        mButtons.removeAllViews();
        addButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTwoButtonsListener != null) {
                    mTwoButtonsListener.onLeftBtnClick();
                }
            }
        });
        addButton(getContext().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTwoButtonsListener != null) {
                    mTwoButtonsListener.onRightBtnClick();
                }
            }
        });
        show();
    }

    /** One button with the given text. */
    public void show(String title, String message, String button) {
        setTexts(title, message);
        mButtons.removeAllViews();
        addButton(button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOneButtonListener != null) {
                    mOneButtonListener.onButtonClick();
                }
            }
        });
        show();
    }

    private void setTexts(String title, String message) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        mTitle.setVisibility(TextUtils.isEmpty(mTitle.getText()) ? View.GONE : View.VISIBLE);
        mMessage.setText(message);
    }

    private void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        mButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public DialogWithButtons(Context context) {
        this(context, 0);
    }

    /** Two buttons with the given texts: a click closes the dialog and tells the two-button listener which one. */
    public void show(String title, String message, String left, String right) {
        setTexts(title, message);
        mButtons.removeAllViews();
        addButton(left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTwoButtonsListener != null) {
                    mTwoButtonsListener.onLeftBtnClick();
                }
            }
        });
        addButton(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTwoButtonsListener != null) {
                    mTwoButtonsListener.onRightBtnClick();
                }
            }
        });
        show();
    }

    public enum BtnsOrientation {
        HORIZONTAL, VERTICAL
    }

    public void setBtnsOrientation(BtnsOrientation orientation) {
    }

    public void setMsgGravity(int gravity) {
    }
}
