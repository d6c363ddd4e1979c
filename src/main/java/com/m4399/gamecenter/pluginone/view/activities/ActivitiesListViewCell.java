/*
 * Renders one activity entry in a list: image, title, start–end date range, description, a
 * colour-coded status and an optional cancel button. The cell inflates its own layout without
 * attaching it, tags that view with itself and looks up its child views in initView. bindData then
 * fills the views from an ActivitiesInfoModel. Callers reach the cancel button through
 * getCancelButton to attach their own behaviour.
 */
package com.m4399.gamecenter.pluginone.view.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.activities.ActivitiesInfoModel;
import com.m4399.libs.quickadapter.BaseQuickCell;
import com.m4399.libs.utils.DateUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.TextViewUtils;

public class ActivitiesListViewCell extends BaseQuickCell {

    private ImageView mActivityImage;
    private TextView mActivityTitle;
    private TextView mActivityStatus;
    private TextView mActivityDate;
    private TextView mActivityContent;
    private Button mCancelButton;

    public ActivitiesListViewCell(Context context, ViewGroup viewGroup, int size) {
        super(context, viewGroup, size);
        initView();
    }

    @Override
    protected void initView() {
        View parentView = getView();
        mActivityTitle = (TextView) parentView.findViewById(R.id.tv_activity_title);
        mActivityStatus = (TextView) parentView.findViewById(R.id.tv_activity_status);
        mActivityImage = (ImageView) parentView.findViewById(R.id.iv_activity_image);
        mActivityDate = (TextView) parentView.findViewById(R.id.tv_activity_date);
        mActivityContent = (TextView) parentView.findViewById(R.id.tv_activity_content);
        mCancelButton = (Button) parentView.findViewById(R.id.activity_cancel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4399_view_activity_list_cell;
    }

    /**
     * Exposed so the owner can attach its own click handling; bindData only controls its
     * visibility.
     */
    public Button getCancelButton(){
        return mCancelButton;
    }

    /**
     * 绑定数据
     * @param activityInfo
     */
    public void bindData(ActivitiesInfoModel activityInfo) {
        TextViewUtils.setViewText(mActivityTitle, activityInfo.getTitle());
        // Start and end times are converted through DateUtils, each formatted as yyyy-MM-dd, and
        // inserted into the two placeholders of the activity_list_cell_date string resource.
        String activityDateStr = getContext().getString(R.string.activity_list_cell_date, DateUtils.getDateFormatStr(DateUtils.converDatetime(activityInfo.getStartTime()), "yyyy-MM-dd"),
                DateUtils.getDateFormatStr(DateUtils.converDatetime(activityInfo.getEndTime()), "yyyy-MM-dd"));
        TextViewUtils.setViewText(mActivityDate, activityDateStr);
        TextViewUtils.setViewText(mActivityContent, activityInfo.getDesc());
        ImageUtils.displayImage(activityInfo.getImgUrl(),mActivityImage,R.drawable.m4399_patch9_common_imageloader_douwa_default);
        // 1: 进行中, 2: 未开始, 3: 已结束
        switch (activityInfo.getStatus()) {
            case 1:
                setText(R.string.activity_cell_status_going, R.color.lv_88bc22, R.color.hong_ff5353);
                break;
            case 2:
                setText(R.string.activity_cell_status_ready,R.color.cheng_ea7f13 ,R.color.hong_ff5353);
                break;
            case 3:
                setText(R.string.activity_cell_status_over,R.color.hui_888888,R.color.hui_333333);
                break;
            // Any other status leaves the status text and both colours as they were, which on a
            // reused cell are the previous entry's.
            default:
                break;
        }

        // Set on every bind so a reused cell does not keep the previous entry's button.
        mCancelButton.setVisibility(activityInfo.isCancel() ? View.VISIBLE : View.GONE);
    }

    /**
     * textResId is a string resource id, and statusColor and dateColor are color resource ids.
     * dateColor is applied to the date view.
     */
    private void setText(int textResId, int statusColor, int dateColor) {
        // Each call sets all three properties together, so changing status on a reused cell
        // replaces the text and both colours at once.
        TextViewUtils.setViewText(mActivityStatus, textResId);
        mActivityStatus.setTextColor(getContext().getResources().getColor(statusColor));
        mActivityDate.setTextColor(getContext().getResources().getColor(dateColor));
    }

    @Override
    protected void inflateView(ViewGroup viewGroup) {
        if (getLayoutId() > 0) {
            // With attachToRoot false the parent's layout parameters are applied without adding
            // the view, and the tag lets code holding the view get this cell back.
            mConvertView = LayoutInflater.from(getContext()).inflate(getLayoutId(), viewGroup, false);
            mConvertView.setTag(this);
        }
    }
}
