/*
 * Provides the earn-money header as a LinearLayout that inflates its own content. It then exposes
 * one hook so a caller can react to taps on the video area.
 */
package com.m4399.gamecenter.pluginone.view.earnmoney;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;

/**
 * definition 赚盒币活动外部标题视图类
 */
public class EarnMoneyHeaderView extends LinearLayout {
    
    private FrameLayout mVideoPlayLayout;
    /**
     * Both constructors call init, so the child views exist whether the view is built in code or
     * from XML.
     */
    public EarnMoneyHeaderView(Context context) {
        super(context);
        init();
        
    }

    public EarnMoneyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** definition 初始化视图*/
    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With this view as root and attachment on, inflate returns this view itself, so the cast
        // succeeds and the lookup searches the newly added children.
        LinearLayout parentLayout = (LinearLayout)inflater.inflate(R.layout.m4399_view_earn_money_header_view, this);
        mVideoPlayLayout = (FrameLayout)parentLayout.findViewById(R.id.earn_money_header_view);
    }
    
    /**
     * definition  视频区域点击监听器
     * @param onclickListener 监听器
     */
    public void setOnVideoClickListener(View.OnClickListener onclickListener){
        // The listener goes on the frame found in init, so only taps inside the video area trigger
        // it.
        mVideoPlayLayout.setOnClickListener(onclickListener);
    }
}
