// Stand-in for the host's message dialog with one button or two (left and right).
package com.m4399.libs.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    private IOnDialogOneButtonClickListener mOneListener;
    private IOnDialogTwoHorizontalBtnsClickListener mTwoListener;

    public DialogWithButtons(Context context) {
        super(context);
    }

    public void setOnDialogOneButtonClickListener(IOnDialogOneButtonClickListener listener) {
        mOneListener = listener;
    }

    public void setOnDialogTwoHorizontalBtnsClickListener(IOnDialogTwoHorizontalBtnsClickListener listener) {
        mTwoListener = listener;
    }

    public void setDialogOneButtomTheme(DialogOneButtonTheme theme) {
    }

    public void setDialogTwoButtomTheme(DialogTwoButtonTheme theme) {
    }

    private LinearLayout content(String title, String message) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        for (String text : new String[]{title, message}) {
            if (text != null) {
                TextView view = new TextView(getContext());
                view.setText(text);
                layout.addView(view);
            }
        }
        return layout;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** One button: a click closes the dialog and tells the one-button listener. */
    public void show(String title, String message, String buttonText) {
        LinearLayout layout = content(title, message);
        layout.addView(button(buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOneListener != null) {
                    mOneListener.onButtonClick();
                }
            }
        }));
        setContentView(layout);
        show();
    }

    /** Two buttons: a click closes the dialog and tells the two-button listener which one. */
    public void show(String title, String message, String left, String right) {
        LinearLayout layout = content(title, message);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(button(left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTwoListener != null) {
                    mTwoListener.onLeftBtnClick();
                }
            }
        }));
        buttons.addView(button(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTwoListener != null) {
                    mTwoListener.onRightBtnClick();
                }
            }
        }));
        layout.addView(buttons);
        setContentView(layout);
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
