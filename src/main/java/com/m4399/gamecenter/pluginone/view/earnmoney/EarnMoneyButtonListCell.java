/*
 * Fills a list cell for one EarnMoneyButtonModel: logo, title, description, today's participant
 * count and a tag that depends on the type. The cell inflates its layout detached, tags the view
 * with itself and resolves its child views in initView, which each constructor calls.
 * setButtonData therefore relies on construction having set mTagView and the other view fields.
 */
package com.m4399.gamecenter.pluginone.view.earnmoney;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.earnmoney.EarnMoneyButtonModel;
import com.m4399.libs.quickadapter.BaseQuickCell;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ImageUtils;

/**
 * 赚合币新手机赚广告视图
 *
 */
public class EarnMoneyButtonListCell extends BaseQuickCell {

    private TextView mUserNumTextView;
    private TextView mDesTextView;
    private ImageView mLogoImage;
    private TextView mTitleTextView;


    public EarnMoneyButtonListCell(Context context, int size) {
        super(context, size);
        initView();
    }

    public EarnMoneyButtonListCell(Context context, ViewGroup viewGroup, int size) {
        super(context, viewGroup, size);
        initView();
    }

    public void setButtonData(EarnMoneyButtonModel earnMoneyButtonModel) {
        ImageUtils.displayImage(earnMoneyButtonModel.getLogo(), mLogoImage, R.drawable.m4399_patch9_common_imageloader_gameicon_default);
        mTitleTextView.setText(earnMoneyButtonModel.getTitle());
        mDesTextView.setText(earnMoneyButtonModel.getDes());
        // The count is wrapped in a font tag so that Html.fromHtml colours only the number; for
        // example, 120 yields 今日参与：120人 with 120 in #ff8800.
        String userNumStr = "今日参与：" + "<font color='#ff8800'>" + earnMoneyButtonModel.getUserNum() + "</font>人" ;
        mUserNumTextView.setText(Html.fromHtml(userNumStr));
        // Each branch sets visibility explicitly so a recycled cell never keeps the previous
        // item's tag; the two tagged types differ only in text and background drawable.
        if (earnMoneyButtonModel.getType() == EarnMoneyButtonModel.EarnMoneyButtonType.EarnHebi){
            //赚合币
            mTagView.setVisibility(View.VISIBLE);
            // A 3 dp horizontal padding is converted to pixels for the screen density, for example
            // 6 px at density 2.0. The padding is set after the background because a nine-patch
            // background can replace the view's padding.
            int padding = DensityUtils.dip2px(mContext, 3);
            mTagView.setText(R.string.earn_money_earn_hebi_tag_text);
            mTagView.setBackgroundResource(R.drawable.m4399_patch9_earn_money_tag_yellow);
            mTagView.setPadding(padding, 0, padding, 0);
        }else if (earnMoneyButtonModel.getType() == EarnMoneyButtonModel.EarnMoneyButtonType.EarnByMovice) {
            //赚钱小电影
            mTagView.setVisibility(View.VISIBLE);
            int padding = DensityUtils.dip2px(mContext, 3);
            mTagView.setText(R.string.earn_money_earn_hebi_tag_new);
            mTagView.setBackgroundResource(R.drawable.m4399_patch9_earn_money_tag_red);
            mTagView.setPadding(padding, 0, padding, 0);
        }else {
            mTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Declared here but assigned in initView along with the other views.
     */
    private TextView mTagView;
    @Override
    protected void initView() {
        View parentView = getView();
        mLogoImage = (ImageView) parentView.findViewById(R.id.earn_money_list_cell_logo);
        mTitleTextView = (TextView) parentView.findViewById(R.id.earn_money_list_cell_title);
        mTagView = (TextView) parentView.findViewById(R.id.earn_money_list_cell_tag);
        mDesTextView = (TextView) parentView.findViewById(R.id.earn_money_list_cell_des);
        mUserNumTextView = (TextView) parentView.findViewById(R.id.earn_money_list_cell_user_num);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4399_view_earnmoney_button_list_cell;
    }

    @Override
    protected void inflateView(ViewGroup viewGroup) {
        if (getLayoutId() > 0) {
            // With attachToRoot false the view stays out of the parent until the list adds it, but
            // it still uses the parent's layout parameters.
            mConvertView = LayoutInflater.from(getContext()).inflate(getLayoutId(), viewGroup, false);
            mConvertView.setTag(this);
        }
    }
}
