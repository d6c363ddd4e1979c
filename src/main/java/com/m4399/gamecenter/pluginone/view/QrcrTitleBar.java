/*
 * Provides a title bar that inflates one inner layout and lets callers set its icon, back action,
 * title and an optional extra button. Each setter finds its target view inside mMainView and
 * returns this, so calls can be chained. A setter silently does nothing when its view is absent.
 * The title and the extra button sit in ViewStubs that are inflated only when a setter first makes
 * them visible.
 */
package com.m4399.gamecenter.pluginone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.utils.QrcrString;

/**
 * 标题栏
 * 
 */
public class QrcrTitleBar extends LinearLayout {

    private LinearLayout mMainView;

    public QrcrTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QrcrTitleBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root discards the layout root's own layout params. The addView
        // call below therefore supplies MATCH_PARENT in both directions.
        mMainView = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.m4399_view_linearlayout_qrcr_title_bar, null);
        this.addView(mMainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    /**
     * 在标题栏增加一个图片部分
     * 
     * @param imgResId
     *            图片id
     * @return QrcrTitleBar
     */
    public QrcrTitleBar addImgIndicator(int imgResId) {
        ImageView img = (ImageView) mMainView.findViewById(R.id.qrcr_title_iv);
        if (img != null) {
            img.setImageResource(imgResId);
        }
        return this;
    }
    
    /**
     * 设置返回图片处理监听
     * 
     * @param onClickListener
     *            监听
     * @return QrcrTitleBar
     */
    public QrcrTitleBar setOnBackListener(View.OnClickListener onClickListener) {
        LinearLayout returnLl = (LinearLayout) mMainView.findViewById(R.id.qrcr_title_return);
        if (returnLl != null) {
            // Forces the back area to take focus and clicks regardless of how the layout declares
            // it.
            returnLl.setFocusable(true);
            returnLl.setClickable(true);
            returnLl.setOnClickListener(onClickListener);
        }
        return this;
    }
    
    /**
     * 设置标题栏文本内容
     * 
     * @param textId
     *            文本id
     * @return QrcrTitleBar
     */
    public QrcrTitleBar setTitle(int textId) {
        ViewStub viewStub = (ViewStub) mMainView.findViewById(R.id.qrcr_title_tv);
        // A textId of 0 names no resource, so the stub stays hidden and nothing is inflated.
        if (viewStub != null && textId != 0) {
            // Making a ViewStub visible inflates its layout. This is why the text view is looked
            // up only after this step.
            viewStub.setVisibility(VISIBLE);
            TextView tv = (TextView) mMainView.findViewById(R.id.qrcr_title_text);
            if (tv != null) {
                tv.setText(textId);
            }
        }
        return this;
    }
    
    /**
     * 设置一个额外的按钮扩展
     * 
     * @param textId
     *            按钮文本资源id
     * @param onClickListener
     *            监听者
     * @return QrcrTitleBar
     */
    public QrcrTitleBar setExtraButton(int textId, View.OnClickListener onClickListener) {
        ViewStub viewStub = (ViewStub) mMainView.findViewById(R.id.qrcr_title_other);
        // The stub is inflated only when both a nonzero text id and a listener are given.
        // Otherwise the extra button never appears.
        if (viewStub != null && textId != 0 && onClickListener != null) {
            viewStub.setVisibility(VISIBLE);
            Button btn = (Button) mMainView.findViewById(R.id.qrcr_title_extra_btn);
            if (btn != null) {
                // The text id is resolved through QrcrString rather than passed straight to
                // setText.
                btn.setText(QrcrString.getString(textId));
                btn.setOnClickListener(onClickListener);
            }
        }
        return this;
    }

}
