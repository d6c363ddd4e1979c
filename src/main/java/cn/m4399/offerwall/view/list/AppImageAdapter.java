/*
 * Fills a RecyclerView with the posters of one PosterBean, one item per entry in its poster list.
 * onCreateViewHolder inflates the item layout and makes the adapter its click handler.
 * onBindViewHolder stores the position in the item's tag and loads the poster through Glide.
 * onClick reads that tag back and reports the position to the AppClickListener, if one is set. The
 * first item differs from the rest: it has no divider, and it shows a play button only when the
 * bean reports a video.
 */
package cn.m4399.offerwall.view.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.model.bean.PosterBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.WeakReference;

public class AppImageAdapter extends RecyclerView.Adapter<AppImageViewHolder> implements View.OnClickListener {
    /**
     * Held weakly so the adapter does not keep the Context alive; every use calls get() again.
     */
    protected WeakReference<Context> contextRef;
    private PosterBean imageList;
    private AppClickListener clickListener;

    public AppImageAdapter(Context context) {
        contextRef = new WeakReference<>(context);
        imageList = new PosterBean();
    }

    public PosterBean getImageList() {
        return imageList;
    }

    public AppImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.m4399_fw_item_app_image_info, parent, false);
        AppImageViewHolder imageViewHolder = new AppImageViewHolder(item);
        // One handler serves every item, and it tells items apart only by the tag set during
        // binding.
        item.setOnClickListener(this);
        return imageViewHolder;
    }

    public void setImageList(PosterBean imageList) {
        this.imageList = imageList;
    }

    public void setClickListener(AppClickListener appClickListener) {
        clickListener = appClickListener;
    }

    public void bindImageHolder(AppImageViewHolder holder, int position) {
        // Stored as a string because onClick parses it back with Integer.parseInt, e.g. position 2
        // becomes the tag "2".
        holder.itemView.setTag("" + position);
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
            if (imageList.isVideoAvailable()) {
                holder.playButton.setVisibility(View.VISIBLE);
            } else {
                holder.playButton.setVisibility(View.GONE);
            }
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);
        }

        // 宿主 Activity 已销毁时不再加载图片
        if (!(contextRef.get() instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) contextRef.get()).isDestroyed()) {
            // Reached when the context is not an Activity, when the device is below API 17 where
            // Activity.isDestroyed does not exist, or when the Activity is still alive.
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            Drawable placeholder = contextRef.get().getResources()
                    .getDrawable(R.drawable.m4399_fw_ic_empty_app_image);
            // One placeholder serves both while loading and on error; DiskCacheStrategy.SOURCE
            // keeps the original downloaded data in Glide's disk cache.
            Glide.with(contextRef.get())
                    .load(imageList.getPosters().get(position))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(new AppImageTarget(this, holder.image));
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the poster list of whichever bean setImageList last stored.
        return imageList.getPosters().size();
    }

    @Override
    public void onBindViewHolder(AppImageViewHolder holder, final int position) {
        bindImageHolder(holder, position);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(Integer.parseInt(view.getTag().toString()));
        }
    }

    @Override
    public AppImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }
}
