/*
 * Plays a video in full screen from a URL and a title taken from the starting intent, with a
 * MediaController overlay. The views come from the layout, or are built in code inside the content
 * root when the layout has no parent container; either way the VideoView sits at index 0, beneath
 * the title, centre text and spinner. lastPlayPosition is shared across the lifecycle: onPause
 * records it, onSaveInstanceState stores it, initView restores it, and onStart and onResume seek
 * to it. The end of playback finishes the activity, and errors either finish it after a toast or
 * show a one-button dialog that finishes it.
 */
package com.m4399.gamecenter.pluginone.controllers.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogOneButtonTheme;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ResourceUtils;
import com.m4399.libs.utils.TextViewUtils;
import com.m4399.libs.utils.ToastUtils;
import com.unipay.tools.DensityUtil;

/**
 * Implements OnPreparedListener so that onPrepared can hide the loading text and spinner once the
 * stream is ready.
 */
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {
    private VideoView mVideoView;
    private TextView mTvTitle;
    private TextView mTvCenter;
    private ProgressBar mPbLoading;
    private String mUrl;
    private String mTitle;
    private MediaController mController;
    /**
     * Playback position in milliseconds; 0 means play from the start.
     */
    int lastPlayPosition = 0;

    public VideoPlayActivity() {
        // TAG is inherited from BaseActivity and tags the error log in the error listener.
        TAG = "VideoPlayActivity";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // mUrl is parsed into a Uri in initView without a null check.
        mUrl = intent.getStringExtra("intent.extra.video.url");
        mTitle = intent.getStringExtra("intent.extra.video.title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are applied before the base onCreate so that the window is already full screen
        // when content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    protected int getLayoutResID() {
        return R.layout.m4399_activity_video_play;
    }

    protected void initView(Bundle savedInstanceState) {
        // Only a recreated activity has a saved state, and the key matches the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            lastPlayPosition = savedInstanceState.getInt("position");
            MyLog.d("bundlePosition", lastPlayPosition + "");
        }
        mTvTitle = (TextView) findViewById(R.id.tv_video_title);
        mTvCenter = (TextView) findViewById(R.id.tv_center_text);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mController = new MediaController(this);

        RelativeLayout containerLayout;
        containerLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        // Tries the application context first and uses the activity context only if that
        // constructor throws.
        try {
            mVideoView = new VideoView(getApplicationContext());
        } catch (Exception e) {
            mVideoView = new VideoView(this);
        }
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (containerLayout != null) {
            // Index 0 draws the video beneath the siblings from the layout, so the overlays stay
            // visible.
            containerLayout.addView(mVideoView, 0, layoutParams);
        } else {
            // No layout parent: rebuild the views inside the content root
            ViewGroup contentLayout = (ViewGroup) ((ViewGroup) (findViewById(android.R.id.content))).getChildAt(0);
            contentLayout.removeAllViews();

            mTvTitle = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams titleLayoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.leftMargin = DensityUtil.dip2px(30.0f);
            mTvTitle.setTextSize(15.0f);
            mTvTitle.setLayoutParams(titleLayoutParams);
            mTvTitle.setBackgroundResource(com.m4399.libs.R.drawable.m4399_png_video_play_tag_text_bg);
            // Starts hidden; the touch listener below shows and hides it.
            mTvTitle.setVisibility(View.GONE);
            contentLayout.addView(mTvTitle, titleLayoutParams);

            mTvCenter = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams infoParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            infoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mTvCenter.setLayoutParams(infoParams);
            mTvCenter.setText(ResourceUtils.getString(com.m4399.libs.R.string.video_play_activity_loading_video));
            // Uses the same id as the layout version so that the spinner's BELOW rule can refer to
            // this view.
            mTvCenter.setId(R.id.tv_center_text);
            contentLayout.addView(mTvCenter, infoParams);

            mPbLoading = new ProgressBar(getApplicationContext());
            RelativeLayout.LayoutParams progressLayoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // BELOW puts the spinner under the centre text, and CENTER_IN_PARENT centres it.
            progressLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_center_text);
            progressLayoutParams.topMargin = DensityUtil.dip2px(5.0f);
            progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mPbLoading.setLayoutParams(progressLayoutParams);
            contentLayout.addView(mPbLoading, progressLayoutParams);

            // Index 0 again, so the views added above draw over the video.
            contentLayout.addView(mVideoView, 0, layoutParams);
        }

        TextViewUtils.setViewText(mTvTitle, mTitle);
        mVideoView.setKeepScreenOn(true);
        mVideoView.setOnPreparedListener(this);
        final Uri uri = Uri.parse(mUrl);
        // 加载视频
        mVideoView.setVideoURI(uri);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MyLog.e(TAG, "what==" + what + "==extra==" + extra);
                // && binds tighter than ||, so this matches either MEDIA_ERROR_UNKNOWN with one of
                // the four listed extras, or what 261 with extra -1003. Those cases finish after
                // one second with a toast; every other error shows the dialog.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && (extra == MediaPlayer.MEDIA_ERROR_IO ||
                        extra == MediaPlayer.MEDIA_ERROR_SYSTEM ||
                        extra == 404 ||
                        extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) ||
                        what == 261 && extra == -1003) {
                    // new Handler() binds to the looper of the calling thread, so finish and the
                    // toast run on that thread after 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayActivity.this.finish();
                            ToastUtils.showToast("该视频资源可能已被删除~");
                        }
                    }, 1000);
                } else {
                    DialogWithButtons dialog = new DialogWithButtons(VideoPlayActivity.this);
                    dialog.setOnDialogOneButtonClickListener(new DialogWithButtons.IOnDialogOneButtonClickListener() {
                        public void onButtonClick() {
                            finish();
                        }
                    });
                    dialog.setDialogOneButtomTheme(DialogOneButtonTheme.Default);
                    String bodyTitle = "抱歉,该视频无法播放,请重试";
                    String btnContent = "确定";
                    dialog.show(bodyTitle, null, btnContent);
                }
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Detaches the surface before reset and reattaches the holder afterwards, then
                // closes the screen.
                mp.setDisplay(null);
                mp.reset();
                mp.setDisplay(mVideoView.getHolder());
                finish();
            }
        });
        mVideoView.setMediaController(mController);
        mController.setMediaPlayer(mVideoView);
        mVideoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reads the controller state before VideoView handles the touch, so the title is
                // shown when the controller is about to appear and hidden when it is about to go.
                if (mController.isShowing()) {
                    mTvTitle.setVisibility(View.GONE);
                } else {
                    mTvTitle.setVisibility(View.VISIBLE);
                }
                // Returning false lets VideoView still process the touch that toggles the
                // controller.
                return false;
            }
        });
        mVideoView.requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stays visible until onPrepared hides it.
        mPbLoading.setVisibility(View.VISIBLE);
        mVideoView.start();

        // Seeks to 0 on a first launch, or to the restored position after recreation.
        mVideoView.seekTo(lastPlayPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
        // Seeks again so that playback returns to the position recorded in onPause.
        mVideoView.seekTo(lastPlayPosition);
    }

    @Override
    protected void onPause() {
        // A position of 0 is not recorded, so an earlier value survives. For example, a player
        // paused at 12000 ms that reads 0 on a later pause keeps 12000.
        if (mVideoView.getCurrentPosition() != 0) {
            lastPlayPosition = mVideoView.getCurrentPosition();
        }
        mVideoView.pause();
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mTvCenter.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initView under the same key.
        outState.putInt("position", lastPlayPosition);
    }

    @Override
    protected void onDestroy() {
        // Stops playback and releases the player before the activity goes.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    protected void initActionBar() {
        setTitle(com.m4399.libs.R.string.play_video);
    }
}
