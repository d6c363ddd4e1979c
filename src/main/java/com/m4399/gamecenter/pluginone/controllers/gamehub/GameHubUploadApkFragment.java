/*
 * Builds a form where a player picks an APK file, enters a game name and description, and uploads
 * them through the UploadManager singleton. Input validity, the agreement checkbox and the chosen
 * path together decide whether the upload button is enabled. One button click starts, restarts,
 * pauses or resumes the upload depending on the manager's status. The manager calls back through
 * doUploadBefore, doUploadProgress, doUploadFail and doUploadSuceess. On success,
 * GameHubUploadApkDataProvider submits the name, description and returned uuid, and the activity
 * then closes. Network changes during a running upload pause it or ask for confirmation on mobile
 * data.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.manager.upload.IUploadChangeListener;
import com.m4399.gamecenter.pluginone.manager.upload.UploadManager;
import com.m4399.gamecenter.pluginone.models.upload.UploadInfoModel;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubUploadApkDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.manager.network.NetworkReachabilityManager;
import com.m4399.libs.manager.network.NetworkStats;
import com.m4399.libs.manager.network.OnNetworkChangeListener;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.FileUtils;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.StringUtils;
import com.m4399.libs.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 功能详述: 类功能描述：玩家上传apk界面
 */
public class GameHubUploadApkFragment extends BaseFragment implements View.OnClickListener, IUploadChangeListener, CompoundButton.OnCheckedChangeListener, OnNetworkChangeListener, View.OnTouchListener {

