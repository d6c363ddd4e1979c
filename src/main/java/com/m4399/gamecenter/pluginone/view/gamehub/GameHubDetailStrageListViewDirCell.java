/*
 * Binds one strategy directory entry to a list row with an icon, an optional video corner mark, a
 * title and a count summary. The constructor looks up the four child views once. After that,
 * bindDataToView fills them from a DirModel each time it is called. The icon comes from the
 * model's image URL when there is one, and otherwise from a bundled drawable picked by directory
 * type. The summary format is chosen by type in both cases.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubDetailStrageModel;
import com.m4399.libs.quickadapter.BaseQuickCell;
import com.m4399.libs.utils.ImageUtils;

public class GameHubDetailStrageListViewDirCell extends BaseQuickCell{
    private ImageView mDirIcon ;
    private ImageView mDirMark ;
    private TextView mDirTitle ;
    private TextView mDirSummary ;

    /**
     * initView runs only after the superclass constructor has returned, so getView() can return
     * the row layout before the child views are looked up.
     */
    public GameHubDetailStrageListViewDirCell(Context context, ViewGroup parent, int resId) {
        super(context, parent, resId);
        initView() ;
    }

    @Override
    protected void initView() {
        View parentView = getView();
        mDirIcon = (ImageView) parentView.findViewById(R.id.mGameHubDetailStrageDirIcon) ;
        mDirMark = (ImageView) parentView.findViewById(R.id.mGameHubDetailStrageDirMark) ;
        mDirTitle = (TextView) parentView.findViewById(R.id.mGameHubDetailStrageDirTitle) ;
        mDirSummary = (TextView) parentView.findViewById(R.id.mGameHubDetailStrageDirSummary) ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4399_view_gamehub_detail_strage_listview_dir_cell;
    }

    /**
     * Every path sets both the mark visibility and the summary text, so binding the same cell
     * again with another type leaves no mark from the earlier entry. Example: a Video entry with
     * an empty image URL gets the bundled video icon, a visible video mark, and the video summary
     * format filled with getNum().
     */
    public void bindDataToView(GameHubDetailStrageModel.DirModel dirModel) {
        String imgUrl = dirModel.getImg() ;
        // With a remote image, only Video is handled differently; Essence, Question and any other
        // type all take the topic summary and no mark.
        if(!TextUtils.isEmpty(imgUrl)){
            ImageUtils.displayImage(imgUrl,mDirIcon,
                    R.drawable.m4399_patch9_common_imageloader_gameicon_default);
            if(dirModel.getDirType() == GameHubDetailStrageModel.DirModel.DirType.Video){
                mDirMark.setVisibility(View.VISIBLE);
                mDirMark.setBackgroundResource(R.drawable.m4399_png_corner_mark_video);
                mDirSummary.setText(String.format(getContext().getString(R.string.gamehub_detail_forum_strategy_dir_summary_video), dirModel.getNum()));
            }else{
                mDirMark.setVisibility(View.GONE);
                mDirSummary.setText(String.format(getContext().getString(R.string.gamehub_detail_forum_strategy_dir_summary_topic), dirModel.getNum()));
            }
        }else{
            // Without an image URL, Essence, Video and Question each set a bundled icon. Any other
            // type only hides the mark and takes the topic summary.
            if(dirModel.getDirType() == GameHubDetailStrageModel.DirModel.DirType.Essence){
                mDirIcon.setImageResource(R.drawable.m4399_png_game_detail_guide_icon_essay);
                mDirMark.setVisibility(View.GONE);
                mDirSummary.setText(String.format(getContext().getString(R.string.gamehub_detail_forum_strategy_dir_summary_topic), dirModel.getNum()));
            }else if(dirModel.getDirType() == GameHubDetailStrageModel.DirModel.DirType.Video) {
                mDirIcon.setImageResource(R.drawable.m4399_png_game_detail_guide_icon_video);
                mDirMark.setVisibility(View.VISIBLE);
                mDirMark.setBackgroundResource(R.drawable.m4399_png_corner_mark_video);
                mDirSummary.setText(String.format(getContext().getString(R.string.gamehub_detail_forum_strategy_dir_summary_video), dirModel.getNum()));
            }else if(dirModel.getDirType() == GameHubDetailStrageModel.DirModel.DirType.Question) {
                mDirMark.setVisibility(View.GONE);
                mDirIcon.setImageResource(R.drawable.m4399_png_game_detail_guide_icon_question);
                mDirSummary.setText(String.format(getContext().getString(R.string.gamehub_detail_forum_strategy_dir_summary_topic), dirModel.getNum()));
            }else{
                mDirMark.setVisibility(View.GONE);
                mDirSummary.setText(String.format(getContext().getString(R.string.gamehub_detail_forum_strategy_dir_summary_topic), dirModel.getNum()));
            }
        }
        mDirTitle.setText(dirModel.getName());
    }

    @Override
    protected void inflateView(ViewGroup parent) {
        // A layout id of zero or less skips inflation and leaves mConvertView unassigned.
        // Inflating against parent without attaching lets the parent's layout params apply to the
        // root. The tag lets any holder of the view get this cell back through getTag().
        if (getLayoutId() > 0) {
            mConvertView = LayoutInflater.from(getContext()).inflate(getLayoutId(), parent, false);
            mConvertView.setTag(this);
        }
    }

}
