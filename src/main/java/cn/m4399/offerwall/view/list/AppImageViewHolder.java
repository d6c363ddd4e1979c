/*
 * Caches the poster image, play button and divider of one inflated item so that binding does not
 * look them up again.
 */
package cn.m4399.offerwall.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.m4399.offerwall.R;

public class AppImageViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    ImageView image;
    ImageView playButton;
    View divider;

    public AppImageViewHolder(View itemView) {
        super(itemView);

        // This field hides the inherited itemView but holds the same view.
        this.itemView = itemView;
        image = (ImageView) itemView.findViewById(R.id.iv_app_image_info);
        playButton = (ImageView) itemView.findViewById(R.id.btn_play_video);
        divider = itemView.findViewById(R.id.divider);
    }
}
