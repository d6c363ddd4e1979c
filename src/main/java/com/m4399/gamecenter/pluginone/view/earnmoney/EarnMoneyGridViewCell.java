/*
 * Shows one grid menu entry, a title and a logo, and inflates its layout directly into this
 * RecyclingLinearLayout when constructed.
 */
package com.m4399.gamecenter.pluginone.view.earnmoney;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.utils.ImageUtils;

/**
 * 赚钱页面gridview视图
 *
 */

public class EarnMoneyGridViewCell extends RecyclingLinearLayout {

    private ImageView mMenuLogo;
    private TextView mMenuName;

    private void init(Context context) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.m4399_view_earnmoney_grid_cell, this);
        mMenuName = (TextView) parentView.findViewById(R.id.tv_menu_name);
        mMenuLogo = (ImageView) parentView.findViewById(R.id.tv_menu_logo);
    }

    public EarnMoneyGridViewCell(Context context) {
        super(context);
        init(context);
    }

    public void bindView(String title, String logoUrl) {
        mMenuName.setText(title);
        // A null or empty URL gets the local "more" icon. Any other URL is loaded through
        // ImageUtils.displayImageIgnoreConfig with a default placeholder.
        if (TextUtils.isEmpty(logoUrl)) {
            mMenuLogo.setImageResource(R.drawable.m4399_png_earnmoney_list_icon_more);
        } else {
            ImageUtils.displayImageIgnoreConfig(logoUrl, mMenuLogo, R.drawable.m4399_png_earnmoney_list_icon_default);
        }
    }
}
