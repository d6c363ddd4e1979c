/*
 * Shows a user's photos in a four-column pull-to-refresh grid fed by UserPhotoProvider, and when
 * the viewed uid equals the session's pt uid it offers an edit mode for selecting and deleting
 * photos. Two maps keyed by photo id, filled whenever the data set changes, link the grid to
 * deletion: mSelectStateMap holds each photo's checked flag and is shared by reference with the
 * adapter, while mModelMap maps ids back to the FileModel objects to remove. Deletion is
 * asynchronous: confirmed ids go to the logged-in router, and the result returns as a local
 * broadcast whose receiver dismisses the loading dialog, prunes the list and maps, and
 * rebroadcasts the outcome for the detail screen. Outside edit mode a tap opens the photo detail
 * plugin with the whole list.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.user.UserPhotoProvider;
import com.m4399.gamecenter.pluginone.view.user.HomePagePhotoGridViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkGridFragment;
import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.ui.views.ActionBarItemTextView;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用户照片列表
 */
public class UserPhotoFragment extends PullToRefreshNetworkGridFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Owns the photo list; the adapter setup, the deletion pruning and the detail launch all read
     * the same list object from it.
     */
    private UserPhotoProvider mUserPhotoProvider;
    private String mUid;
    private String mNick;
    private GridView mPhotoGridView;
    private PhotoGridAdapter mPhotoGridAdapter;
    private CommonLoadingDialog mDialog;
    private Button mPhotoDelImageBtn;
    private LinearLayout mPhotoDelImageLayout;
    private ActionBarItemTextView mCustomActionBarView;
    /**
     * True while the delete bar is shown; onItemClick uses it to choose between toggling a
     * selection and opening the detail page.
     */
    private boolean isEditing = false;
    /**
     * Photo id to model, used only by deletePhotoByIds to find the object to remove from the
     * provider's list; entries are added in notifyUIUpdateWhenDataSetChanged.
     */
    private HashMap<Integer, FileModel> mModelMap = new HashMap<Integer, FileModel>();
    /**
     * Photo id to selected flag; the adapter holds this same instance, so a change here shows on
     * the next getView or notifyDataSetChanged.
     */
    private HashMap<Integer, Boolean> mSelectStateMap = new HashMap<Integer, Boolean>();

    public UserPhotoFragment() {
        TAG = "UserPhotoFragment";
    }

    /**
     * 解析相关参数
     *
     * @param intent 包含参数的intent
     */
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // mUid identifies the owner and is compared with the session's pt uid to decide whether
        // editing is offered; mNick is only forwarded to the detail page.
        mUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
        mNick = intent.getStringExtra("intent.extra.goto.user.homepage.title.nick");
    }

    /**
     * 初始化数据信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView reads this provider's list to build the adapter, so the provider has to exist
        // before the view is set up.
        mUserPhotoProvider = new UserPhotoProvider();
        mUserPhotoProvider.setUid(mUid);
    }

    /**
     * fragment对应的布局
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_homepage_photo;
    }

    /**
     * 初始化actionbar数据
     */
    private void initEditActionBar() {
        // The cast ties this fragment to UserPhotoActivity as host; any other host throws
        // ClassCastException here.
        mCustomActionBarView = ((UserPhotoActivity) getActivity()).getActionBarView();
        MyLog.e("TAG", "初始化编辑按钮");
        // The edit toggle listener is attached only when the viewed user is the logged-in user, so
        // visitors' taps on the bar text do nothing.
        if (ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid().equals(mUid)) {
            mCustomActionBarView.setTextViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //isEditing=true:正在编辑
                    if (!isEditing) {
                        // Entering edit mode swaps the text to cancel and shows the delete bar;
                        // leaving restores both and also clears every selection flag.
                        isEditing = true;
                        mCustomActionBarView.setTextViewText(R.string.user_homepage_photo_barcancel);
                        mPhotoDelImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        resetEditButton();
                        resetGridViewState();
                    }
                }
            });
        }
    }

    /**
     * 显示编辑图片按钮
     */
    private void showEditPhotoView() {
        //给自己看的
        if (ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid().equals(mUid)) {
            // Only shows the bar text; deletePhotoByIds hides it again once the list becomes
            // empty.
            mCustomActionBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化布局
     *
     * @param container
     * @param savedInstanceState
     */
    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        initEditActionBar();
        /**初始化控件参数*/
        findPullToRefreshViewBy(R.id.mPhotoGridView);
        mPhotoGridView = (GridView) pullRefreshGridView.getRefreshableView();

        int displayWidth = DeviceUtils.getDeviceWidthPixels(getActivity());
        // Four cells per row: on a 1080 px wide screen each column is 270 px.
        int cellItemWidth = displayWidth / 4;
        mPhotoGridView.setColumnWidth(cellItemWidth);
        // Only the bottom end of the grid can be pulled.
        pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPhotoGridView.setOnItemClickListener(this);

        //删除图片
        mPhotoDelImageLayout = (LinearLayout) mainView.findViewById(R.id.mPhotoDelImageLayout);
        mPhotoDelImageLayout.setVisibility(View.GONE);
        mPhotoDelImageBtn = (Button) mainView.findViewById(R.id.mPhotoDelImageBtn);
        mPhotoDelImageBtn.setOnClickListener(this);

        // The adapter copies this list, so later changes to the provider's list reach the grid
        // only through another setDataSource call.
        mPhotoGridAdapter = new PhotoGridAdapter(getActivity(), mUserPhotoProvider.getUserPhotoModelList());
        // Passed by reference, not copied, so the fragment and adapter read one shared selection
        // map.
        mPhotoGridAdapter.setSelectStateMap(mSelectStateMap);
        mPhotoGridView.setAdapter(mPhotoGridAdapter);
    }

    /**
     * 控件点击事件执行
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v == mPhotoDelImageBtn) {
            // getSelectedPhotoIds returns the checked ids joined by commas, or an empty string
            // when nothing is checked.
            String photoIds = getSelectedPhotoIds();
            deleteSelectedImages(photoIds);
        }
    }

    /**
     * 删除相应id的图片
     *
     * @param photoIds 图片的id
     */
    private void deleteSelectedImages(final String photoIds) {
        MyLog.d(TAG, "ids=" + photoIds);
        // An empty id string means nothing is selected, so a toast is shown instead of the confirm
        // dialog.
        if (photoIds.length() < 1) {
            ToastUtils.showToast(getActivity().getResources().getString(R.string.user_homepage_userphoto_selectempty));
            return;
        }

        DialogWithButtons dialog = new DialogWithButtons(getActivity());
        dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Vertical_Confirm);
        // Only onLeftBtnClick acts; it starts the loading dialog and the deletion request.
        dialog.setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {
            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onLeftBtnClick() {
                // Stored in a field so the broadcast receiver can dismiss it when the delete
                // result arrives.
                mDialog = new CommonLoadingDialog(getActivity());
                mDialog.show(getActivity().getResources().getString(R.string.loading_del_photo));

                Bundle extra = new Bundle();
                extra.putString("intent.extra.goto.user.homepage.photo.delete.ids", photoIds);
                // Nothing is removed locally here; the router carries the ids and the outcome
                // comes back as the photo.del broadcast handled in createBroadcastReceiver.
                ApplicationBase.getApplication().getRouterManager().getLoginedRouter().openDelPhotoCallBack(getActivity(), extra);
            }
        });
        dialog.show(getActivity().getResources().getString(R.string.user_homepage_photo_delimageremark), "",
                getActivity().getResources().getString(R.string.delete), getActivity().getResources().getString(R.string.cancel));
    }

    /**
     * 重置编辑按钮状态
     */
    private void resetEditButton() {
        // Leaves the selection flags untouched; callers that also need them cleared follow this
        // with resetGridViewState.
        isEditing = false;
        mPhotoDelImageLayout.setVisibility(View.GONE);
        mCustomActionBarView.setTextViewText(getResources().getString(R.string.user_homepage_photo_baredit));
    }

    /**
     * 重置图片选择状态
     */
    private void resetGridViewState() {
        // Sets every existing entry to false instead of clearing the map, so each loaded photo
        // keeps an entry for onItemClick to unbox; put on an existing key does not change the
        // map's structure, so iterating meanwhile is allowed.
        Iterator iter = mSelectStateMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            int keyPhotoId = (Integer) entry.getKey();
            mSelectStateMap.put(keyPhotoId, false);
        }
        mPhotoGridAdapter.notifyDataSetChanged();
    }

    /**
     * 获取选择图片的id集合
     *
     * @return 选择图片的id集合数据
     */
    private String getSelectedPhotoIds() {
        // Example: {12=true, 15=false, 20=true} yields "12,20"; the order follows HashMap
        // iteration, not grid order.
        StringBuilder idBuilder = new StringBuilder();
        Iterator iter = mSelectStateMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String keyPhotoId = String.valueOf(entry.getKey());
            boolean valueIsSelected = (Boolean) entry.getValue();

            if (valueIsSelected) {
                idBuilder.append(keyPhotoId).append(",");
            }
        }

        // Removes the trailing comma left by the loop, so "12,20," becomes "12,20".
        if (idBuilder.toString().length() > 0) {
            idBuilder.deleteCharAt(idBuilder.toString().length() - 1);
        }
        return idBuilder.toString();
    }

    /**
     * 根据id删除对应的图片
     *
     * @param photoIds 图片的id集合
     */
    private void deletePhotoByIds(String photoIds) {
        // Expects comma-separated integers as built by getSelectedPhotoIds; a part that is not a
        // number throws NumberFormatException from Integer.valueOf.
        String[] idArray = photoIds.split(",");
        for (String idStr : idArray) {
            Integer photoId = Integer.valueOf(idStr);
            // Removes the model recorded for this id from the provider's list, then drops the id
            // from both maps.
            mUserPhotoProvider.getUserPhotoModelList().remove(mModelMap.get(photoId));
            mModelMap.remove(photoId);
            mSelectStateMap.remove(photoId);
        }
        //图片数量为0，隐藏编辑按钮
        if(mUserPhotoProvider.getUserPhotoModelList().isEmpty()){
            mCustomActionBarView.hideActionBarTextView();
        }
        // The adapter works on its own copy, so the pruned provider list must be copied in again
        // before the grid reflects the removal.
        mPhotoGridAdapter.setDataSource(mUserPhotoProvider.getUserPhotoModelList());
        //重置gridview选择状态,
        resetGridViewState();
    }

    /**
     * @see IPageDataProvider
     */
    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mUserPhotoProvider;
    }

    /**
     * 页面加载
     */
    @Override
    protected void configurePageDataLoadWhen() {
        // Loading is triggered when the fragment starts.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    /**
     * 当图片数据集合发生变化时，更新ui
     */
    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // Runs after the provider's data changes and registers each photo in both maps before
        // handing the list to the adapter.
        ArrayList<FileModel> photoList = mUserPhotoProvider.getUserPhotoModelList();
        //图片列表不为空时，展示编辑
        if (!photoList.isEmpty()) {
            showEditPhotoView();
            for (FileModel model : photoList) {
                int photoId = model.getId();
                //map保存每个图片对应的选择状态
                if (!mSelectStateMap.containsKey(photoId) || !mSelectStateMap.get(photoId)) {
                    mSelectStateMap.put(photoId, false);
                }
                mModelMap.put(photoId, model);
            }
            mPhotoGridAdapter.setDataSource(photoList);
        }
    }


    @Override
    public void onLastItemVisible() {

    }

    /**
     * 重写BroadcastReceiver广播
     *
     * @return 广播
     */
    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {

            // Reports the delete outcome to the detail screen; on success it also broadcasts how
            // many ids were deleted, e.g. "3,7,9" gives 3 and an empty string gives 0.
            private void sendDeletePhotoStateBroadcast(UserPhotoDetailFragment.PhotoDeleteState state, String ids) {
                Bundle stateBundle = new Bundle();
                stateBundle.putInt("intent.extra.user.photo.delete.state", state.getStateCode());
                Intent stateIntent = new Intent("intent.action.photo.detail.delete.photo");
                stateIntent.putExtras(stateBundle);
                LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(stateIntent);

                if (state == UserPhotoDetailFragment.PhotoDeleteState.OnSuccess) {
                    int deleteSize = 0;
                    if(!TextUtils.isEmpty(ids)){
                        deleteSize = ids.split(",").length;
                    }
                    Bundle sizeBundle = new Bundle();
                    sizeBundle.putInt("intent.extra.user.photo.deleted.size", deleteSize);
                    Intent sizeIntent = new Intent("intent.action.photo.picture.size");
                    sizeIntent.putExtras(sizeBundle);
                    LocalBroadcastManager.getInstance(ApplicationBase.getApplication()).sendBroadcast(sizeIntent);
                }
            }

            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                final Bundle bundle = intent.getExtras();
                //删除相册图片action
                if ("com.m4399.gamecenter.controllers.user.action.photo.del".equals(action)) {
                    // The loading dialog is touched only while the host activity is still alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                    String errorMessage = bundle.getString("intent.extra.router.callback.error.message");
                    // A non-empty error message from the router marks failure: the detail screen
                    // gets OnFial with no ids and the message is toasted.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        sendDeletePhotoStateBroadcast(UserPhotoDetailFragment.PhotoDeleteState.OnFial, "");
                        ToastUtils.showToast(errorMessage);
                    } else {
                        String ids = "";
                        // Success without the ids key still reports OnSuccess with size 0 and
                        // leaves the local list unchanged.
                        if (bundle.containsKey("com.m4399.gamecenter.controllers.user.action.photo.del.callback.message")) {
                            ids = bundle.getString("com.m4399.gamecenter.controllers.user.action.photo.del.callback.message");
                            deletePhotoByIds(ids);
                        }
                        sendDeletePhotoStateBroadcast(UserPhotoDetailFragment.PhotoDeleteState.OnSuccess, ids);
                        ToastUtils.showToast(getActivity().getResources().getString(R.string.user_homepage_userphoto_delphotosuccess));
                    }
                }else if("intent.action.photodetail.delete.photo.request".equals(action)){
                    // A delete request from the detail screen goes through the same router, so its
                    // result also returns as the photo.del broadcast and the grid is pruned here
                    // as well.
                    ApplicationBase.getApplication().getRouterManager()
                            .getLoginedRouter().openDelPhotoCallBack(getActivity(), bundle);

                }
            }
        };
    }

    /**
     * 广播筛选类型
     *
     * @return 相应action类型
     */
    @Override
    protected String[] createBroadcastReceiverActions() {
        // Must list each action that onReceive branches on; any action not listed here never
        // reaches the receiver.
        return new String[]{"com.m4399.gamecenter.controllers.user.action.photo.del", "intent.action.photodetail.delete.photo.request"};
    }

    /**
     * item点击事件
     *
     * @param parent   父类
     * @param view     对象
     * @param position item的位置
     * @param id       自身id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //isEditing:为面板编辑时
        if (isEditing) {
            // Reads from the adapter's own copy, whose positions match the grid.
            FileModel model = (FileModel) parent.getAdapter().getItem(position);
            int photoId = model.getId();
            // The id must already be in the map, as it is for every photo passed through
            // notifyUIUpdateWhenDataSetChanged, because unboxing a missing value throws.
            mSelectStateMap.put(photoId, !mSelectStateMap.get(photoId));

            // Updates only the tapped cell instead of redrawing the whole grid.
            if (view instanceof HomePagePhotoGridViewCell) {
                HomePagePhotoGridViewCell cellView = (HomePagePhotoGridViewCell) view;
                cellView.setPhotoIsSelect(mSelectStateMap.get(photoId));
            }
        } else {
            Bundle extra = new Bundle();
            extra.putString("intent.extra.goto.user.homepage.title.nick", mNick);
            // This extra carries the owner's uid, not a photo id; the tapped photo is identified
            // by the position extra.
            extra.putString("intent.extra.goto.user.homepage.photodetail.id", mUid);
            extra.putInt("intent.extra.goto.user.homepage.photodetail.position", position);
            // The full list and the tapped position are sent so the detail page can start at that
            // photo.
            extra.putSerializable("intent.extra.file.list", mUserPhotoProvider.getUserPhotoModelList());

            ApplicationBase.getApplication().getRouterManager()
                    .getPluginRouter().openPlugin(getActivity(),
                    "com.m4399.gamecenter.pluginone",
                    "com.m4399.gamecenter.pluginone.controllers.user.UserPhotoDetailActivity", extra);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both maps are emptied with the view and refilled on the next data change.
        mModelMap.clear();
        mSelectStateMap.clear();
    }

    /**
     * 图片圈adapter配置
     */
    private static class PhotoGridAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<FileModel> mPhotoList;
        private HashMap<Integer, Boolean> mSelectStateMap;

        public PhotoGridAdapter(Context context, ArrayList<FileModel> photoList) {
            mContext = context;
            setDataSource(photoList);
        }

        /**
         * 设置图片数据
         *
         * @param photoList 图片集合
         */
        public void setDataSource(ArrayList<FileModel> photoList) {
            // A non-empty list is copied into a fresh ArrayList, so the provider's later changes
            // cannot alter the adapter's data without another call.
            if (photoList.isEmpty()) {
                mPhotoList = new ArrayList<FileModel>();
            } else {
                mPhotoList = new ArrayList<FileModel>(photoList);
                notifyDataSetChanged();
            }
        }

        /**
         * 选择map
         *
         * @param stateMaps
         */
        public void setSelectStateMap(HashMap<Integer, Boolean> stateMaps) {
            mSelectStateMap = stateMaps;
        }

        /**
         * 图片数量
         */
        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        /**
         * 某个position的item
         *
         * @param position item的位置
         * @return 某个item
         */
        @Override
        public Object getItem(int position) {
            return mPhotoList.get(position);
        }

        /**
         * 获取id
         *
         * @param position
         * @return 相应id
         */
        @Override
        public long getItemId(int position) {
            // The position serves as the item id, so ids are not stable across data changes.
            return position;
        }

        /**
         * 获取view
         *
         * @param position    位置
         * @param convertView 复用的view
         * @param parent      父布局
         * @return view
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are recycled; the image and, when the map has the id, the selection flag
                // are set again on every bind.
                convertView = new HomePagePhotoGridViewCell(mContext);
            }
            HomePagePhotoGridViewCell imageViewCell = (HomePagePhotoGridViewCell) convertView;

            FileModel userPhotoModel = mPhotoList.get(position);
            //网络地址展示图片
            imageViewCell.setPhotoImage(userPhotoModel.getSrcUrl());

            int imageKey = userPhotoModel.getId();
            if (mSelectStateMap != null && mSelectStateMap.containsKey(imageKey)) {
                imageViewCell.setPhotoIsSelect(mSelectStateMap.get(imageKey));
            }
            return convertView;
        }
    }
}
