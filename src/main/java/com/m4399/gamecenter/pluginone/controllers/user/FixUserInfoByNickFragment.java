/*
 * Lets the user edit and submit their nickname. onCreate asks the user center manager to exchange
 * an access token and keeps the boolean it returns in isSdkInvoke; when that is true, fixUserNick
 * does nothing until the listener's onSuccess sets isExchangeSuccess and refills the field with
 * the session's nick. initData takes the starting nick from the intent, and initView puts it in
 * the EditText and focuses the field after a short delay. fixUserNick filters the text and sends
 * it through UserModifyProvider. On success it writes the nick into the session user, broadcasts a
 * change, sets a result when isSdkInvoke is true and pops the activity; onDestroy asks the manager
 * to clean its SDK temp user.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.manager.user.ITokenExchangeListener;
import com.m4399.libs.manager.user.IUserCenterSession;
import com.m4399.libs.manager.user.IUserDataModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.gamecenter.pluginone.providers.user.UserModifyProvider;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.SelectionUtils;
import com.m4399.libs.utils.StringUtils;
import com.m4399.libs.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 修改用户昵称
 */
public class FixUserInfoByNickFragment extends BaseFragment {

    /**
     * Null until initView runs, so the token listener and fixUserNick both check it before use.
     */
    private EditText mUserNick;
    private UserModifyProvider mUserModifyProvider;
    /**
     * Starting text for the field; replaced by the session nick when a token exchange succeeds, so
     * initView shows that nick if the exchange finished first.
     */
    private String mExtraNick;
    /**
     * Value returned by exchangeAccessToken; when true, submission waits for isExchangeSuccess.
     */
    private boolean isSdkInvoke;
    /**
     * Set only by the token listener's onSuccess; it stays false after onFailure, so an
     * SDK-invoked screen then never submits.
     */
    private boolean isExchangeSuccess;

    public FixUserInfoByNickFragment() {
        super();
        this.TAG = "FixUserInfoByNickFragment";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        // May be null when the extra is absent, in which case the field starts with no text.
        mExtraNick = intent.getStringExtra("intent.extra.homepage.userinfo.fix.newnick");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserModifyProvider = new UserModifyProvider();
        // Shows a loading dialog before the exchange and dismisses it on either outcome, touching
        // it only while the activity is attached and not finishing.
        ITokenExchangeListener tokenExchangeListener = new ITokenExchangeListener() {
            private CommonLoadingDialog dialog;

            @Override
            public void onBefore() {
                if (getActivity() != null) {
                    dialog = new CommonLoadingDialog(getActivity());
                    dialog.show(getResources().getString(R.string.common_loading));
                }
            }

            @Override
            public void onSuccess() {
                if (getActivity() != null) {
                    if (!getActivity().isFinishing()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
                // Setting this flag is what unlocks fixUserNick when isSdkInvoke is true.
                isExchangeSuccess = true;
                IUserCenterSession session = ApplicationBase.getApplication().getUserCenterManager().getSession();
                mExtraNick = session.getUserNick();
                // If the exchange ends before initView, the view is not there yet; mExtraNick, set
                // just above, is shown by initView instead.
                if (null != mUserNick) {
                    mUserNick.setText(mExtraNick);
                }

            }

            @Override
            public void onFailure() {
                if (getActivity() != null) {
                    if (!getActivity().isFinishing()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        };

        // The token exchange starts here, so submission is blocked from the first frame whenever
        // this returns true.
        isSdkInvoke = ApplicationBase.getApplication().getUserCenterManager()
                .exchangeAccessToken(this.getActivity(), tokenExchangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not the screen was SDK-invoked.
        ApplicationBase.getApplication().getUserCenterManager().cleanSdkTempUser(getActivity());
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_userinfo_fixnick;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {

        mUserNick = (EditText) mainView.findViewById(R.id.mFixUserNick);
        mUserNick.setText(mExtraNick);
        // Places the cursor after the prefilled nick so typing appends to it.
        SelectionUtils.setSelectionEndPosition(mUserNick);

        // The 200 ms delay lets the layout finish before the field takes focus.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mUserNick.requestFocus();
                mUserNick.setFocusable(true);
            }
        }, 200);
    }

    /**
     * 昵称修改
     */
    public void fixUserNick() {
        if (null != mUserNick) {
            // Passes for a normal launch, or for an SDK launch only after the token exchange
            // succeeded; otherwise the tap is ignored without feedback.
            if (!isSdkInvoke || isExchangeSuccess) {
                Editable nickEditable = mUserNick.getText();
                if (nickEditable != null) {
                    String userNick = nickEditable.toString();
                    // The nick is filtered first, so text that filters down to empty gets the
                    // empty-nickname toast rather than being sent.
                    userNick = StringUtils.fliterString(userNick);
                    if (TextUtils.isEmpty(userNick)) {
                        ToastUtils.showToast(getActivity().getString(R.string.alert_null_nickname));
                    } else {
                        mUserModifyProvider.setNick(userNick);
                        mUserModifyProvider.loadData(new ILoadPageEventListener() {

                            private CommonLoadingDialog mDialog;

                            @Override
                            public void onSuccess() {
                                // Shows the server's response message when it has one, and the
                                // default success string otherwise.
                                if (getActivity() != null && !getActivity().isFinishing() && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                    if (TextUtils.isEmpty(mUserModifyProvider.getResopnseMessage())) {
                                        ToastUtils.showToast(getActivity().getString(R.string.modify_success));
                                    } else {
                                        ToastUtils.showToast(mUserModifyProvider.getResopnseMessage());
                                    }
                                }

                                // The session user is updated even if the activity is gone, so the
                                // stored nick matches the server either way.
                                IUserCenterSession session = ApplicationBase.getApplication().getUserCenterManager().getSession();
                                IUserDataModel dataModel = session.getUser();
                                dataModel.setNick(mUserModifyProvider.getNick());

                                // Local broadcast so other screens listening for this action can
                                // refresh the nick.
                                LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(new Intent("intent.action.activity.userinfo.fix"));

                                if (getActivity() != null) {
                                    // SDK callers get the new nick under "newNickname" and
                                    // resultCode 1 with RESULT_OK before the activity is popped.
                                    if (isSdkInvoke) {
                                        Intent intent = new Intent();
                                        intent.putExtra("newNickname", dataModel.getNick());
                                        intent.putExtra("resultCode", 1);
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                    }

                                    ((BaseActivity) getActivity()).popActivity(true);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e, String content, HttpRequestFailureType failureType, JSONObject result) {
                                // The HTTP failure toast is shown even when the activity is no
                                // longer usable; only the dialog dismissal is guarded.
                                ToastUtils.showHttpFailureToast(e, content, failureType);
                                if (getActivity() != null && !getActivity().isFinishing() && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                            }

                            @Override
                            public void onBefore() {
                                if (getActivity() != null) {
                                    mDialog = new CommonLoadingDialog(getActivity());
                                    mDialog.show(getResources().getString(R.string.loading_fixusernick));
                                }
                            }
                        });
                    }
                }

            }

        }
    }
}
