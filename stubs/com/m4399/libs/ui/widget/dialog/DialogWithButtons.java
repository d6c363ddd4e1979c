// Stand-in for the host's dialog with a head, a title, a message (or a content view) and one or two buttons.
// A tap on a button tells the listener that was set: the horizontal pair (left, right), else the vertical pair
// (top, bottom), or the one button; the left button closes the dialog, the right one too unless a subclass
// keeps it open. Without button texts, the two buttons are cancel and confirm.
package com.m4399.libs.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.ui.widget.dialog.theme.DialogOneButtonTheme;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;

public class DialogWithButtons extends Dialog implements View.OnClickListener {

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

    private final FrameLayout mHead;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final LinearLayout mButtons;
    protected final Button mLeftButton;
    protected final Button mRightButton;
    private IOnDialogTwoHorizontalBtnsClickListener mHorizontalListener;
    private IDialogTwoVerticalBtnsClickListener mVerticalListener;
    private IOnDialogOneButtonClickListener mOneListener;
    private boolean mOneButton;

    public DialogWithButtons(Context context) {
        this(context, 0);
    }

    public DialogWithButtons(Context context, int style) {
        super(context, style);
        // the views take the dialog's own theme, as its window does, so text and background come from one theme
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        mHead = new FrameLayout(getContext());
        layout.addView(mHead);
        mTitle = new TextView(getContext());
        mTitle.setTextSize(18);
        layout.addView(mTitle);
        mMessage = new TextView(getContext());
        layout.addView(mMessage);
        mContent = new FrameLayout(getContext());
        layout.addView(mContent);
        mButtons = new LinearLayout(getContext());
        mLeftButton = new Button(getContext());
        mRightButton = new Button(getContext());
        mButtons.addView(mLeftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mButtons.addView(mRightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(mButtons);
        setContentView(layout);
        mLeftButton.setId(R.id.btn_dialog_horizontal_left);
        mRightButton.setId(R.id.btn_dialog_horizontal_right);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }

    /** A button was tapped (a subclass may take the taps itself). */
    @Override
    public void onClick(View view) {
        if (view == mLeftButton) {
            dismiss();
            if (mOneButton) {
                if (mOneListener != null) {
                    mOneListener.onButtonClick();
                }
            } else if (mHorizontalListener != null) {
                mHorizontalListener.onLeftBtnClick();
            } else if (mVerticalListener != null) {
                mVerticalListener.onTopBtnClick();
            }
        } else if (view == mRightButton) {
            if (isCloseDialogWhenRightBtnClick()) {
                dismiss();
            }
            if (mHorizontalListener != null) {
                mHorizontalListener.onRightBtnClick();
            } else if (mVerticalListener != null) {
                mVerticalListener.onBottomBtnClick();
            }
        }
    }

    /** How many buttons show: 1 or 2. */
    public void setButtonsNum(int count) {
        mRightButton.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    /** The stand-in's dialog keeps the window's own size. */
    public void configDialogSize() {
    }

    protected boolean isCloseDialogWhenRightBtnClick() {
        return true;
    }

    public void setDialogHeadTitle(String title) {
        mTitle.setText(title);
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
        mOneButton = true;
        mLeftButton.setText(button);
        mRightButton.setVisibility(View.GONE);
        showTexts(title, message);
    }

    public void show(String title, String message, String first, String second) {
        mOneButton = false;
        mLeftButton.setText(first);
        mRightButton.setText(second);
        mRightButton.setVisibility(View.VISIBLE);
        showTexts(title, message);
    }

    /** Title, message and the buttons' texts as string ids; 0 leaves one as it is. */
    public void show(int title, int message, int left, int right) {
        mOneButton = false;
        mRightButton.setVisibility(View.VISIBLE);
        mTitle.setVisibility(title == 0 && message == 0 ? View.GONE : View.VISIBLE);
        if (title != 0) {
            mTitle.setText(title);
        }
        if (message != 0) {
            mMessage.setText(message);
        }
        if (left != 0) {
            mLeftButton.setText(left);
        }
        if (right != 0) {
            mRightButton.setText(right);
        }
        show();
    }

    private void showTexts(String title, String message) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mMessage.setText(message);
        show();
    }
}
