/*
 * Edits the user's mood text, with an emoji panel, and saves it to the profile. initData takes the
 * current mood from the intent; initView puts it in the EmojiEditText with the cursor at the end
 * and a 140 limit, and links the UserWriteEmojiPanel to that field. The emoji button and the text
 * field switch between the panel and the soft keyboard. fixUserMood is called from outside; it
 * rejects empty text, otherwise sends it through UserModifyProvider, updates the session user's
 * mood, broadcasts the profile change and closes the host BaseActivity.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;
import com.m4399.libs.models.auth.UserDataModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.gamecenter.pluginone.providers.user.UserModifyProvider;
import com.m4399.libs.ui.widget.EmojiEditText;
import com.m4399.libs.ui.widget.UserEditableDelegateImpl;
import com.m4399.libs.ui.widget.UserWriteEmojiPanel;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.ResourceUtils;
import com.m4399.libs.utils.SelectionUtils;
import com.m4399.libs.utils.StringUtils;
import com.m4399.libs.utils.ToastUtils;

import org.json.JSONObject;

public class FixUserInfoByMoodFragment extends BaseFragment implements View.OnClickListener {


    private ImageButton mFixUserMoodEmojoiBtn;
    private EmojiEditText mFixUserMoodEditText;
    private UserWriteEmojiPanel mFixMoodEmjoiLayout;
    /**
     * Supplies the emoji source the panel is opened with; it always answers FromAPP.
     */
    private MoodEditableDelegate mMoodEditableDelegate;
    private UserModifyProvider mUserModifyProvider;
    /**
     * Prefill text taken from the intent in initData, which runs before initView puts it into the
     * field.
     */
    private String mExtraMood;

    public FixUserInfoByMoodFragment() {
        this.TAG = "FixUserInfoByMoodFragment";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mExtraMood = intent.getStringExtra("intent.extra.homepage.userinfo.fix.newmood");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoodEditableDelegate = new MoodEditableDelegate();
        mUserModifyProvider = new UserModifyProvider();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_userinfo_fixmood;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        mFixMoodEmjoiLayout = (UserWriteEmojiPanel) mainView.findViewById(R.id.mFixMoodEmjoiLayout);
        mFixUserMoodEmojoiBtn = (ImageButton) mainView.findViewById(R.id.mFixUserMoodEmojoiBtn);
        mFixUserMoodEditText = (EmojiEditText) mainView.findViewById(R.id.mFixUserMoodEditText);
        mFixUserMoodEmojoiBtn.setOnClickListener(this);
        mFixUserMoodEditText.setOnClickListener(this);
        mFixMoodEmjoiLayout.setEditableView(mFixUserMoodEditText);
        mFixUserMoodEditText.setText(mExtraMood);
        // Moves the cursor after the prefilled text, so typing appends to it.
        SelectionUtils.setSelectionEndPosition(mFixUserMoodEditText);
        KeyboardUtils.registerActionHideInputListener(getActivity(), mFixUserMoodEmojoiBtn);
        // Caps the mood at 140 in the field, before it ever reaches fixUserMood.
        mFixUserMoodEditText.setContentLimitLength(140);
    }

    public void fixUserMood() {
        String moodString = "";
        if (mFixUserMoodEditText != null) {
            // The text is trimmed and passed through StringUtils.setMsgContent before the empty
            // check; if the view was never built, it stays "" and the empty-mood toast shows.
            moodString = StringUtils.setMsgContent(mFixUserMoodEditText.getText().toString().trim());
        }
        if (TextUtils.isEmpty(moodString)) {
            // Reads the message through the activity when attached and through ResourceUtils
            // otherwise, so the toast works either way.
            if (getActivity() != null) {
                ToastUtils.showToast(getActivity().getString(R.string.alert_null_mood));
            } else {
                ToastUtils.showToast(ResourceUtils.getString(R.string.alert_null_mood));
            }
        } else {
            // The provider keeps this value, and onSuccess reads it back with getFeel to update
            // the session user.
            mUserModifyProvider.setFeel(moodString);
            mUserModifyProvider.loadData(new ILoadPageEventListener() {
                private CommonLoadingDialog mDialog;

                @Override
                public void onSuccess() {
                    // 防止挂掉
                    if (getActivity() != null && !getActivity().isFinishing() && mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // If any part of the session chain is missing, the dialog is still dismissed
                    // but nothing is updated or broadcast, and the page stays open.
                    if (ApplicationBase.getApplication() != null && ApplicationBase.getApplication().getUserCenterManager() != null && ApplicationBase.getApplication().getUserCenterManager().getSession() != null && mUserModifyProvider != null) {
                        UserDataModel userDataModel = (UserDataModel) ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
                        userDataModel.setMood(mUserModifyProvider.getFeel());
                        // Same action the address fragment sends, so listeners refresh the profile
                        // after either edit.
                        LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("intent.action.activity.userinfo.fix"));

                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).popActivity(true);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject data) {
                    // On failure the server's message is shown and the text is kept, so the user
                    // can retry.
                    ToastUtils.showToast(content);
                    if (getActivity() != null && !getActivity().isFinishing() && mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }

                @Override
                public void onBefore() {
                    if (getActivity() != null) {
                        mDialog = new CommonLoadingDialog(getActivity());
                        mDialog.show(getResources().getString(R.string.loading_fixusermood));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The button toggles: a hidden panel is shown with the delegate's source and the icon
        // becomes the keyboard icon; a shown panel is hidden, the emoji icon returns and the
        // keyboard opens on the field.
        if (v == mFixUserMoodEmojoiBtn) {
            if (!mFixMoodEmjoiLayout.isShown()) {
                EmojiDataSourceFrom emojiFrom = mMoodEditableDelegate.getEmojiDataSourceFrom();
                // A null source would leave the panel hidden; MoodEditableDelegate always returns
                // FromAPP.
                if (emojiFrom != null) {
                    mFixMoodEmjoiLayout.show(emojiFrom);
                    mFixUserMoodEmojoiBtn.setBackgroundResource(R.drawable.m4399_xml_selector_user_write_widget_keyborad);
                }
            } else {
                mFixMoodEmjoiLayout.hidden();
                mFixUserMoodEmojoiBtn.setBackgroundResource(R.drawable.m4399_xml_selector_user_write_widget_emoji);
                KeyboardUtils.showKeyboard(mFixUserMoodEditText, getActivity());
            }
        } else if (v == mFixUserMoodEditText) {
            // Tapping the text field closes the panel and restores the emoji icon, leaving input
            // to the keyboard.
            mFixMoodEmjoiLayout.hidden();
            mFixUserMoodEmojoiBtn.setBackgroundResource(R.drawable.m4399_xml_selector_user_write_widget_emoji);
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before super.onDestroyView, while the field it belongs to still
        // exists.
        KeyboardUtils.hideKeyboard(getActivity(), mFixUserMoodEditText);
        super.onDestroyView();
    }

    private static class MoodEditableDelegate extends UserEditableDelegateImpl {

        @Override
        public EmojiDataSourceFrom getEmojiDataSourceFrom() {
            return EmojiDataSourceFrom.FromAPP;
        }

    }

}