    private EditText mEtGameName;
    private EditText mEtGameInfo;
    /**
     * The text of this view is the only record of the chosen file. The enable check and the upload
     * click both read the path back from it.
     */
    private TextView mEtGamePath;
    private TextView mTvGameNameLimit;
    private TextView mTvGameInfoLimit;
    /**
     * This is the label inside the upload button. It shows the current state: a progress
     * percentage, continue, restart or no network.
     */
    private TextView mTvComfirm;
    private TextView mTvUserAggree;
    private Button mButChoseFile;
    private LinearLayout mButUploadView;
    private ProgressBar mPb;
    private CheckBox mCheckBoxAggree;
    /**
     * This request code is passed to startActivityForResult in showFileChooser and matched in
     * onActivityResult.
     */
    public static final int FILE_SELECT_CODE = 1;
    /**
     * This holds only the warning dialog opened from onNetworkChange, so repeated switches to
     * mobile data do not stack dialogs. The dialog opened from the upload click is not stored.
     */
    private DialogWithButtons mDialog;
    /**
     * The provider is created lazily on the first successful file upload and reused after that.
     */
    private GameHubUploadApkDataProvider mDataProvider;
    /**
     * This is the last percent reported by doUploadProgress. setUploadResume uses it to restore
     * the label before the next progress event arrives.
     */
    private long mLastProgress;
    /**
     * This comes from the intent extra and is converted to an int topic id when the agreement link
     * opens.
     */
    private String mThreadId;
    /**
     * This is the network type last acted on in onNetworkChange.
     */
    private int mLastNetWorkCode = -1;

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_upload_apk;
    }

    protected void initData(Intent intent) {
        super.initData(intent);
        mThreadId = intent.getStringExtra("intent.extra.user.for.upload.url");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered here and removed in onDestroy. Together these bound the
        // period in which network changes reach this fragment.
        NetworkReachabilityManager.addOnNetworkChangeListener(this);
    }

    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        mEtGameName = (EditText) mainView.findViewById(R.id.et_game_name);
        mEtGameInfo = (EditText) mainView.findViewById(R.id.et_game_info);
        mEtGamePath = (TextView) mainView.findViewById(R.id.et_game_path);
        mTvGameNameLimit = (TextView) mainView.findViewById(R.id.tv_game_name_limit);
        mTvGameInfoLimit = (TextView) mainView.findViewById(R.id.tv_game_info_limit);

        mTvComfirm = (TextView) mainView.findViewById(R.id.tv_comfirm);
        mTvUserAggree = (TextView) mainView.findViewById(R.id.tv_user_aggrement);
        mButChoseFile = (Button) mainView.findViewById(R.id.btn_chose_file);
        mButUploadView = (LinearLayout) mainView.findViewById(R.id.btn_upload);
        mPb = (ProgressBar) mainView.findViewById(R.id.pb_upload_loding);
        mCheckBoxAggree = (CheckBox) mainView.findViewById(R.id.Cb_User_Action);
        mCheckBoxAggree.setOnCheckedChangeListener(this);

        // Type 1 marks the name field, with a 30 limit. Any other type marks the description, with
        // a 400 limit.
        mEtGameName.addTextChangedListener(new InputTextWatcher(1, mEtGameName));
        mEtGameInfo.addTextChangedListener(new InputTextWatcher(2, mEtGameInfo));
        mButChoseFile.setOnClickListener(this);
        mButUploadView.setOnClickListener(this);
        mTvUserAggree.setOnClickListener(this);

        // The description box is given a touch listener so it can scroll its own text instead of
        // its scrolling parent taking the gesture.
        mEtGameInfo.setOnTouchListener(this);

        //set button default not click
        setButtonClickable(false);

        // The fragment registers as the upload callback target. onDestroy removes it with
        // remoUploadChangeListener.
        UploadManager.getInstance().setUploadChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chose_file:
                showFileChooser();
                break;
            case R.id.tv_user_aggrement:
                Bundle bundle = new Bundle();
                // Opens the topic given by mThreadId as the agreement page. The reply id is empty
                // and the entry flag is 0.
                bundle.putInt("intent.extra.gamehub.topic.id", NumberUtils.toInt(mThreadId));
                bundle.putString("intent.extra.gamehub.topic.reply.id", "");
                bundle.putInt("intent.extra.gamehub.topic.is.show.gamehub.entry", 0);
                IPluginRouter pluginRouter = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
                pluginRouter.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubForumTopicActivity", bundle);
                break;
            case R.id.btn_upload:
                // What the upload button does depends on the manager's status: with no task it
                // validates and starts, with no network it restarts, while running it pauses, and
                // while paused it resumes.
                switch (UploadManager.getInstance().getUploadStatus()) {
                    case UploadManager.UPLOAD_STATUS_NO_TASK:

                        //check is choose file
                        if (!TextUtils.isEmpty(mEtGamePath.getText().toString().trim())) {

                            //check is apk path
                            if (mEtGamePath.getText().toString().trim().endsWith(".apk")) {

                                //check apk is exit
                                File file = new File(mEtGamePath.getText().toString());
                                // Checks run in order: a path is present, it ends in ".apk", the
                                // file exists, and the inputs pass the character check. Only the
                                // first failing check shows its toast.
                                if (file.exists()) {

                                    //check input contains only allowed characters
                                    if (checkEnterLegel()) {

                                        //check network wifi or mobile
                                        checkNetWorlkInfo(file);
                                    } else {
                                        ToastUtils.showToast(getString(R.string.game_hub_upload_game_enter_legel_check));
                                    }
                                } else {
                                    ToastUtils.showToast(getString(R.string.game_hub_upload_game_file_no_exit));
                                }
                            } else {
                                ToastUtils.showToast(getString(R.string.game_hub_upload_game_choose_apk));
                            }
                        } else {
                            ToastUtils.showToast(getString(R.string.game_hub_upload_game_please_choose_file));
                        }

                        break;
                    case UploadManager.UPLOAD_STATUS_NO_NERWORK:
                        UploadManager.getInstance().restart();
                        // The spinner shows and the button is disabled after a restart. The first
                        // doUploadProgress call hides the spinner and re-enables the button.
                        mPb.setVisibility(View.VISIBLE);
                        mTvComfirm.setText(getString(R.string.game_hub_upload_game_restart));
                        mButUploadView.setEnabled(false);
                        break;
                    case UploadManager.UPLOAD_STATUS_RUNNING:
                        setUploadPause();
                        break;
                    case UploadManager.UPLOAD_STATUS_PAUSE:
                        setUploadResume();
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Both trimmed fields must pass StringUtils.checkStrByRegular against the same class. The
     * class covers ASCII letters, a CJK ideograph range, digits, spaces and listed ASCII and
     * full-width punctuation.
     */
    private boolean checkEnterLegel() {
        return StringUtils.checkStrByRegular("[a-zA-Z\\u4e00-\\u9fa5\\d,.?!:;…~ ，。？！：；……~～]*", mEtGameName.getText().toString().trim())
                && StringUtils.checkStrByRegular("[a-zA-Z\\u4e00-\\u9fa5\\d,.?!:;…~ ，。？！：；……~～]*", mEtGameInfo.getText().toString().trim());
    }

    /**
     * Paused state shows the continue label on an orange background.
     */
    private void setUploadPause() {
        UploadManager.getInstance().pause();
        mTvComfirm.setText(getString(R.string.game_download_status_continue));
        mButUploadView.setBackgroundResource(R.drawable.m4399_xml_selector_btn_orange);
    }

    /**
     * Resuming shows the last known percent straight away on a green background, rather than
     * waiting for the next progress callback.
     */
    private void setUploadResume() {
        UploadManager.getInstance().resume();
        mTvComfirm.setText(getString(R.string.game_hub_upload_btn_status_downloading, mLastProgress + ""));
        mButUploadView.setBackgroundResource(R.drawable.m4399_xml_selector_btn_green);
    }

    /**
     * On mobile data the upload starts only from the dialog's right button, and the left button
     * does nothing. On Wi-Fi it starts at once. When unreachable a toast is shown. Any other
     * network state starts nothing.
     */
    private void checkNetWorlkInfo(final File file) {
        NetworkStats networkStats = NetworkReachabilityManager.getCurrentNetwork();
        if (networkStats.networkMobile()) {
            showNetWorkWarningDialog(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    UploadInfoModel uploadInfoModel = new UploadInfoModel();
                    // The model carries the file path and file name to the manager.
                    uploadInfoModel.path = file.getPath();
                    uploadInfoModel.fileName = file.getName();
                    UploadManager.getInstance().doUpload(uploadInfoModel);
                }
            });
        } else if (networkStats.checkIsWifi()) {
            UploadInfoModel uploadInfoModel = new UploadInfoModel();
            uploadInfoModel.path = file.getPath();
            uploadInfoModel.fileName = file.getName();
            UploadManager.getInstance().doUpload(uploadInfoModel);
        } else if (!networkStats.isReachable()) {
            ToastUtils.showToast(getString(R.string.game_hub_upload_game_no_network_access));
        }

    }

    private DialogWithButtons showNetWorkWarningDialog(IOnDialogTwoHorizontalBtnsClickListener listener) {
        DialogWithButtons dialog = new DialogWithButtons(getActivity());
        dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Horizontal_Default);
        if (listener != null) {
            dialog.setOnDialogTwoHorizontalBtnsClickListener(listener);
        }
        // The dialog is not cancelable, so the user must choose stop or continue. The same
        // listener therefore always decides the outcome.
        dialog.setCancelable(false);
        // The stop text is passed before the continue text, matching the left no-op and right
        // proceed handlers used by callers.
        dialog.show(getString(R.string.game_hub_upload_game_network_warning), getString(R.string.game_hub_upload_game_network_warning_info), getString(R.string.game_hub_upload_game_stop_upload), getString(R.string.game_hub_upload_game_continue_upload));
        return dialog;
    }

    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        // Any MIME type is accepted here. The .apk check happens only when the upload button is
        // clicked.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast("Please install a File Manager");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    // The returned Uri is turned into a file path. An empty path leaves the
                    // previous selection and button state unchanged.
                    String path = FileUtils.getPathFromUri(getActivity(), uri);
                    if (!TextUtils.isEmpty(path)) {
                        mEtGamePath.setText(path);
                        // The enable state is recomputed because the path is one of the four
                        // conditions in checkButtonIsClickAble.
                        setButtonClickable(checkButtonIsClickAble());
                    }
                }
                break;
        }
        // super receives every request code, including FILE_SELECT_CODE.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void doUploadBefore() {
        // The inputs, file button and checkbox are locked once the upload begins. doUploadSuceess
        // later reads the name and description fields, so locking keeps them as they were when the
        // file was sent.
        mEtGameName.setEnabled(false);
        mEtGameName.setTextColor(getResources().getColor(R.color.hui_cccccc));
        mEtGameInfo.setEnabled(false);
        mEtGameInfo.setTextColor(getResources().getColor(R.color.hui_cccccc));
        mButChoseFile.setEnabled(false);
        mButChoseFile.setBackgroundResource(R.color.hui_DDDDDD);
        mEtGamePath.setTextColor(getResources().getColor(R.color.hui_cccccc));
        Drawable left = getResources().getDrawable(R.drawable.m4399_png_register_phone_check_disable);
        mCheckBoxAggree.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        mCheckBoxAggree.setEnabled(false);
    }

    @Override
    public void doUploadFail(int code) {
        // After a network interruption the button stays usable so the user can retry. Any other
        // failure (FAIL_BY_OTHER) disables it.
        if (code == UploadManager.FAIL_BY_NO_NETWORK) {
            //由于网络问题中断了上传
            mButUploadView.setEnabled(true);
            // The spinner shown by a restart is hidden here, because no progress callback will
            // arrive to hide it.
            mPb.setVisibility(View.GONE);
            mTvComfirm.setText(getString(R.string.game_hub_upload_game_no_network));
            mButUploadView.setBackgroundResource(R.drawable.m4399_xml_selector_btn_orange);
        } else if (code == UploadManager.FAIL_BY_OTHER) {
            setButtonClickable(false);
        }
    }

    @Override
    public void doUploadSuceess(String uuid) {
        if (mDataProvider == null) {
            mDataProvider = new GameHubUploadApkDataProvider();
        }
        // The description and name are trimmed before submission, just as the watcher's byte count
        // and the enable check treat them.
        mDataProvider.setGameInfo(mEtGameInfo.getText().toString().trim());
        mDataProvider.setGameName(mEtGameName.getText().toString().trim());
        mDataProvider.setUuid(uuid);
        // On success a toast is shown and the activity finishes. On failure only an HTTP failure
        // toast is shown, and the form stays as it is.
        mDataProvider.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast(getString(R.string.game_hub_upload_game_success));
                getActivity().finish();
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType type, JSONObject errorJson) {
                ToastUtils.showHttpFailureToast(error, content, type);
            }
        });

    }

    @Override
    public void doUploadProgress(long percent) {
        // The button turns green and shows the percent. Example: percent 42 fills the downloading
        // string with "42".
        mTvComfirm.setText(getResources().getString(R.string.game_hub_upload_btn_status_downloading, percent + ""));
        mButUploadView.setBackgroundResource(R.drawable.m4399_xml_selector_btn_green);
        mLastProgress = percent;
        // A visible spinner means a restart is in progress. The first progress event ends that
        // wait and makes the button usable again.
        if (mPb.getVisibility() == View.VISIBLE) {
            mPb.setVisibility(View.GONE);
            mButUploadView.setEnabled(true);
        }
    }

    /**
     * Background, label colour and enabled state always change together, so the look matches
     * whether clicks are accepted.
     */
    private void setButtonClickable(boolean clickable) {
        if (clickable) {
            mButUploadView.setBackgroundResource(R.drawable.m4399_xml_selector_btn_green);
            mTvComfirm.setTextColor(getResources().getColor(R.color.white));
            mButUploadView.setEnabled(true);
        } else {
            mButUploadView.setBackgroundResource(R.drawable.m4399_png_btn_unclick_gray);
            mTvComfirm.setTextColor(getResources().getColor(R.color.hui_cccccc));
            mButUploadView.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored. All four conditions are re-read, so unchecking disables the button
        // even when every field is filled.
        if (checkButtonIsClickAble()) {
            setButtonClickable(true);
        } else {
            setButtonClickable(false);
        }
    }

    @Override
    public void onNetworkChange(NetworkStats stats) {
        // Reacts only while an upload is running and only when the network type differs
        // from the last one seen. The initial -1 makes the first change always count.
        if (UploadManager.getInstance().getUploadStatus() == UploadManager.UPLOAD_STATUS_RUNNING && mLastNetWorkCode != stats.getNetworkType()) {
            // A change from type 0 to type 999 only records the new type. It neither pauses nor
            // warns.
            if (mLastNetWorkCode == 0 && stats.getNetworkType() == 999) {
                mLastNetWorkCode = stats.getNetworkType();
            } else {
                mLastNetWorkCode = stats.getNetworkType();
                // With no reachable network the manager is paused and the fail callback is called
                // directly. That call shows the retry label, and the button stays enabled for a
                // restart.
                if (!stats.isReachable()) {
                    UploadManager.getInstance().pauseUploadByNoNetWork();
                    doUploadFail(UploadManager.FAIL_BY_NO_NETWORK);
                } else if (stats.networkMobile()) {
                    // On mobile data the upload pauses first, then asks. The right button resumes
                    // it. The left button leaves it paused until the user taps continue.
                    if (mDialog == null || !mDialog.isShowing()) {
                        setUploadPause();
                        mDialog = showNetWorkWarningDialog(new IOnDialogTwoHorizontalBtnsClickListener() {
                            @Override
                            public void onLeftBtnClick() {

                            }

                            @Override
                            public void onRightBtnClick() {
                                setUploadResume();
                            }
                        });
                    }
                } else {
                    // Any other reachable network type also pauses the upload. The user resumes it
                    // from the button.
                    setUploadPause();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This stops the parent from intercepting the gesture. Returning false lets the EditText
        // still handle the touch and scroll.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    private class InputTextWatcher implements TextWatcher {
        private int mType;
        private int editStart;
        private int editEnd;
        private int limitCount;
        /**
         * The field is held weakly. If it has been collected, afterTextChanged does nothing.
         */
        private final WeakReference<EditText> mWeakReferenceEditText;

        private InputTextWatcher(int type, EditText editText) {
            mType = type;
            mWeakReferenceEditText = new WeakReference<EditText>(editText);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mWeakReferenceEditText.get() != null) {
                editStart = mWeakReferenceEditText.get().getSelectionStart();
                editEnd = mWeakReferenceEditText.get().getSelectionEnd();
                String inputStr = s.toString().trim();
                if (mType == 1) {
                    limitCount = 30;
                } else {
                    limitCount = 400;
                }
                // countNum is how far the trimmed text's byte count from
                // StringUtils.getStringByteNum exceeds the field limit.
                int countNum = StringUtils.getStringByteNum(inputStr) - limitCount;
                if (countNum > 0) {
                    // The overflow is halved and rounded up to get a character count. Example: a
                    // 33-byte name against 30 gives countNum 3, so 2 characters are removed before
                    // the cursor.
                    int deleteNum = countNum % 2 == 0 ? countNum / 2 : countNum / 2 + 1;
                    int start = editStart - deleteNum;
                    int length = s.length();
                    // start is kept within the text length before deleting up to the selection
                    // end.
                    if (start > length) {
                        start = length;
                    }
                    s.delete(start, editEnd);
                    // Setting the shortened text notifies this watcher again. That second pass
                    // runs with the reduced text.
                    mWeakReferenceEditText.get().setText(s);
                    inputStr = s.toString().trim();
                    // The cursor moves to the end of the trimmed text.
                    mWeakReferenceEditText.get().setSelection(inputStr.length());
                }
                // The counter shows half the byte count. Example: 30 bytes in the name shows
                // 15/15.
                setInputNumLimit(mType, StringUtils.getStringByteNum(inputStr) / 2);

                // Every edit also re-evaluates whether the upload button may be enabled.
                setButtonClickable(checkButtonIsClickAble());
            }
        }
    }

    /**
     * The denominators 15 and 200 are the byte limits 30 and 400 halved, matching the halved
     * counts passed in.
     */
    private void setInputNumLimit(int type, int num) {
        if (type == 1) {
            mTvGameNameLimit.setText(num + "/15");
        } else {
            mTvGameInfoLimit.setText(num + "/200");
        }
    }

    /**
     * The button is clickable only when the trimmed name, description and path are all non-empty
     * and the agreement box is checked.
     */
    private boolean checkButtonIsClickAble() {
        return !TextUtils.isEmpty(mEtGameName.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEtGameInfo.getText().toString().trim()) &&
                !TextUtils.isEmpty(mEtGamePath.getText().toString().trim()) && mCheckBoxAggree.isChecked();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen unregisters from network changes, cancels any upload in progress and
        // detaches the upload callback.
        NetworkReachabilityManager.removeOnNetworkChangeListener(this);
        UploadManager.getInstance().cancel();
        UploadManager.getInstance().remoUploadChangeListener();
    }
}
