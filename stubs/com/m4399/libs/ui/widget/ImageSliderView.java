// Stand-in for the host's picture slider: one picture per item, turned every 3 s while playing; a tap
// tells the listener the shown item's index.
package com.m4399.libs.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.m4399.libs.R;
import com.m4399.libs.models.IImageSliderModel;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ImageUtils;

import java.util.List;

public class ImageSliderView extends ViewFlipper {
    public interface OnSliderItemClickListener {
        void onSliderItemClick(int index);
    }

    private OnSliderItemClickListener mListener;

    public ImageSliderView(Context context) {
        super(context);
        setFlipInterval(3000);
        setMinimumHeight(DensityUtils.dip2px(context, 120));
    }

    public void setOnImageSliderItemClickListener(OnSliderItemClickListener listener) {
        mListener = listener;
    }

    public void setImageSliderViewVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDataSource(List<? extends IImageSliderModel> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.displayImage(items.get(i).getImageUrl(), image, R.drawable.m4399_png_game_icon_tag);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onSliderItemClick(index);
                    }
                }
            });
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 120)));
        }
    }

    public void startPlay() {
        startFlipping();
    }

    public void stopPlay() {
        stopFlipping();
    }
}
