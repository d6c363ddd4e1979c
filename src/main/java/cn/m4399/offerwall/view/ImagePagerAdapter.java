/*
 * Pages through a list of image URLs, building one ImageView a page that Glide fills, fitted to
 * the centre, with the empty-image drawable both while it loads and on error. The pager keeps each
 * ImageView returned by instantiateItem as that page's key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package cn.m4399.offerwall.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cn.m4399.offerwall.R;

/** One full-screen image a page. */
class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> imageUrls;

    ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The count follows the list as it was handed in; a later change to that list needs
        // notifyDataSetChanged before the pager sees it.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(imageUrls.get(position))
                .placeholder(R.drawable.m4399_fw_ic_empty_app_image)
                .error(R.drawable.m4399_fw_ic_empty_app_image).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
