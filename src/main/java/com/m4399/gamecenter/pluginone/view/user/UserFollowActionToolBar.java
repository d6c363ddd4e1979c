/*
 * Toolbar on a user profile holding a follow button and a star-mark button. Both buttons use
 * ConfirmAuthClickListener subclasses whose onClickExecute forwards to the single
 * IAttentionClickListener set by setAttentionClickListener; if none is set, the forwarding step is
 * skipped. Appearance is driven from outside. setStarMarkState swaps the star icon and records the
 * flag that isStarMark returns, and setAttentionState restyles the follow button for the current
 * follow relation. The follow panel can be shown or hidden as a whole.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.ConfirmAuthClickListener;
import com.m4399.libs.models.user.UserAttentionState;
import com.m4399.libs.utils.TextViewUtils;

/**
 * 用户个人简介页面关注与标星工具栏
 */
public class UserFollowActionToolBar extends LinearLayout {

	/**
	 * Mirrors the last value passed to setStarMarkState. Clicking the star does not change it, so
	 * the owner has to call setStarMarkState after handling onStarMarkClick.
	 */
	private boolean mIsStarMark; //当前用户是否被加星标
	
	private LinearLayout mAttentionBarLayout; //布局
	private TextView mAttentionBtn;	//社区个人简介关注button
	
	private ImageView mStarMarkBtn;	//标星button
	
	//关注&& 标星监听器
	private IAttentionClickListener mAttentionListener; 
	
	/**
	 * Created in a field initializer, so getContext() already returns the context passed to super.
	 * Fields initialize after the superclass constructor runs and before initView.
	 */
	private ConfirmAuthClickListener mStarMarkClickListener = new ConfirmAuthClickListener(getContext()) {
		
		@Override
		public void onClickExecute(View v) {
			if(mAttentionListener != null){
				mAttentionListener.onStarMarkClick();
			}
		}
	};
	
	private ConfirmAuthClickListener mAttentionClickListener = new ConfirmAuthClickListener(getContext()) {
		
		@Override
		public void onClickExecute(View v) {
			if(mAttentionListener != null){
				mAttentionListener.onAttentionClick();
			}
		}
	};

	
	public UserFollowActionToolBar(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.m4399_view_user_follow_action_toolbar, this);
		mAttentionBarLayout = (LinearLayout) findViewById(R.id.userHomePageFollowCustomBar);
		mAttentionBtn = (TextView) findViewById(R.id.userHomePageAddAttention);

		mStarMarkBtn = (ImageView) findViewById(R.id.user_home_page_action_bar_star_mark);
		mStarMarkBtn.setOnClickListener(mStarMarkClickListener);
		mAttentionBtn.setOnClickListener(mAttentionClickListener);
		// Starts unmarked so the icon and mIsStarMark agree before any real state arrives.
		setStarMarkState(false);
	}

	/**
	 * 设置该用户的标星状态
	 * @param isMark 是否标星
	 */
	public void setStarMarkState(boolean isMark) {
		mIsStarMark = isMark;
		int res = isMark ? R.drawable.m4399_png_actionbar_item_favorited:
			R.drawable.m4399_png_actionbar_item_favorite;
		mStarMarkBtn.setImageResource(res);
	}
	
	/**
	 * 返回当前用户的标星状态
	 * @return 是否被标星
	 */
	public boolean isStarMark(){
		return mIsStarMark;
	}
	
	/**
	 * 设置关注的state状态,连接他人的关注按钮
	 * 
	 * @param userAttentionState
	 *            UserAttentionState
	 */
	public void setAttentionState(UserAttentionState userAttentionState) {
		// attentionEachOther and attentionHeSingle show the cancel label on a dark background,
		// each with its own icon. none and attentionMeSingle share the add label, green background
		// and icon. A null state throws NullPointerException in the switch.
		switch (userAttentionState) {
		case attentionEachOther:
			mAttentionBtn.setText(getResources().getString(R.string.user_homepage_toptitlebar_attentionbtn_cancel));
			mAttentionBtn.setBackgroundResource(R.color.hei_333333);
			TextViewUtils.setDrawableLeft(mAttentionBtn, R.drawable.m4399_png_user_follow_allfollow);
			break;
		case attentionHeSingle:
			mAttentionBtn.setText(getResources().getString(R.string.user_homepage_toptitlebar_attentionbtn_cancel));
			mAttentionBtn.setBackgroundResource(R.color.hei_333333);
			TextViewUtils.setDrawableLeft(mAttentionBtn, R.drawable.m4399_png_user_follow_followhe);
			break;
		case none:
			mAttentionBtn.setText(getResources().getString(R.string.user_homepage_toptitlebar_attentionbtn_add));
			mAttentionBtn.setBackgroundResource(R.color.lv_60a10d);
			TextViewUtils.setDrawableLeft(mAttentionBtn, R.drawable.m4399_png_user_follow_followme);
			break;
		case attentionMeSingle:
			mAttentionBtn.setText(getResources().getString(R.string.user_homepage_toptitlebar_attentionbtn_add));
			mAttentionBtn.setBackgroundResource(R.color.lv_60a10d);
			TextViewUtils.setDrawableLeft(mAttentionBtn, R.drawable.m4399_png_user_follow_followme);
			break;

		default:
			break;
		}
	}

	/**
	 * 隐藏关注布局面板
	 * 
	 */
	public void hideFollowCustomBarLayoutView() {
		mAttentionBarLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示关注布局面板
	 * 
	 */
	public void showFollowCustomBarLayoutView() {
		mAttentionBarLayout.setVisibility(View.VISIBLE);
	}
	
	
	
	/**
	 * 设置关注按钮的监听器
	 * @param listener
	 */
	public void setAttentionClickListener(IAttentionClickListener listener) {
		mAttentionListener = listener;
	}

	
	/**
	 * 关注按钮监听器
	 */
	public interface IAttentionClickListener{
		
		/**
		 * 点击关注按钮
		 */
		void onAttentionClick();
		
		/**
		 * 点击标星按钮
		 */
		void onStarMarkClick();
	}
	
}
