/*
 * Opens the full-screen image pager on the tapped poster, passing the detail page's poster URLs
 * and the tapped index as intent extras.
 */
package cn.m4399.offerwall.view;

import android.content.Intent;

import java.util.ArrayList;

import cn.m4399.offerwall.view.list.AppClickListener;

/** A poster tap opens the image pager on that poster. */
class ImageClickListener implements AppClickListener {
    final DetailTaskInfoActivity activity;

    ImageClickListener(DetailTaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        // The posters are put into a new ArrayList because putStringArrayListExtra takes only that
        // type.
        intent.putStringArrayListExtra("ImageUrls",
                new ArrayList<>(activity.imageAdapter.getImageList().getPosters()));
        intent.putExtra("ImagePosition", position);
        activity.startActivity(intent);
    }
}
