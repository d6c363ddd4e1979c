/*
 * Shows one moderator slot of a talent page: a role label, a round avatar inside a sized frame,
 * and a name. setModeratorRole lays out the slot as the main or vice role, with placeholder frame
 * artwork and placeholder name text. The other setters then fill in the avatar, the name, the
 * click listener and the user model stored as the avatar's tag. Call setModeratorRole before
 * setModeratorName, because it overwrites the name text.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubTalentUserModel;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameHubTalentModeratorCell extends RecyclingLinearLayout {
	
	private TextView mModeratorRoleNameView;
	
	private CircleImageView mModeratorIconView;
    
    private TextView mModeratorNameView;
    
    /**
     * Kept only for the dp-to-pixel conversions in setModeratorRole.
     */
    private Context mContext;

	private LinearLayout moderatorIconLayoutView;
	
	public static enum TalentModeratorRole { MAIN, VICE }

	public GameHubTalentModeratorCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
    
    private void init(Context context) {
    	mContext = context;
        LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_talent_moderator_cell,this);
        mModeratorRoleNameView = (TextView) findViewById(R.id.moderatorRoleView);
        mModeratorIconView = (CircleImageView)findViewById(R.id.moderatorIconView);
        mModeratorNameView = (TextView) findViewById(R.id.moderatorNameView);
        moderatorIconLayoutView = (LinearLayout)findViewById(R.id.moderatorIconLayoutView);
    }
    
    /**
     * 设置吧主role  
     */
	public void setModeratorRole(TalentModeratorRole role) {
    	// MAIN gets a 100dp square avatar frame and VICE gets a 60dp one. Each role also gets its
    	// own label text, label background, placeholder frame image and placeholder name.
    	switch (role) {
		case MAIN:
			mModeratorRoleNameView.setText(R.string.talent_moderator);
			mModeratorRoleNameView.setBackgroundResource(R.drawable.m4399_patch9_talent_moderator_text_bg) ;
			// Padding is set after the background because setting a background whose drawable
			// carries padding replaces the view's padding.
			mModeratorRoleNameView.setPadding(DensityUtils.dip2px(mContext, 10), 0, DensityUtils.dip2px(mContext, 10), 0) ;

			moderatorIconLayoutView.setBackgroundResource(R.drawable.m4399_png_gamehub_talent_moderator_null);
			
			// The frame's existing layout params are edited and passed back, so setLayoutParams
			// lays the frame out again at the new size.
			android.view.ViewGroup.LayoutParams mainParams = moderatorIconLayoutView.getLayoutParams();
			mainParams.width = DensityUtils.dip2px(mContext, 100);
			mainParams.height = DensityUtils.dip2px(mContext, 100);
			moderatorIconLayoutView.setLayoutParams(mainParams);
			
			mModeratorNameView.setText(R.string.talent_no_moderator);
			break;
		case VICE:
			mModeratorRoleNameView.setText(R.string.talent_vice_moderator);
			mModeratorRoleNameView.setBackgroundResource(R.drawable.m4399_patch9_talent_vice_moderator_text_bg) ;
			mModeratorRoleNameView.setPadding(DensityUtils.dip2px(mContext, 10), 0, DensityUtils.dip2px(mContext, 10), 0) ;

			moderatorIconLayoutView.setBackgroundResource(R.drawable.m4399_png_gamehub_talent_moderator_vice_null);
			
			android.view.ViewGroup.LayoutParams viceParams = moderatorIconLayoutView.getLayoutParams();
			viceParams.width = DensityUtils.dip2px(mContext, 60);
			viceParams.height = DensityUtils.dip2px(mContext, 60);
			moderatorIconLayoutView.setLayoutParams(viceParams);
			
			mModeratorNameView.setText(R.string.talent_no_vice_moderator);
			break;
		default:
			break;
		}
    }
    
	/**
	 * 设置吧主头像  
	 * @param iconUrl 链接地址
	 */
	public void setModeratorIcon(String iconUrl) {
		// Passes 0 as the default image, unlike the list cells, which pass a placeholder drawable.
		ImageUtils.displayImage(iconUrl, mModeratorIconView, 0);
	}

	/**
	 * 设置吧主姓名
	 */
	public void setModeratorName(String name) {
		// An empty or null name keeps the placeholder name written by setModeratorRole.
		if(!TextUtils.isEmpty(name)) {
			mModeratorNameView.setText(name);
		}
	}
	
	/**
	 * 设置吧主头像tag
	 */
	public void setModeratorIconTag(GameHubTalentUserModel gameHubTalentModeratorUserModel) {
		// The click listener receives this avatar view, so it can read the model back with
		// getTag().
		mModeratorIconView.setTag(gameHubTalentModeratorUserModel);
	}
	
	/**
	 * 设置吧主头像onlick事件
	 */
    public void setOnModeratorIconClickListener(OnClickListener l) {
    	mModeratorIconView.setOnClickListener(l);
    }
    
}
