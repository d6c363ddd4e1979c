package com.m4399.gamecenter.pluginone.controllers.qrcplugin.ations;

import com.m4399.libs.R;
import com.markupartist.android.widget.ActionBar;

/**
 * 自定义 ActionBar.Back 
 *  
 */
public abstract class QrcrBackAction implements ActionBar.Action {

    /**
     * Every subclass shows this same back icon; subclasses supply only performAction.
     */
    private int mDrawableId = R.drawable.m4399_png_actionbar_item_back;
    private int mAtionIndex = 0;

    /** 
     * Gets the action icon's drawable resource id. 
     *  
     * @return The action icon's drawable resource id. 
     */
    @Override
    public int getDrawable() {
        return mDrawableId;
    }

    /**
     * The index is only stored for callers; the action itself never reads it.
     */
    public void setIndex(int index) {
        mAtionIndex = index;
    }

    public int getIndex() {
        return mAtionIndex;
    }
}
