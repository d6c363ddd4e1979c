/*
 * Shows a game hub upload introduction panel, built from an UploadModel: a cover image and three
 * tappable views, each of which opens another plugin page. setModel must run before the view is
 * built, because initView and every click handler read the model without a null check. The cover
 * image loads through ImageUtils with a weak-referenced callback that changes the scale mode once
 * a bitmap arrives. Each page launch packs a Bundle and hands it to a router obtained from
 * ApplicationBase.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.controllers.web.BackEventType;
import com.m4399.libs.controllers.web.ScreenOrientation;
import com.m4399.libs.models.gamehub.GameHubTab;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.utils.BitmapUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.NumberUtils;

import java.lang.ref.WeakReference;

/**
 * 上传简介
 *
 */
public class GameHubDetailTabUpLoadFragment extends BaseFragment implements View.OnClickListener {

    /**
     * It is set only through setModel and stays null until then, yet initView and every click
     * handler dereference it.
     */
    private GameHubTab.UploadModel mUploadModel;

    public void setModel(GameHubTab.UploadModel model) {
        this.mUploadModel = model;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_up_load;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        ImageView imgCover = (ImageView) mainView.findViewById(R.id.up_load_cover);
        View btnUpLoad = mainView.findViewById(R.id.up_load_btn);
        View tvShouldKnow = mainView.findViewById(R.id.up_load_should_know);
        View tvStatement = mainView.findViewById(R.id.up_load_statement);
        btnUpLoad.setOnClickListener(this);
        tvShouldKnow.setOnClickListener(this);
        tvStatement.setOnClickListener(this);
        // The cover URL comes from the model, so a fragment whose view is created before setModel
        // fails here.
        setImage(imgCover, mUploadModel.getCover());
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initView reach this switch; any other id falls
        // through and does nothing.
        switch (v.getId()){
            case R.id.up_load_btn:
                openUploadPage();//上传按钮
                break;
            case R.id.up_load_should_know:
                openGameUploadShouldKnow();//应该知道什么
                break;
            case R.id.up_load_statement:
                openStatement();//免责声明
                break;
        }
    }

    private void setImage(final ImageView image, String url) {
        // FIT_XY applies while the placeholder drawable is shown, so the placeholder is stretched
        // to fill the view. The callback switches to CENTER_CROP once a real bitmap loads, so the
        // cover is cropped instead of distorted.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.displayImage(url, image, R.drawable.m4399_patch9_common_imageloader_douwa_default,
                new MyBitmapCallBack(image));
    }

    /**
     * This nested class is static and holds the ImageView only by WeakReference, so a pending
     * image load does not keep the view, or the layout it belongs to, reachable.
     */
    private static class MyBitmapCallBack extends BitmapUtils.BitmapCallBack {

        private final WeakReference<ImageView> mImageView;

        public MyBitmapCallBack(ImageView image) {
            mImageView = new WeakReference<>(image);
        }

        @Override
        public void getBitmap(Bitmap bitmap, boolean isFromCache) {
            // If the bitmap is null or the view has already been collected, nothing changes: the
            // placeholder and its FIT_XY scaling stay as they are.
            if (bitmap != null && mImageView != null && mImageView.get() != null) {
                mImageView.get().setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageView.get().setImageBitmap(bitmap);
            }
        }
    }

    private void openUploadPage() {
        Bundle bundle = new Bundle();
        // This passes the model's thread id under the upload-url extra key. It opens the page
        // through getPluginLoginedRouter, while the other two pages use getPluginRouter.
        bundle.putString("intent.extra.user.for.upload.url", mUploadModel.getThreadId());
        ApplicationBase.getApplication().getRouterManager().getPluginLoginedRouter().openPlugin(
                getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubUploadApkActivity", bundle);
    }

    private void openGameUploadShouldKnow(){
        Bundle bundle = new Bundle();
        // NumberUtils.toInt converts the thread id string to an int for the topic page. The reply
        // id is passed as an empty string and the hub-entry flag as 0.
        bundle.putInt("intent.extra.gamehub.topic.id", NumberUtils.toInt(mUploadModel.getThreadId()));
        bundle.putString("intent.extra.gamehub.topic.reply.id", "");
        bundle.putInt("intent.extra.gamehub.topic.is.show.gamehub.entry", 0);
        IPluginRouter iPluginRouter = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
        iPluginRouter.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubForumTopicActivity", bundle);
    }

    private void openStatement() {
        Bundle args = new Bundle();
        args.putString("intent.extra.webview.title", getString(R.string.up_load_statement));
        args.putString("intent.extra.webview.url", mUploadModel.getDisclaimer());
        args.putSerializable("intent.extra.webview.actionbar.back.type", BackEventType.WEBVIEW_BACK);
        args.putSerializable("intent.extra.webview.screenorientation", ScreenOrientation.PORTRAIT);
        IPluginRouter iPluginRouter = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
        // When the disclaimer URL is empty, null is passed instead of args, so the title, URL,
        // back behaviour and portrait orientation extras are all dropped.
        iPluginRouter.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "com.m4399.gamecenter.pluginone.controllers.WebViewActivity", TextUtils.isEmpty(mUploadModel.getDisclaimer()) ? null : args);
    }
}
