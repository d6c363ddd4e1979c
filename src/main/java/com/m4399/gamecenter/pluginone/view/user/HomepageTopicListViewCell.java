/*
 * List cell for one of the user's posts, showing title, body excerpt, reply count, time and a
 * delete button. The constructor inflates the row and caches its views. bindDataToView fills them
 * from a UserTopicModel and renders title and body as HTML text. The owner controls the delete
 * button's visibility and click handling through setDelBtnVisible and setDelClickListener.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.user.UserTopicModel;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.utils.TextViewUtils;

/**
 * 我的帖子列表CELL
 */
public class HomepageTopicListViewCell extends RecyclingLinearLayout {
	private TextView mTopicTitle;
	private TextView mTopicBody;
	private TextView mTopicCommentNum;
	private TextView mTopicTime;
	private ImageButton mTopicDelBtn;

	public HomepageTopicListViewCell(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.m4399_view_my_topic_list_cell, this);
		mTopicTitle = (TextView) findViewById(R.id.mTopicTitle);
		mTopicBody = (TextView) findViewById(R.id.mTopicMessage);
		mTopicCommentNum = (TextView) findViewById(R.id.mTopicCommentNum);
		mTopicTime = (TextView) findViewById(R.id.mTopicTime);
		mTopicDelBtn = (ImageButton) findViewById(R.id.mTopicDel);
		// Long bodies are truncated at the end with an ellipsis.
		mTopicBody.setEllipsize(TextUtils.TruncateAt.END);

	}

	/**
	 * 给cell绑定数据
	 * 
	 * @param topicModel
	 *            UserTopicModel
	 */
	public void bindDataToView(UserTopicModel topicModel) {
		TextViewUtils.setViewHtmlText(mTopicTitle, topicModel.getTitle());
		TextViewUtils.setViewHtmlText(mTopicBody, topicModel.getMessage());
		// The date line is shown exactly as the model supplies it, with no formatting.
		mTopicTime.setText(topicModel.getDateline());
		mTopicCommentNum.setText(topicModel.getNumReply());
	}

	/**
	 * 设置cell 删除按钮可见 对外接口
	 * 
	 * @param visibility
	 *            int
	 */
	public void setDelBtnVisible(int visibility) {
		// Expects a View visibility constant such as View.VISIBLE or View.GONE.
		mTopicDelBtn.setVisibility(visibility);
	}

	/**
	 * 设置cell删除按钮的点击事件
	 * 
	 * @param listener
	 *            OnClickListener
	 */
	public void setDelClickListener(View.OnClickListener listener) {
		mTopicDelBtn.setOnClickListener(listener);
	}

}
