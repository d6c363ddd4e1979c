/*
 * Bottom bar on a profile page with mark, private-message and invite buttons; it starts hidden
 * until the owner makes it visible. Mark and message clicks pass through a shared
 * ConfirmAuthClickListener that tells them apart by view identity, while invite uses a plain
 * listener. All three reach the one IMarkPrivatelyCellClickListener set by
 * setMarkPrivatelyViewClickListener. showCommtMarkPrivatelyState and showInvitationButton decide
 * which buttons are visible.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.ConfirmAuthClickListener;
import com.m4399.libs.models.user.UserAttentionState;

/**
 * 个人简介底部标星与私信view
 */
public class UserMarkPrivatelyView extends LinearLayout {

	private Button mBtnPrivately;// 私信
	private Button mBtnMark;// 标记
	
	private Button mBtnInvitation; //邀请加入Button
	private IMarkPrivatelyCellClickListener mListener; // 类的接口对象

	/**
	 * Dispatches by comparing the clicked view with the cached buttons, so it only matches after
	 * initView has assigned them.
	 */
	private ConfirmAuthClickListener confirmAuthClickListener = new ConfirmAuthClickListener(getContext()) {
		@Override
		public void onClickExecute(View v) {
			if (v == mBtnMark) {
				markButtonClick();// 点击标记按钮
			} else if (v == mBtnPrivately) {
				privateButtonClick();//私信点击
			} else if (v == mBtnInvitation){
				invitationButtonClick();
			}
		}
	};

	public UserMarkPrivatelyView(Context context) {
		super(context);
		// Both constructors hide the whole view before inflating it, so the owner has to set it
		// visible.
		setVisibility(View.GONE);
		initView(context);

	}

	public UserMarkPrivatelyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.m4399_view_user_homepage_markprivately, this);
		mBtnMark = (Button) findViewById(R.id.mHomePageMarkBtn);
		mBtnPrivately = (Button) findViewById(R.id.mHomePagePrivateMessage);
		mBtnInvitation = (Button) findViewById(R.id.btn_homePageInvitation);
		mBtnMark.setOnClickListener(confirmAuthClickListener);
		mBtnPrivately.setOnClickListener(confirmAuthClickListener);
		// Invite clicks skip ConfirmAuthClickListener and go straight to the callback.
		mBtnInvitation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				invitationButtonClick();
			}
		});
	}

	/**
	 * 点击标记按钮
	 */
	private void markButtonClick() {
		if (mListener != null) {
			mListener.onMarkButtonClick();
		}
	}

	/**
	 * 点击私信
	 */
	private void privateButtonClick() {
		if (mListener != null) {
			mListener.onPrivateButtonClick();
		}
	}
	
	/**
	 * 点击邀请
	 */
	private void invitationButtonClick(){
		if (mListener != null) {
			mListener.onInvitationButtonClick();
		}
	}

	/**
	 * 设置点击监听器
	 * 
	 * @param listener
	 *            IMarkPrivatelyCellClickListener
	 */
	public void setMarkPrivatelyViewClickListener(IMarkPrivatelyCellClickListener listener) {
		mListener = listener;
	}

	/**
	 * 显示私信标星选择按钮
	 * 
	 * @param state
	 *            登陆用户被对方的关注状态
	 */
	public void showCommtMarkPrivatelyState(UserAttentionState state) {
		// The message button appears only for attentionEachOther; every other state, including
		// null, hides it.
		if (state != UserAttentionState.attentionEachOther) {
			mBtnPrivately.setVisibility(View.GONE);
		} else {
			mBtnPrivately.setVisibility(View.VISIBLE);
		}

	}

	
	/**
	 * 显示邀请的按钮
	 * @param isClient  
	 */
	public void showInvitationButton(boolean isClient){
		// When isClient is true, only the invite button is hidden and the others keep their state.
		// When false, mark and message are hidden and invite is shown. A later
		// showCommtMarkPrivatelyState call with attentionEachOther shows the message button again,
		// so the order of calls decides the final set.
		if (isClient) {
			mBtnInvitation.setVisibility(View.GONE);
		}else {
			mBtnPrivately.setVisibility(View.GONE);
			mBtnMark.setVisibility(View.GONE);
			mBtnInvitation.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 点击cell监听器
	 */
	public interface IMarkPrivatelyCellClickListener {
		void onMarkButtonClick(); // 标记按钮的点击

		void onPrivateButtonClick();// 私信按钮的点击

		void onInvitationButtonClick(); //邀请加入按钮的点击
	}

}
