/*
 * Inflates a grid-cell layout into this recycling layout and fills it with a menu label and icon.
 * bindView may be called repeatedly on the same cell, and each call overwrites both views.
 */
package com.m4399.gamecenter.pluginone.view;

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
 * 赚啦Tab，分组item样式
 * 
 */
public class EarnMoneyGridViewCell extends RecyclingLinearLayout {

    private TextView mMenuName; 
    private ImageView mMenuLogo;
    
    /**
     * Inflating with this as root attaches the layout's children directly to the cell, so the
     * lookups below search the cell itself.
     */
    private void init(Context context) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.m4399_view_earnmoney_grid_cell, this);
        mMenuName = (TextView) parentView.findViewById(R.id.tv_menu_name);
        mMenuLogo = (ImageView) parentView.findViewById(R.id.tv_menu_logo);
    }

    public EarnMoneyGridViewCell(Context context) {
        super(context);
        init(context);
    }
    
    public void bindView(String menu_name, String menu_logo){
        mMenuName.setText(menu_name);

        // A null or empty logo shows the fixed "more" drawable. Any other string goes to
        // ImageUtils with the default drawable as its placeholder.
        if(TextUtils.isEmpty(menu_logo)){
            mMenuLogo.setImageResource(R.drawable.m4399_png_earnmoney_list_icon_more);
        }else{
            ImageUtils.displayImageIgnoreConfig(menu_logo, mMenuLogo, R.drawable.m4399_png_earnmoney_list_icon_default);
        }
    }
}
