/*
 * Lists one user's forum topics with pull-to-refresh, loading them through UserTopicProvider for
 * the ptuid from the intent when the fragment starts. Each load hands the provider's list to the
 * adapter, and tapping a row opens that topic through the plugin router. When the viewed user is
 * the session user, every cell shows a delete button whose confirmation hands the delete to a
 * router callback. The outcome comes back as local broadcasts that show and dismiss a waiting
 * dialog and remove the topic from the shared list, falling back to the empty page when none
 * remain.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.user.UserTopicModel;
import com.m4399.gamecenter.pluginone.providers.user.UserTopicProvider;
import com.m4399.gamecenter.pluginone.view.user.HomepageTopicListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.ui.views.CommonLoadingView;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户话题界面
 */
public class UserTopicFragment extends PullToRefreshNetworkListFragment implements AdapterView.OnItemClickListener {
	private UserTopicProvider mProvider;//话题Provider
	private List<UserTopicModel> mTopicModelList;//话题Model
	private TopicAdapter mAdapter;//话题Adapter
	private String mFid;

	@Override
	protected IPageDataProvider getPagePageDataProvider() {
		return mProvider;
	}

	@Override
	protected void configurePageDataLoadWhen() {
		pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
	}

	@Override
	protected void notifyUIUpdateWhenDataSetChanged() {
		// Pulling stays DISABLED from initView until the first data arrives, after which pull from
		// the end is enabled.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The adapter keeps this same list reference, so removals in deleteMemoryData reach it
		// too.
		mTopicModelList = mProvider.getTopicList();
		mAdapter.setDataSource(mTopicModelList);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_fragment_user_homepage_topic;
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		mFid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
		// Created once with the listed user's ptuid; getPagePageDataProvider hands out this
		// instance.
		mProvider = new UserTopicProvider(mFid);
	}

	@Override
	protected void initView(ViewGroup root, Bundle savedInstanceState) {
		findPullToRefreshViewBy(R.id.mUserTopicListView);
		pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// isSelf decides whether cells show a delete button; equals is called on the session
		// ptuid, so a null mFid gives false.
		boolean isSelf = ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid().equals(mFid);
		mAdapter = new TopicAdapter(getActivity(), isSelf);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UMengEventUtils.onEvent("homepage_topic_item");
		// Row positions are one ahead of list indexes: position 0 maps to no topic, position 3
		// opens index 2, and the size check skips positions past the list.
		if (position == 0) {
			return;
		}
		if (mTopicModelList.size() > position - 1) {
			UserTopicModel model = mTopicModelList.get(position - 1);
			// The ids arrive as strings and are converted with NumberUtils.toInt for the int
			// extras.
			int forumId = NumberUtils.toInt(model.getForumsId());
			int topicId = NumberUtils.toInt(model.getTid());
			Bundle bundle = new Bundle();
			bundle.putInt("intent.extra.gamehub.forums.id", forumId);
			bundle.putInt("intent.extra.gamehub.topic.id", topicId);
			bundle.putString("intent.extra.gamehub.topic.reply.id", "");
			bundle.putInt("intent.extra.gamehub.id", model.getQuanId());

			IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
			router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubForumTopicActivity", bundle);
		}
	}

	private void deleteMemoryData(String tid) {
		if (mTopicModelList != null) {
			for (UserTopicModel userTopicModel : mTopicModelList) {
				if (userTopicModel.getTid().equals(tid)) {
					// Only the first topic with a matching tid is removed, and the break leaves
					// the for-each right after the removal, so the iterator never steps over the
					// changed list.
					mTopicModelList.remove(userTopicModel);
					break;
				}
			}
			if (mAdapter != null) {
				mAdapter.setDataSource(mTopicModelList);
			}
			// Once the last topic is gone, the empty page from getEmptyUIDataSource is shown.
			if (mTopicModelList.size() == 0) {
				showEmptyUI();
			}
		}

	}

	@Override
	protected BroadcastReceiver createBroadcastReceiver() {
		return new DelTopicBroadcastReceiver();
	}

	@Override
	protected String[] createBroadcastReceiverActions() {
		// Both actions feed the receiver below: the first comes before the delete request, and the
		// second carries its result.
		return new String[]{"com.m4399.gamecenter.controllers.gamehub.topic.del.before",
				"com.m4399.gamecenter.controllers.gamehub.topic.del"};
	}

	private class DelTopicBroadcastReceiver extends BroadcastReceiver {

