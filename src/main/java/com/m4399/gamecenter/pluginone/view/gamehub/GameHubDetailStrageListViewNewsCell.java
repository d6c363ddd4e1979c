/*
 * Fills one news-style list row with a thumbnail, corner marks, a title, an author and a formatted
 * date. Three bindDataToView overloads take a news item, a strategy search result or a video item.
 * Each overload writes into the same six child views, which initView looks up once. Each overload
 * also sets the visibility of both corner marks itself, so the last bind decides which mark shows,
 * if any.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.gamehub.DataNewsModel;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubVideoModel;
import com.m4399.gamecenter.pluginone.models.gamehub.NewsType;
import com.m4399.libs.models.gamehub.GameHubDetailStrategySearchModel;
import com.m4399.libs.quickadapter.BaseQuickCell;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.ImageUtils;

public class GameHubDetailStrageListViewNewsCell extends BaseQuickCell{
    private ImageView mNewsIcon ;
    private ImageView mNewsMark ;
    private ImageView mVideoMark ;
    private TextView mNewsTitle ;
    private TextView mNewsAuthor ;
    private TextView mNewsUpdateTime ;

    /**
     * Looks up the child views right after the base class constructor, because initView reads them
     * through getView().
     */
    public GameHubDetailStrageListViewNewsCell(Context context, ViewGroup parent, int resId) {
        super(context, parent, resId);
        initView() ;
    }

    @Override
    protected void initView() {
        View parentView = getView();
        mNewsIcon = (ImageView) parentView.findViewById(R.id.mGameHubDetailStrageNewsIcon) ;
        mNewsMark = (ImageView) parentView.findViewById(R.id.mGameHubDetailStrageNewsMark) ;
        mVideoMark = (ImageView) parentView.findViewById(R.id.mGameHubDetailStrageVideoMark) ;
        mNewsTitle = (TextView) parentView.findViewById(R.id.mGameHubDetailStrageNewsTitle) ;
        mNewsAuthor = (TextView) parentView.findViewById(R.id.mGameHubDetailStrageNewsAuthor) ;
        mNewsUpdateTime = (TextView) parentView.findViewById(R.id.mGameHubDetailStrageNewsUpdateTime) ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4399_view_gamehub_detail_strage_listview_news_cell;
    }


    /**
     * The news type picks the corner mark. Strategy, Evaluation and Information each show their
     * own mark drawable, and any other type hides it. The video mark is always hidden for news
     * items.
     */
    public void bindDataToView(DataNewsModel model) {
        ImageUtils.displayImage(model.getLitpic(),mNewsIcon,
                R.drawable.m4399_patch9_common_imageloader_douwa_default);
        mVideoMark.setVisibility(View.GONE);
        if(model.getNewsType() == NewsType.Strategy){
            mNewsMark.setVisibility(View.VISIBLE);
            mNewsMark.setBackgroundResource(R.drawable.m4399_png_corner_mark_guide);
        }else if(model.getNewsType() == NewsType.Evaluation){
            mNewsMark.setVisibility(View.VISIBLE);
            mNewsMark.setBackgroundResource(R.drawable.m4399_png_corner_mark_evaluation);
        }else if(model.getNewsType() == NewsType.Information){
            mNewsMark.setVisibility(View.VISIBLE);
            mNewsMark.setBackgroundResource(R.drawable.m4399_png_corner_mark_infor);
        }else{
            mNewsMark.setVisibility(View.GONE);
        }
        mNewsTitle.setText(model.getTitle()) ;
        mNewsAuthor.setText(model.getAuthor());
        // The publish date goes through DateUtils.converDatetime and then getDateMonthDay. The
        // resulting text fills the argument of the news time string.
        String upTime = DateUtils.getDateMonthDay(DateUtils.converDatetime(model.getPubdate()));
        mNewsUpdateTime.setText(getContext().getString(R.string.gamehub_detail_forum_strategy_news_time, upTime));
    }

    /**
     * Search results fill no author here. The author view shows the formatted publish date
     * instead, the separate update-time view is hidden, and both corner marks are hidden.
     */
    public void bindDataToView(GameHubDetailStrategySearchModel model) {
        ImageUtils.displayImage(model.getLitpic(),mNewsIcon,
                R.drawable.m4399_patch9_common_imageloader_douwa_default);
        mNewsMark.setVisibility(View.GONE);
        mVideoMark.setVisibility(View.GONE);
        mNewsTitle.setText(model.getTitle()) ;
        String upTime = DateUtils.getDateMonthDay(DateUtils.converDatetime(model.getPubdate()));
        mNewsAuthor.setText(getContext().getString(R.string.gamehub_detail_forum_strategy_news_time, upTime));
        mNewsUpdateTime.setVisibility(View.GONE);
    }

    /**
     * Video items show the video mark in place of a news mark. They take the thumbnail from the
     * poster URL and date the row from getDateline rather than from a publish date.
     */
    public void bindDataToView(GameHubVideoModel model) {
        mVideoMark.setVisibility(View.VISIBLE);
        mNewsMark.setVisibility(View.GONE);
        ImageUtils.displayImage(model.getVideo_poster(),mNewsIcon,
                R.drawable.m4399_patch9_common_imageloader_douwa_default);
        mNewsAuthor.setText(model.getAuthor());
        mNewsTitle.setText(model.getTitle()) ;
        String upTime = DateUtils.getDateMonthDay(DateUtils.converDatetime(model.getDateline()));
        mNewsUpdateTime.setText(getContext().getString(R.string.gamehub_detail_forum_strategy_news_time, upTime));
    }
    @Override
    protected void inflateView(ViewGroup parent) {
        // Inflation works as in the directory cell. It is skipped for a non-positive layout id,
        // the row is not attached to parent, and the root is tagged with this cell so the cell can
        // be recovered from the view.
        if (getLayoutId() > 0) {
            mConvertView = LayoutInflater.from(getContext()).inflate(getLayoutId(), parent, false);
            mConvertView.setTag(this);
        }
    }
}
