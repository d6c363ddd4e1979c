// Stand-in for the host's full-screen image viewer cell: it shows the image and asks to be closed on a tap.
package com.m4399.libs.ui.views.comment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.m4399.libs.utils.ImageUtils;

public class PopupWindowImageViewerCell extends FrameLayout {

    public enum ImageViewerType {
        CircleImage
    }

    public interface IDismissWindowListener {
        void onDismiss();
    }

    private final ImageView mImageView;
    private IDismissWindowListener mDismissListener;

    public PopupWindowImageViewerCell(Context context, ImageViewerType type) {
        super(context);
        setBackgroundColor(0xCC000000);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
    }

    public void setThumbnailUrl(String url) {
    }

    public void setShouldSaveButton(boolean shouldSave) {
    }

    public void setImageIconUrl(String url, int placeholderRes) {
        ImageUtils.displayImage(url, mImageView, placeholderRes);
    }

    public void setDismissWindowListener(IDismissWindowListener listener) {
        mDismissListener = listener;
    }
}
