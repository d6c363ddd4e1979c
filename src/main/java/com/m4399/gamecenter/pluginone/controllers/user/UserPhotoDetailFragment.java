/*
 * Shows a user's album photos in a swipeable pager that opens at a position passed in the intent,
 * with a save action and, for the album's owner only, a delete action. initData reads the file
 * list, start position, owner id and display flags from the intent, and initView uses them to
 * choose which buttons show before setImageAdapte binds the pager. Saving first runs a copy loader
 * (id 96) and, when that gives no path, a download loader (id 97). Both report through
 * onLoadFinished into onSaveResult. Deleting asks the host router to delete the photo on the
 * server; the result comes back as a broadcast that removes the local copy and the list entry and
 * rebinds the pager.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.controllers.file.OnFileDownloadListener;
import com.m4399.libs.helpers.SystemIntentHelper;
import com.m4399.libs.loader.save.FileCopyLoader;
import com.m4399.libs.loader.save.FileDownloadLoader;
import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.ui.views.ActionBarItemTextView;
import com.m4399.libs.ui.views.preview.PreviewLayout;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.FileUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.senab.photoview.HackyViewPager;

/**
 * 生成用户相册详情
 **/
public class UserPhotoDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each loader is built before its initLoader call so that onCreateLoader can return this
     * instance for id 96 or 97.
     */
    private FileCopyLoader mCopyLoader;
    private FileDownloadLoader mFileDownloadLoader;

    /**
     * 相册大图集合
     */
    private ArrayList<FileModel> urlList;

    /**
     * 自定义对话框
     */
    private CommonLoadingDialog mDialog;
    /**
     * viewPage图片浏览器
     */
    private HackyViewPager mViewPager;
    /**
     * 当前显示图片的位置
     */
    private int mPosition;

    /**
     * 图片适配器
     */
    private PhotoAdapter mPhotoAdapter;

    /**
     * 自定义的actionbar
     */
    private ActionBarItemTextView mCustomActionBarView;
    /**
     * isFullScreen decides whether mPhotoSave or mPhotoSaveTop is shown; mPhotoDel also depends on
     * whether the viewer owns the album.
     */
    private ImageButton mPhotoSave, mPhotoDel, mPhotoSaveTop;
    private TextView mTvShowNumber;

    /**
     * Read from the intent; it picks the save button, controls the page counter and is copied into
     * the adapter.
     */
    private boolean isFullScreen;
    /**
     * Created lazily in setImageAdapte; delete reads its current position, while save reads
     * mPosition, which onPageSelected keeps equal to it.
     */
    private PhotorOnChangeListener mOnChangeListener;
    /**
     * The album owner's id; initView compares it with the session's uid to decide whether delete
     * is offered.
     */
    private String mUid;

    public UserPhotoDetailFragment() {
        TAG = "UserPhotoDetailFragment";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // With no extras nothing is read and urlList stays null, so the check below closes the
        // screen.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mUid = bundle.getString("intent.extra.goto.user.homepage.photodetail.id");
            mPosition = bundle.getInt("intent.extra.goto.user.homepage.photodetail.position", 0);
            urlList = (ArrayList<FileModel>) bundle.getSerializable("intent.extra.file.list");
            isFullScreen = intent.getBooleanExtra("intent.extra.full.screen", false);
            mFinishActiviyNeddAnim = intent.getBooleanExtra("intent.extra.user.photo.finish.need.anim", false);
        }
        // The pager needs at least one file, so a missing or empty list ends the screen here.
        if (urlList == null || urlList.size() <= 0) {
            finishActivity(false);
        }
    }

    /**
     * Set in initData; when true, onViewTap applies the in/out animations after finishing the
     * host.
     */
    private boolean mFinishActiviyNeddAnim;

    /**
     * 自定义的actionbar
     */
    private void initTextActionBarView() {
        // The host activity must be a UserPhotoDetailActivity, or this cast throws
        // ClassCastException.
        mCustomActionBarView = ((UserPhotoDetailActivity) getActivity()).getTextActionBarView();
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        initTextActionBarView();
        mDialog = new CommonLoadingDialog(getActivity());
        mViewPager = (HackyViewPager) mainView.findViewById(R.id.mViewPager);
        mPhotoSave = (ImageButton) mainView.findViewById(R.id.mPhotoSave);
        mPhotoSaveTop = (ImageButton) mainView.findViewById(R.id.mPhotoSaveTop);
        mPhotoDel = (ImageButton) mainView.findViewById(R.id.mPhotoDel);
        // A failure while setting the background is caught and printed, so the rest of the view
        // setup still runs.
        try {
            // 设置背景可能抛出异常
            mPhotoDel.setBackgroundResource(R.drawable.m4399_xml_selector_user_homepage_photodetail_delimage_btn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvShowNumber = (TextView) mainView.findViewById(R.id.tv_show_image_number);
        if (isFullScreen) {
            mPhotoSaveTop.setOnClickListener(this);
            mPhotoSaveTop.setVisibility(View.VISIBLE);
            mPhotoSave.setVisibility(View.GONE);
            mPhotoDel.setVisibility(View.GONE);
        } else {
            mPhotoSave.setOnClickListener(this);
            mPhotoSave.setVisibility(View.VISIBLE);
            mPhotoSaveTop.setVisibility(View.GONE);
            mPhotoDel.setVisibility(View.VISIBLE);
            mPhotoDel.setOnClickListener(this);
        }

        // 是自己才显示“删除按钮”
        if (ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid().equals(mUid)) {
            mCustomActionBarView.showActionBarTextView();
            mPhotoDel.setVisibility(View.VISIBLE);
            mPhotoDel.setOnClickListener(this);
        } else {
            mCustomActionBarView.hideActionBarTextView();
            mPhotoDel.setVisibility(View.GONE);
        }
        setImageAdapte(mPosition);
        // The counter shows only in full screen and only for more than one photo; with exactly one
        // photo it is hidden.
        if (isFullScreen) {
            mTvShowNumber.setVisibility(urlList.size() == 1 ? View.GONE : View.VISIBLE);
        } else {
            mTvShowNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Also called by deleteLocalBitmap after a removal. The listener and adapter are created once;
     * later calls hand the adapter a fresh copy of urlList.
     */
    private void setImageAdapte(final int defatulPosition) {
        if (mOnChangeListener == null) {
            mOnChangeListener = new PhotorOnChangeListener();
        }
        if (mPhotoAdapter == null) {
            mPhotoAdapter = new PhotoAdapter(getActivity(), urlList);
        } else {
            mPhotoAdapter.setDataSource(urlList);
        }
        // With a limit of 1, at most the current page and one page on each side are kept, which
        // matches the three-cell cache in instantiateItem.
        mViewPager.setOffscreenPageLimit(1);
        mPhotoAdapter.setFullScreen(isFullScreen);
        mViewPager.addOnPageChangeListener(mOnChangeListener);
        mViewPager.setAdapter(mPhotoAdapter);
        mViewPager.setPageMargin(DensityUtils.dip2px(getActivity(), 15));

        // Posting waits until the pager is laid out. Calling onPageSelected directly sets the
        // counter and both stored positions even if the pager fires no selection event for this
        // page.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(defatulPosition, false);
                mOnChangeListener.onPageSelected(defatulPosition);

            }
        });

    }

    /*** 图片浏览器的适配器 */
    private class PhotoAdapter extends PagerAdapter implements PreviewLayout.OnThumbViewTapListener,
            PreviewLayout.OnShrinViewTapListener {
        private Context mContext;
        private ArrayList<FileModel> mUrlList;
        /**
         * Holds pager cells keyed by slot 0 to 2, so views are reused instead of created for every
         * page.
         */
        private SparseArray<PreviewLayout> mCellCache;
        private boolean isFullScreen;

        public void setFullScreen(boolean isFullScreen) {
            this.isFullScreen = isFullScreen;
        }

        public PhotoAdapter(Context context, ArrayList<FileModel> urlList) {
            mContext = context;
            mCellCache = new SparseArray<PreviewLayout>();
            setDataSource(urlList);
        }

        public void setDataSource(ArrayList<FileModel> urlList) {
            // An empty list gets a new empty copy without a notify. A non-empty one is copied, so
            // removing items from urlList does not affect the adapter until this method is called
            // again.
            if (urlList.isEmpty()) {
                mUrlList = new ArrayList<FileModel>();
            } else {
                mUrlList = new ArrayList<FileModel>(urlList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @SuppressLint("NewApi")
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PreviewLayout cell = null;
            if (mUrlList != null && mUrlList.size() > 0) {
                int index;
                // Slot choice: with two items, position % 3 maps 0 and 1 to slots 0 and 1. With
                // one item the slot is 0. With more, position % 3 is used, e.g. position 4 maps to
                // slot 1, so neighbouring pages never share a cell.
                if (mUrlList.size() == 2) {
                    index = Math.abs(position) % (mUrlList.size() + 1);
                } else if (mUrlList.size() == 1) {
                    index = 0;
                } else {
                    index = Math.abs(position) % 3;
                }
                if (mCellCache.indexOfKey(index) >= 0) {
                    cell = mCellCache.get(index);
                } else {
                    cell = new PreviewLayout(getContext());
                    mCellCache.put(index, cell);
                }

                // destroyItem never detaches pages, so a reused cell may still be in the container
                // and must be removed before it is added again.
                if (cell.getParent() != null) {
                    container.removeView(cell); // 复用的视图先移除，再重新添加
                }

                container.addView(cell);
                // A new listener is made for each bind, so download callbacks go to the cell now
                // showing this item.
                MyOnFileDownloadListener onFileDownloadListener = new MyOnFileDownloadListener(cell);
                // index is recomputed here as the data index, position % size, e.g. position 4 of
                // 5 items gives item 4.
                index = Math.abs(position) % mUrlList.size();
                cell.setOnShrinViewTapListener(this);
                cell.setOnThumbViewTapListener(this);
                cell.setFileDownloadListener(onFileDownloadListener);
                FileModel fileModel = mUrlList.get(index);
                // Any local file hides the top save button, and this method never shows it again
                // for later network files.
                if (!fileModel.isNetworkFileUrl()) {
                    mPhotoSaveTop.setVisibility(View.GONE);
                }
                cell.bindCellDataWith(fileModel);
                // The tag holds the data index, not the cache slot.
                cell.setTag(index); // 设置TAG为数据对应的位置。
            }
            return cell;
        }

        /**
         * Pages stay attached and cached; instantiateItem removes a cell only when it reuses it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cell returned by instantiateItem is also the key object, so they are compared by
            // identity.
            return view == object;
        }

        @Override
        public void onViewTap() {
            // mContext must be the UserPhotoDetailActivity passed in from setImageAdapte, because
            // both kinds of tap close that activity.
            UserPhotoDetailActivity activity = ((UserPhotoDetailActivity) mContext);
            if (mFinishActiviyNeddAnim) { // 需要动画时，关闭页面后应用进入/退出动画
                int inAnim = R.anim.m4399_popupwindow_imagevieer_in;
                int outAnim = com.m4399.libs.R.anim.m4399_popupwindow_imagevieer_out;

                activity.finish();
                activity.applyOverrideAnim(inAnim, outAnim, true, true);
            } else {
                activity.finish();
            }
        }

        @Override
        public void onShrinkageTapClick() {
            onViewTap();
        }

    }

    /**
     * Static with a weak reference, so a pending download does not keep a cell alive; each
     * callback does nothing once the cell has been collected.
     */
    static class MyOnFileDownloadListener implements OnFileDownloadListener {

        private final WeakReference<PreviewLayout> mWeakPreviewLayout;

        private MyOnFileDownloadListener(PreviewLayout previewLayout) {
            mWeakPreviewLayout = new WeakReference<PreviewLayout>(previewLayout);
        }

        @Override
        public void onFileStartedDownload() {
            PreviewLayout previewLayout = mWeakPreviewLayout.get();
            if (previewLayout != null) {
                previewLayout.showStartLoadView();
            }
        }

        @Override
        public void onFileDownloadSucceeded() {
            PreviewLayout previewLayout = mWeakPreviewLayout.get();
            if (previewLayout != null) {
                previewLayout.showLoadSrcSucceededView();
            }
        }

        @Override
        public void onFileDownloadFailed() {
            PreviewLayout previewLayout = mWeakPreviewLayout.get();
            if (previewLayout != null) {
                previewLayout.showLoadSrcFailedView();
            }
        }

        @Override
        public void onFileDownloadProgress(long progress, long total) {
            PreviewLayout previewLayout = mWeakPreviewLayout.get();
            if (previewLayout != null) {
                previewLayout.setLoadProgress(progress, total);
            }
        }
    }

    private class PhotorOnChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The last selected page; deleteBitmapByServer and deleteLocalBitmap read it.
         */
        private int mCurrentPosition;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            mPosition = position;
            // The addition runs before string concatenation, so position 2 of 5 shows "3 / 5".
            mTvShowNumber.setText(mCurrentPosition + 1 + " / "
                    + urlList.size());
        }

        public int getCurrentPagePosition() {
            return mCurrentPosition;
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_homepage_photo_detail;
    }


    @Override
    public void onClick(View v) {
        // Both save buttons share one path; which one is visible depends on isFullScreen.
        switch (v.getId()) {
            case R.id.mPhotoSaveTop:
            case R.id.mPhotoSave:
                startCopyFile();
                break;

            case R.id.mPhotoDel:
                deleteBitmapByServer();
                break;
        }
    }

    private void startCopyFile() {
        // mPosition must lie inside the list, e.g. with 3 items a position of 3 saves nothing.
        if (urlList != null && urlList.size() > 0 && urlList.size() > mPosition) {
            mCopyLoader = new FileCopyLoader(getActivity(), urlList.get(mPosition));
            // initLoader with id 96 calls back into onCreateLoader, which returns the mCopyLoader
            // just built; forceLoad then starts the work.
            getLoaderManager().initLoader(96, null, this);
            mDialog.show(getString(com.m4399.libs.R.string.pic_saving));
            mCopyLoader.forceLoad();
        }
    }

    /**
     * Reached only when the copy finished with no path. The saving dialog from startCopyFile is
     * still showing and is dismissed in onSaveResult.
     */
    private void startDownloadFile() {
        mFileDownloadLoader = new FileDownloadLoader(getActivity(), urlList.get(mPosition));
        getLoaderManager().initLoader(97, null, this);
        mFileDownloadLoader.forceLoad();
    }



    @Override
    public Loader<Object> onCreateLoader(int id, Bundle bundle) {
        MyLog.d(TAG, "onCreateLoader=id==" + id + "=bundle=" + bundle);
        // Ids 96 and 97 map to the loaders prebuilt by the save methods; any other id goes to the
        // base class.
        if (id == 97) {
            return (Loader) mFileDownloadLoader;
        } else if (id == 96) {
            return (Loader) mCopyLoader;
        }
        return super.onCreateLoader(id, bundle);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object object) {
        MyLog.d(TAG, "onLoadFinished=loader.getId()=" + loader.getId() + "=object==" + object);
        // The result is used as a target file path, where an empty value means failure.
        if (loader.getId() == 97) {
            onLoaderFinishDownloadFile((String) object);
        } else if (loader.getId() == 96) {
            onLoaderFinishCopyFile((String) object);
        } else {
            super.onLoadFinished(loader, object);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
        super.onLoaderReset(loader);

    }

    private void onLoaderFinishDownloadFile(String targetFilePath) {
        onSaveResult(targetFilePath);
        // Destroying id 97 lets the next save register a new loader, because initLoader reuses an
        // existing loader with the same id.
        getLoaderManager().destroyLoader(97);
    }

    private void onLoaderFinishCopyFile(String targetFilePath) {
        // An empty copy result falls back to downloading, and the download's outcome is then
        // reported instead.
        if (!TextUtils.isEmpty(targetFilePath)) {
            onSaveResult(targetFilePath);
        } else {
            startDownloadFile();
        }
        // Destroyed for the same reason as 97, so later saves build and register a fresh copy
        // loader.
        getLoaderManager().destroyLoader(96);
    }

    private void onSaveResult(String targetFilePath) {
        // The dialog is dismissed before the toast, whatever the outcome.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (!TextUtils.isEmpty(targetFilePath)) {
            ToastUtils.showToast(String.format(getString(R.string.pic_save_successed), "/Pictures"));
            // On success the saved path is announced with an intent built by SystemIntentHelper.
            getActivity().sendBroadcast(SystemIntentHelper.createSaveFileToSystemAlbumIntent(targetFilePath));
        } else {
            ToastUtils.showToast(getString(com.m4399.libs.R.string.pic_save_failed));
        }
    }

    /**
     * The photo id is sent to the router as a string and the loading dialog stays up. The receiver
     * closes it when the delete result broadcast arrives.
     */
    private void deleteBitmapByServer() {
        int currentPosition = mOnChangeListener.getCurrentPagePosition();
        FileModel fileModel = urlList.get(currentPosition);
        int id = fileModel.getId();
        mDialog.show(getResources().getString(R.string.loading_del_photo));
        Bundle bundle = new Bundle();
        bundle
                .putString("intent.extra.goto.user.homepage.photo.delete.ids", String.valueOf(id));
        ApplicationBase.getApplication().getRouterManager()
                .getLoginedRouter().openDelPhotoCallBack(getActivity(), bundle);
    }

    /**
     * Runs only after the server delete succeeds. The saved copy's path comes from the photo's
     * source url and mime type. ACTION_MEDIA_MOUNTED is sent through LocalBroadcastManager, so it
     * reaches only receivers inside this app.
     */
    private void deleteLocalBitmap() {
        int currentPosition = mOnChangeListener.getCurrentPagePosition();
        String url = urlList.get(currentPosition).getSrcUrl();
        String path = FileUtils.getSavePicPath(url, urlList.get(currentPosition).getMime());
        if (FileUtils.deleteFile(path)) {
            Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
        // After removal the next page is chosen: an empty list closes the screen; removing index 2
        // of 3 leaves size 2, so the last photo (1) is shown; removing index 1 of 3 stays at 1,
        // which now holds the next photo.
        urlList.remove(currentPosition);
        if (urlList.size() == 0) {
            getActivity().finish();
        } else if (currentPosition == 0) {
            setImageAdapte(0);
        } else if (currentPosition == urlList.size()) {
            setImageAdapte(--currentPosition);
        } else {
            setImageAdapte(currentPosition);
        }
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                final Bundle bundle = intent.getExtras();

                // The server delete result comes back through this broadcast. The local copy and
                // the pager entry are removed only when it carries no error.
                if ("com.m4399.gamecenter.controllers.user.action.photo.del".equals(action)) {
                    // The dialog is dismissed only while the activity is alive and the dialog is
                    // showing.
                    if (getActivity() != null && !getActivity().isFinishing() && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // The host's delete callback answers here, whichever screen opened this one.
                    if (TextUtils.isEmpty(bundle.getString("intent.extra.router.callback.error.message"))) {
                        deleteLocalBitmap();
                    }

                }

            }

        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // The only action listed, and it matches the check in onReceive.
        return new String[] { "com.m4399.gamecenter.controllers.user.action.photo.del" };
    }

    /**
     * Pairs each delete outcome with an int code: OnSuccess is 1 and OnFial is 0.
     */
    public enum PhotoDeleteState {
        OnSuccess(1),
        OnFial(0);
        private int mStateCode;

        PhotoDeleteState(int stateCode) {
            this.mStateCode = stateCode;
        }

        public int getStateCode() {
            return mStateCode;
        }
    }

}
