/*
 * Shows the logged-in user's QR card, with avatar, nickname and gender icon, city, age with star
 * sign, and a QR code built from the user's uid and pt uid. The action bar save button snapshots
 * the card view into a bitmap on the calling thread, a background thread writes it to a jpg file,
 * and the result is posted to SaveImageHandler, which shows a toast on success. initView must run
 * before saving, since it sets both the handler and the card view the snapshot reads.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.qrcode.common.BitmapUtils;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.manager.user.IUserDataModel;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.TextViewUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

/**
 * 我的二维码
 */
public class UserQrcodeActivity extends BaseActivity {

    private View myQrCodeContent;
    private Handler mHandler;
    private IUserDataModel mUserDataModel;

    public UserQrcodeActivity() {
        TAG = "UserQrcodeActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_user_myqrcode;
    }

    @Override
    protected void initActionBar() {
        setTitle(getString(R.string.myqrcode_title_name));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem(getTitle() + "");
    }

    @Override
    protected void initView(Bundle bundle) {
        mUserDataModel = ApplicationBase.getApplication().getUserCenterManager().getSession().getUser();
        // Created in initView on the UI thread, so results posted from the save thread are handled
        // there.
        mHandler = new SaveImageHandler(this);
        actionBar.addAction(new SaveAction(R.drawable.m4399_png_common_save_nor));
        myQrCodeContent = findViewById(R.id.myQrCodeContent);

        ImageView userImageIcon = (ImageView) findViewById(R.id.userImageIcon);
        ImageView userQRImageView = (ImageView) findViewById(R.id.userQRImageView);
        ImageView userSmallCenterImageIcon = (ImageView) findViewById(R.id.userSmallCenterImageIcon);
        TextView userNick = (TextView) findViewById(R.id.userNick);
        TextView userAge = (TextView) findViewById(R.id.userAge);
        TextView userAddress = (TextView) findViewById(R.id.mUserAddress);

        TextViewUtils.setViewText(userAddress, mUserDataModel.getCity());
        TextViewUtils.setViewText(userNick, mUserDataModel.getNick());
        TextViewUtils.setViewText(userAge,
                getString(R.string.qrcode_age_and_constellation,
                        transitionBirthdayFormat(mUserDataModel.getBirthday()),
                        mUserDataModel.getStar())
        );

        //加载显示数据
        ImageUtils.displayImage(mUserDataModel.getUserIcon(), userImageIcon, R.drawable.m4399_png_common_imageloader_usericon);
        ImageUtils.displayImage(mUserDataModel.getUserIcon(), userSmallCenterImageIcon, R.drawable.m4399_png_common_imageloader_usericon);

        try {
            // The QR code encodes uid and pt uid joined by a slash after a fixed address prefix;
            // on WriterException the QR image stays empty.
            String uidAndPtUid = mUserDataModel.getUid() + "/" + mUserDataModel.getPtUid();
            MyLog.d(TAG, "uidAndPtUid=" + uidAndPtUid);
            //生成二维码
            userQRImageView.setImageBitmap(BitmapUtils.createQRCode("http://gamecenter.site.example/u/" + uidAndPtUid));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Stays 0 for None, so no gender icon is chosen.
        int genderIcon = 0;
        switch (mUserDataModel.getSex()) {
            case Boy:
                genderIcon = R.drawable.m4399_png_gender_male;
                break;
            case Girl:
                genderIcon = R.drawable.m4399_png_common_sextype_girl;
                break;
            case None:
                break;
        }
        TextViewUtils.setDrawableRight(userNick, genderIcon);
    }

    /**
     * Age is the current year minus the birth year, ignoring month and day: a birth year 20 below
     * the current year gives "20". A time of 0 means no birthday and yields "0".
     */
    private String transitionBirthdayFormat(long time) {
        String birthday;
        if (time == 0) {
            birthday = "0";
        } else {
            int systemYear = DateUtils.getYear("" + System.currentTimeMillis(), false);
            int userBirthdayYear = DateUtils.getYear(time + "", true);
            MyLog.d(TAG, "time=" + time);
            MyLog.d(TAG, "systemYear=" + systemYear);
            MyLog.d(TAG, "userBirthdayYear=" + userBirthdayYear);

            birthday = "0".equals(time + "") ?
                    "0" : (systemYear - userBirthdayYear) + "";
        }
        return birthday;
    }

    /**
     * 保存我的二维码
     */
    private void saveMyQrCode() {
        new SaveQrCodePicThread().start();

    }

    private Bitmap captureQrCodeContent() {
        // Builds the drawing cache of the whole card, then copies it so the saved bitmap does not
        // depend on the view's cache; null is returned if no cache could be built.
        myQrCodeContent.setDrawingCacheEnabled(true);
        myQrCodeContent.buildDrawingCache();
        Bitmap cache = myQrCodeContent.getDrawingCache();
        return cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
    }

    private static class SaveImageHandler extends Handler {
        /**
         * msg.what 1 means the file was written; any other code shows no toast.
         */
        private UserQrcodeActivity mActivity;

        private SaveImageHandler(UserQrcodeActivity activity) {
            mActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast(mActivity.getString(R.string.qrcode_save));
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * mContent's initializer runs in the constructor, so the snapshot is taken on the thread that
     * calls saveMyQrCode, here the action bar click.
     */
    class SaveQrCodePicThread extends Thread {
        // Captured on the UI thread when the thread is created.
        private final Bitmap mContent = captureQrCodeContent();

        @Override
        public void run() {
            Message msg = new Message();
            try {
                // what becomes 1 on success and 2 if saving throws any exception.
                com.m4399.libs.utils.BitmapUtils.saveBitmapToFile(mContent, "/Pictures", "qr_" + System.currentTimeMillis() + ".jpg", true);
                msg.what = 1;
            } catch (Exception e) {
                msg.what = 2;
                e.printStackTrace();
            }
            // Sent from the background thread to the handler created on the UI thread, where the
            // toast is shown.
            mHandler.sendMessage(msg);
        }
    }

    protected class SaveAction extends ActionBar.AbstractAction {

        public SaveAction(int drawable) {
            super(drawable);
        }

        @Override
        public void performAction(View view) {
            // Starts the save, then records an analytics event for the button.
            saveMyQrCode();
            UMengEventUtils.onEvent("ad_top_qrcode_save");
        }
    }
}
