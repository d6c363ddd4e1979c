/*
 * Shows one talent user as a round avatar, a name and an extra line of text, centred within this
 * layout. Each setter fills one view on its own. The model stored as the avatar's tag can be read
 * back with getTag() by the avatar's click listener.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubTalentUserModel;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameHubTalentUserCell extends RecyclingLinearLayout {

	private CircleImageView mUserIconView;
    
    private TextView mUserNameView;
    
    private TextView mUserExtraView;

    public GameHubTalentUserCell(Context context) {
        // Delegates with no attributes so that code can create the cell directly.
        this(context,null);
    }

	public GameHubTalentUserCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
    
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_talent_user_cell,this);
        
        mUserIconView = (CircleImageView)findViewById(R.id.talentUserIconView);
        mUserNameView = (TextView) findViewById(R.id.talentUserNameView);
        mUserExtraView = (TextView) findViewById(R.id.talentUserExtra);
        
        setGravity(Gravity.CENTER);
    }
    
	public void setTalentUserIcon(String iconUrl) {
		// An empty or null URL changes nothing, so the avatar keeps its current image and gets no
		// border. Otherwise the image loads with no placeholder and gets a white border two pixels
		// wide.
		if(!TextUtils.isEmpty(iconUrl)) {
			ImageUtils.displayImage(iconUrl, mUserIconView, 0);
			mUserIconView.setBorderWidth(2);
			mUserIconView.setBorderColor(getResources().getColor(R.color.white));
		}
	}

	public void setTalentUserName(String name) {
		mUserNameView.setText(name);
    }
    
    public void setTalentUserExtra(String extra) {
    	mUserExtraView.setText(extra);
    }
    
    /**
     * 设置头像对象 
     */
    public void setTalentUserIconTag(GameHubTalentUserModel gameHubTalentModeratorUserModel) {
    	mUserIconView.setTag(gameHubTalentModeratorUserModel);
    }
    
    /**
     * 设置吧用户头像onclick事件
     */
    public void setOnTalentUserIconClickListener(OnClickListener l) {
    	mUserIconView.setOnClickListener(l);
    }
}
