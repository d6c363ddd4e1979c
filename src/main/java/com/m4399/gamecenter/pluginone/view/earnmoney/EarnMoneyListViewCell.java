/*
 * Shows one earning-channel menu entry from an EarnMoneyChannalModel: title, logo, a title colour
 * that marks "more" entries, and a flag view for one channel key. init inflates the layout into
 * this view and makes the background transparent. bindView sets the text, logo, colour and flag on
 * every call, so a recycled cell carries none of them over.
 */
package com.m4399.gamecenter.pluginone.view.earnmoney;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.earnmoney.EarnMoneyChannalModel;
import com.m4399.libs.manager.jifenqian.JifenQianChannal;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.utils.ImageUtils;

/**
 * 赚钱菜单部分列表项视图
 */

public class EarnMoneyListViewCell extends RecyclingLinearLayout {

    private ImageView mMenuLogo;
    private TextView mMenuName;
    private View mFlagView;

    private void init(Context context) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.m4399_view_earnmoney_list_cell, this);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        mMenuName = (TextView) parentView.findViewById(R.id.tv_menu_name);
        mMenuLogo = (ImageView) parentView.findViewById(R.id.tv_menu_logo);
        mFlagView = parentView.findViewById(R.id.flag);
    }

    public EarnMoneyListViewCell(Context context) {
        super(context);
        init(context);
    }

    public void bindView(EarnMoneyChannalModel earnMoneyChannalModel) {
        mMenuName.setText(earnMoneyChannalModel.getTitle());
        // A null or empty image URL falls back to the local "more" icon; otherwise the remote
        // image loads over a default placeholder.
        if (TextUtils.isEmpty(earnMoneyChannalModel.getImageUrl())) {
            mMenuLogo.setImageResource(R.drawable.m4399_png_earnmoney_list_icon_more);
        } else {
            ImageUtils.displayImageIgnoreConfig(earnMoneyChannalModel.getImageUrl(), mMenuLogo, R.drawable.m4399_png_earnmoney_list_icon_default);
        }
        if(earnMoneyChannalModel.getIsMore()){
            mMenuName.setTextColor(getContext().getResources().getColor(R.color.hui_999999));
        }else{
            mMenuName.setTextColor(getContext().getResources().getColor(R.color.hui_333333));
        }
        // The flag is visible only when the channel key equals the JifenQianChannal constant
        // compared here.
        if (earnMoneyChannalModel.getKey() == JifenQianChannal.BAIDU){
            mFlagView.setVisibility(VISIBLE);
        }else {
            mFlagView.setVisibility(GONE);
        }
    }
}
