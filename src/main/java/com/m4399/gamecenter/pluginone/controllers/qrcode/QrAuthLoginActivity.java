/*
 * Asks a logged-in user to confirm a QR-code login request, identified by a session string passed
 * in the intent. initView shows the current user's avatar and nickname and wires the allow and
 * cancel buttons. Allowing sends the session through QrAuthLoginDataProvider behind a loading
 * dialog. On success the activity returns RESULT_OK and closes; on failure it shows the HTTP error
 * and stays open for another try. Cancel just closes.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcode;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.qrauth.QrAuthLoginDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.manager.user.IUserDataModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class QrAuthLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers put the login session.
     */
    public static final String INTENT_EXTRA_QR_LOGIN_SESSION = "intent.extra.qr.login.session";
    /**
     * Overwritten in initView; getStringExtra gives null when the extra is absent, which onClick
     * treats the same as empty.
     */
    private String mSession = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_qr_auth_login;
    }

    @Override
    protected void initActionBar() {
        setTitle(getString(R.string.title_qr_login_success));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem(getTitle().toString());
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView(final Bundle savedInstanceState) {
        mSession = getIntent().getStringExtra(INTENT_EXTRA_QR_LOGIN_SESSION);
        IUserCenterManager userCenterManager = ApplicationBase.getApplication().getUserCenterManager();
        IUserDataModel userModel = userCenterManager.getSession().getUser();
        // With no logged-in user the method returns before any listener is set, so neither button
        // responds and only back leaves the screen.
        if (userModel == null) {
            MyLog.v(TAG, "userModel 为空");
            return;
        }
        CircleImageView headView = (CircleImageView) findViewById(R.id.qr_user_header);
        headView.setBorderColor(Color.WHITE);
        // The 2.5dp border is converted to pixels for the current screen density.
        headView.setBorderWidth(DensityUtils.dip2px(this, 2.5f));
        ImageUtils.displayImage(userModel.getUserIcon(), headView, R.drawable.m4399_png_common_imageloader_usericon);
        TextView userNameTV = (TextView) findViewById(R.id.tv_user_name);
        userNameTV.setText(userModel.getNick());
        Button allowLoginButton = (Button) findViewById(R.id.allow_login_button);
        allowLoginButton.setOnClickListener(this);
        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allow_login_button:
                // An empty or null session only logs; no request is sent and the user sees
                // nothing.
                if (TextUtils.isEmpty(mSession)) {
                    MyLog.e(TAG, "mSession is null");
                } else {
                    // Each click makes its own dialog and provider; the listener closes over that
                    // dialog, so each outcome dismisses the one it showed.
                    final CommonLoadingDialog dialog = new CommonLoadingDialog(this, R.style.Common_Loading_Dialog);
                    QrAuthLoginDataProvider dataProvider = new QrAuthLoginDataProvider();
                    dataProvider.setSession(mSession);
                    dataProvider.loadData(new ILoadPageEventListener() {
                        @Override
                        public void onBefore() {
                            dialog.show("");
                        }

                        @Override
                        public void onSuccess() {
                            dialog.dismiss();
                            ToastUtils.showToast(getString(R.string.succesed_login_alert));
                            UMengEventUtils.onEvent("qrcode_to_login");
                            // RESULT_OK is set with no data intent, so the caller learns only that
                            // the login went through.
                            QrAuthLoginActivity.this.setResult(RESULT_OK, null);
                            QrAuthLoginActivity.this.finish();
                        }

                        @Override
                        public void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject errorJson) {
                            // The activity stays open after a failure, so the user can press allow
                            // again.
                            dialog.dismiss();
                            ToastUtils.showHttpFailureToast(error, content, failureType);
                        }
                    });
                }
                break;
            case R.id.cancel_button:
                // Finishing without setResult leaves Android's default RESULT_CANCELED for the
                // caller.
                finish();
                break;
        }
    }
}