		/**
		 * Each before-delete broadcast makes a new dialog here; the result broadcast dismisses the
		 * latest one.
		 */
		private CommonLoadingDialog mDialog;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.m4399.gamecenter.controllers.gamehub.topic.del.before".equals(action)) {
				if (getActivity() != null) {
					mDialog = new CommonLoadingDialog(getActivity());
					mDialog.show(getString(R.string.loading_dosomthing));
				}
			} else if ("com.m4399.gamecenter.controllers.gamehub.topic.del".equals(action)) {
				//关闭等待框
				if (getActivity() != null && !getActivity().isFinishing()) {
					// The dialog is dismissed only while the host activity is alive and not
					// finishing.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				// A non-empty error message leaves the list unchanged; otherwise this extra holds
				// the deleted tid.
				String errorMessage = intent.getStringExtra("intent.extra.router.callback.error.message");
				if (!TextUtils.isEmpty(errorMessage)) {
					ToastUtils.showToast(errorMessage);
				} else {
					String delTopicId = intent.getStringExtra("com.m4399.gamecenter.controllers.gamehub.topic.del.callback.message");
					deleteMemoryData(delTopicId);
				}

			}

		}
	}

	static class TopicAdapter extends BaseAdapter {
		private Context mContext;

		/**
		 * Starts as an empty list so getCount works before setDataSource; afterwards it is the
		 * fragment's own list.
		 */
		private List<UserTopicModel> mTopicList;

		private boolean isMytopic;

		TopicAdapter(Context context, boolean isMytopic) {
			super();
			mContext = context;
			mTopicList = new ArrayList<UserTopicModel>();
			this.isMytopic = isMytopic;
		}

		void setDataSource(List<UserTopicModel> topicList) {
			mTopicList = topicList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTopicList.size();
		}

		@Override
		public Object getItem(int position) {
			// onItemClick reads topics from the fragment's list, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final UserTopicModel model = mTopicList.get(position);
			if (convertView == null) {
				convertView = new HomepageTopicListViewCell(mContext);
			}
			((HomepageTopicListViewCell) convertView).bindDataToView(model);
			// isMytopic is fixed per adapter, so a recycled cell never needs its delete button
			// hidden again.
			if (isMytopic) {
				((HomepageTopicListViewCell) convertView).setDelBtnVisible(View.VISIBLE);
			}
			((HomepageTopicListViewCell) convertView).setDelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onDeleteCellClick(model);
				}
			});
			return convertView;
		}

		/**
		 * Asks for confirmation first. The left button sends the tid, forum id and circle id as strings to
		 * the delete route. The right button only closes the dialog.
		 */
		public void onDeleteCellClick(final UserTopicModel model) {
			DialogWithButtons warningDialog = new DialogWithButtons(mContext);
			warningDialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Vertical_Confirm);
			warningDialog.setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {
						@Override
						public void onLeftBtnClick() {
							Bundle bundle = new Bundle();
							// Unlike onItemClick, this route gets the ids as strings.
							bundle.putString("intent.extra.gamehub.topic.id", model.getTid() + "");
							bundle.putString("intent.extra.gamehub.forums.id", model.getForumsId());
							bundle.putString("intent.extra.gamehub.id", model.getQuanId() + "");
							IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
							router.openPlugin(mContext, "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubTopicDelRouterCallBack", bundle);
						}

						@Override
						public void onRightBtnClick() {
						}
					}
			);
			// The arguments are the message, an empty second text, then the delete and cancel
			// labels.
			warningDialog.show(mContext.getResources().getString(R.string.confirm_delete_message), "", mContext
					.getResources().getString(R.string.delete), mContext.getResources().getString(R.string.user_homepage_photo_barcancel));
		}
	}

	@Override
	protected BaseFragment.EmptyUIDataSource getEmptyUIDataSource() {
		// No button and no click handling on the empty page, so only the logo and the no-topic
		// message appear.
		return new BaseFragment.EmptyUIDataSource() {

			@Override
			public int getResultLogo() {
				return com.m4399.libs.R.drawable.m4399_png_my_topic_null_logo;
			}

			@Override
			public int getMessage() {
				return R.string.user_no_topic;
			}

			@Override
			public int getButtonBackground() {
				return com.m4399.libs.R.drawable.m4399_xml_selector_btn_green;
			}

			@Override
			public int getButtonText() {
				return 0;
			}

			@Override
			public int getButtonVisible() {
				return View.GONE;
			}


			@Override
			public CommonLoadingView.OnLoadingViewClickListener getOnViewClickListener() {
				return null;
			}

			@Override
			public boolean isBlankAreaClickable() {
				return false;
			}
		};
	}


}
