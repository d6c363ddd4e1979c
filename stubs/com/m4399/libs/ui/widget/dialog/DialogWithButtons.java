// Stand-in for the host's dialog with a title, a message and one or two buttons. A tap on a button closes
// the dialog and tells the listener that was set: the horizontal pair (left, right), else the vertical pair
// (top, bottom), or the one button. Without button texts, the two buttons are cancel and confirm.
package com.m4399.libs.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.ui.widget.dialog.theme.DialogOneButtonTheme;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;

public class DialogWithButtons extends Dialog {

    public enum BtnsOrientation {
        HORIZONTAL, VERTICAL
    }

    public interface IOnDialogTwoHorizontalBtnsClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    public interface IDialogTwoVerticalBtnsClickListener {
        void onTopBtnClick();

        void onBottomBtnClick();
    }

    public interface IOnDialogOneButtonClickListener {
        void onButtonClick();
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final LinearLayout mButtons;
    private IOnDialogTwoHorizontalBtnsClickListener mHorizontalListener;
    private IDialogTwoVerticalBtnsClickListener mVerticalListener;
    private IOnDialogOneButtonClickListener mOneListener;

    public DialogWithButtons(Context context) {
        this(context, 0);
    }

    public DialogWithButtons(Context context, int style) {
        super(context, style);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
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

    public void setDialogTwoButtomTheme(DialogTwoButtonTheme theme) {
        mButtons.setOrientation(theme == DialogTwoButtonTheme.Horizontal_Default ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void setDialogOneButtomTheme(DialogOneButtonTheme theme) {
    }

    public void setBtnsOrientation(BtnsOrientation orientation) {
        mButtons.setOrientation(orientation == BtnsOrientation.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void setMsgGravity(int gravity) {
        mMessage.setGravity(gravity);
    }

    public void setOnDialogTwoHorizontalBtnsClickListener(IOnDialogTwoHorizontalBtnsClickListener listener) {
        mHorizontalListener = listener;
    }

    public void setOnDialogTwoVerticalBtnsClickListener(IDialogTwoVerticalBtnsClickListener listener) {
        mVerticalListener = listener;
    }

    public void setOnDialogOneButtonClickListener(IOnDialogOneButtonClickListener listener) {
        mOneListener = listener;
    }

    /** Two buttons: cancel, then confirm. */
    public void show(String title, String message) {
        show(title, message, getContext().getString(R.string.cancel), getContext().getString(R.string.confirm));
    }

    public void show(String title, String message, String button) {
        mButtons.removeAllViews();
        addButton(button, 0);
        showTexts(title, message);
    }

    public void show(String title, String message, String first, String second) {
        mButtons.removeAllViews();
        addButton(first, 1);
        addButton(second, 2);
        showTexts(title, message);
    }

    private void showTexts(String title, String message) {
        mTitle.setText(title);
        mMessage.setText(message);
        show();
    }

    private void addButton(String text, final int which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (which == 0) {
                    if (mOneListener != null) {
                        mOneListener.onButtonClick();
                    }
                } else if (mHorizontalListener != null) {
                    if (which == 1) {
                        mHorizontalListener.onLeftBtnClick();
                    } else {
                        mHorizontalListener.onRightBtnClick();
                    }
                } else if (mVerticalListener != null) {
                    if (which == 1) {
                        mVerticalListener.onTopBtnClick();
                    } else {
                        mVerticalListener.onBottomBtnClick();
                    }
                }
            }
        });
        mButtons.addView(button);
    }
}
