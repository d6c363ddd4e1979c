/*
 * Dialog that asks for a page number to jump to in a topic list. showContent prefills the field
 * with a highlighted message, stores the page total, shows the keyboard and shows two buttons; the
 * first tap on the field clears the prefill. The confirm button clamps the entered number to the
 * range 1 to the total, passes it to the listener and then dismisses, while cancel only dismisses.
 * The two-argument showContent also hides the keyboard on dismiss.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.KeyboardUtils;

/**
 * GameHub跳页弹窗
 */

public class GameHubTopicPageSkipDialog extends DialogWithButtons implements View.OnClickListener, DialogInterface.OnDismissListener {
    private EditText mGameHubTopicPageSkipEdit;
    private TextView mGameHubTopicPageTitleTxt;
    private OnGameHubTopicPageSkipListener mOnGameHubTopicPageSkipListener;
    private Context mContext;
    /**
     * Cleared by the first tap on the field and never set back, so only that first tap wipes the
     * text.
     */
    private boolean isFirst = true;
    /**
     * Upper bound used when clamping the entered page.
     */
    private int mTotal;

    public interface OnGameHubTopicPageSkipListener {
        /**
         * Receives the clamped page as a decimal string.
         */
        void pageSkip(String page);
    }

    public void setOnGameHubTopicPageSkipListener(OnGameHubTopicPageSkipListener onGameHubTopicPageSkipListener) {
        mOnGameHubTopicPageSkipListener = onGameHubTopicPageSkipListener;
    }

    public GameHubTopicPageSkipDialog(Context context) {
        this(context, DialogTwoButtonTheme.Horizontal_Default);
    }

    private void init(DialogTwoButtonTheme theme) {
        LayoutInflater inflater =getLayoutInflater();
        // A throwaway LinearLayout is passed as parent with attach false, so layout params resolve
        // without adding the view to it.
        View view = inflater.inflate(R.layout.m4399_view_game_hub_topic_page_skip_dialog, new LinearLayout(mContext), false);
        mGameHubTopicPageSkipEdit = (EditText) view.findViewById(R.id.game_hub_topic_page_skip_edit);
        mGameHubTopicPageSkipEdit.setOnClickListener(this);
        mGameHubTopicPageTitleTxt = (TextView) view.findViewById(R.id.game_hub_topic_page_title_txt);
        setDialogTwoButtomTheme(theme);
        setButtonsNum(2);
        setDialogContent(view);
    }

    public GameHubTopicPageSkipDialog(Context context, DialogTwoButtonTheme theme) {
        super(context, R.style.Theme_Dialog);
        this.mContext=context;
        init(theme);
    }

    public void showContent(String message, String totalPage, String leftButtonText, String rightButtonText) {
        // An empty total counts as one page; any other value must parse as an int, or parseInt
        // throws NumberFormatException.
        if (TextUtils.isEmpty(totalPage)) totalPage = "1";
        mTotal = Integer.parseInt(totalPage);
        mGameHubTopicPageSkipEdit.setSelectAllOnFocus(true);
        mGameHubTopicPageSkipEdit.setTextColor(mContext.getResources().getColor(R.color.white));
        // message must be non-null, since message.length() sets the span end.
        SpannableString spannableString=new SpannableString(""+message);
        BackgroundColorSpan backgroundColorSpan=new BackgroundColorSpan(mContext.getResources().getColor(R.color.lv_9fe66b));
        // Covers the whole prefilled message so it looks selected until the first edit.
        spannableString.setSpan(backgroundColorSpan,0,message.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGameHubTopicPageSkipEdit.setText(spannableString);
        mGameHubTopicPageSkipEdit.requestFocus();
        KeyboardUtils.showKeyboardDelay(mGameHubTopicPageSkipEdit, mContext);
        mGameHubTopicPageSkipEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //cancel backgroundColor
                mGameHubTopicPageSkipEdit.setTextColor(mContext.getResources().getColor(R.color.hui_999999));
                // Any edit turns the text gray and lays a white background span over all of it,
                // which hides the earlier highlight.
                mGameHubTopicPageSkipEdit.getText().setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.white)),0,editable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });
        mGameHubTopicPageTitleTxt.setText(mContext.getString(R.string.game_hub_page_title_txt, totalPage));
        configDialogSize();
        // Title and message are left empty because the page text sits in the custom content view.
        super.show("", "", leftButtonText, rightButtonText);
    }

    public void showContent(String message,String totalText) {
        // Hides the keyboard whenever the dialog is dismissed.
        setOnDismissListener(this);
        showContent(message, totalText, mContext.getString(R.string.cancel), mContext.getString(R.string.confirm));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        KeyboardUtils.hideKeyboard(mContext, mGameHubTopicPageSkipEdit);
    }


    public void onClick(View view) {
        if (view.getId() == com.m4399.libs.R.id.btn_dialog_horizontal_left) {
            KeyboardUtils.hideKeyboard(mContext, view);
            dismiss();
        }
        if (view.getId() == com.m4399.libs.R.id.btn_dialog_horizontal_right) {
            KeyboardUtils.hideKeyboard(mContext, view);
            // When shown over the forum topic activity, that activity's soft input mode is set
            // back to unspecified before the jump.
            if (mContext instanceof GameHubForumTopicActivity) {
                GameHubForumTopicActivity activity = (GameHubForumTopicActivity) mContext;
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            }
            rightButton();
        } else if (view.getId() == R.id.game_hub_topic_page_skip_edit) {
            if (isFirst) {
                mGameHubTopicPageSkipEdit.setText("");
                isFirst = false;
            }
        }
    }

    private void rightButton() {
        String page = mGameHubTopicPageSkipEdit.getText().toString();
        // Empty input does nothing and the dialog stays open. Example with total 5: "9" becomes 5,
        // "0" or "-2" becomes 1, "3" stays 3. Non-numeric text makes Integer.valueOf throw.
        if (!TextUtils.isEmpty(page)) {
            int p = Integer.valueOf(page);
            if (p > mTotal) p = mTotal;
            else if (p <= 0) p = 1;
            if (mOnGameHubTopicPageSkipListener != null)
                mOnGameHubTopicPageSkipListener.pageSkip(String.valueOf(p));
            dismiss();
        }
    }
}
