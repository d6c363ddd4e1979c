// Stand-in for the host's picture preview cell: the picture over the whole cell, a progress line while it
// loads; a tap tells the thumb-tap listener.
package com.m4399.libs.ui.views.preview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.controllers.file.OnFileDownloadListener;
import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.utils.ImageUtils;

public class PreviewLayout extends FrameLayout {

    public interface OnShrinViewTapListener {
        void onShrinkageTapClick();
    }

    public interface OnThumbViewTapListener {
        void onViewTap();
    }

    private final ImageView mImage;
    private final TextView mState;
    private OnThumbViewTapListener mThumbListener;
    private OnFileDownloadListener mDownloadListener;

    public PreviewLayout(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mState = new TextView(context);
        mState.setTextColor(0xFFFFFFFF);
        addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mThumbListener != null) {
                    mThumbListener.onViewTap();
                }
            }
        });
    }

    public void setOnShrinViewTapListener(OnShrinViewTapListener listener) {
    }

    public void setOnThumbViewTapListener(OnThumbViewTapListener listener) {
        mThumbListener = listener;
    }

    public void setFileDownloadListener(OnFileDownloadListener listener) {
        mDownloadListener = listener;
    }

    public void bindCellDataWith(FileModel file) {
        ImageUtils.displayImage(file.getSrcUrl(), mImage, R.drawable.m4399_png_common_imageloader_usericon);
    }

    public void showStartLoadView() {
        mState.setVisibility(VISIBLE);
        mState.setText("…");
    }

    public void showLoadSrcSucceededView() {
        mState.setVisibility(GONE);
    }

    public void showLoadSrcFailedView() {
        mState.setVisibility(VISIBLE);
        mState.setText("×");
    }

    public void setLoadProgress(long progress, long total) {
        mState.setText(total > 0 ? progress * 100 / total + "%" : "…");
    }
}
