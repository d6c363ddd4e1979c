/*
 * Bottom toolbar for writing a game hub topic, with three toggle buttons that open an emoji panel,
 * a row of picked images and a grid of friends to mention. Picked image paths and selected friends
 * are held by the BaseExtraPanel superclass. The overrides here cap images at 3 and refresh the
 * friend grid, while onImageCountChanged and onFriendCountChanged redraw the panels and count
 * badges from that data. When onClick opens one panel it hides the other two, and it only acts
 * while the emoji panel's editable view has focus, so the host must call setEmojiEditText and
 * setWidgetDelegate before the buttons are tapped. Friend avatars are loaded through the image
 * loader and kept as bitmap copies in the adapter until clearExtraPanelData recycles them.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.zone.ZoneListViewChildItemClickListener;
import com.m4399.libs.manager.emoji.EmojiDataSourceFrom;
import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.models.file.FileModelCreator;
import com.m4399.libs.models.file.ImageGIFFileModel;
import com.m4399.libs.ui.BaseExtraPanel;
import com.m4399.libs.ui.widget.IUserEditableDelegate;
import com.m4399.libs.ui.widget.UserWriteEmojiPanel;
import com.m4399.libs.utils.BitmapUtils;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.UMengEventUtils;
import com.m4399.libs.utils.ViewUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * GameHub 发贴-工具栏
 */
public class GameHubTopicWriteBottomToolBar extends BaseExtraPanel implements View.OnClickListener {
    /**
     * Log tag, used by onAddImage to log the current number of picked images.
     */
    private static final String TAG = "GameHubTopicWriteBottomToolBar";

    /**
     * Context passed to the constructor, used to inflate cells, build adapters and read string
     * resources.
     */
    private Context mContext;

    /**
     * Holds the image row; onImageCountChanged, setImageContainer and the album button show it,
     * and hideLayout and hiddenImagePanel hide it.
     */
    private LinearLayout mAddAlbumGridViewsContainer;
    private GridView mAddAtGridView;
    private LinearLayout mAddAtGridViewsContainer;

    /**
     * The three toggle buttons; while a button's panel is open its background is swapped to the
     * keyboard selector by the setAdd...CheckedState methods.
     */
    private ImageButton mEmojiBtn;
    private ImageButton mAtBtn;
    private ImageButton mAlbumBtn;

    private UserWriteEmojiPanel mEmojiPanel;
    /**
     * Count badges over the @ and album buttons; they are hidden when the count is zero.
     */
    private TextView mAtPointText;
    private TextView mAlbumPointText;

    //add Image child
    private LinearLayout mAddAlbumRealView;
    private TextView mUserAddedImagesCount;//已插入N张图片

    /**
     * Created lazily by onSetFriends, clearExtraPanelData or setEmptyAtFriendView; onRemoveFriend
     * uses it directly, so one of those must run first.
     */
    private AtFriendsAdapter mAtFriendsAdapter;
    /**
     * Host callbacks for opening the album and friend pickers and for supplying emoji data;
     * onClick returns early while it is null.
     */
    private IUserEditableDelegate mWidgetDelegate;

    /**
     * One cell of the image row, either a picked image with a remove button and an optional GIF
     * marker, or the trailing "add" cell.
     */
    static class ImageItem extends LinearLayout {

        private ImageView mUserPickedImageView;
        private ImageView mRemoveButton;
        private ImageView mIvFileType;

        public ImageItem(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_gamedetail_topicadd_bottombar_image_gridview_cell, this);
            mUserPickedImageView = (ImageView) findViewById(R.id.userPickedImage);
            mRemoveButton = (ImageView) findViewById(R.id.removeCurrentImage);
            mIvFileType = (ImageView) findViewById(R.id.iv_mark);
            setGravity(Gravity.CENTER);
            // Widens the remove button's touch area by 10 on each side through ViewUtils, so the
            // small icon is easier to hit.
            ViewUtils.expandViewTouchDelegate(mRemoveButton, 10, 10, 10, 10);
        }

        public void setUserPickedImage(String imageUrl) {
            //生成文件模型
            FileModel fileModel = FileModelCreator.createFileModel(imageUrl, "");
            // The picture is loaded from the model's local scheme URL, and the default placeholder
            // drawable is used as the fallback.
            ImageUtils.displayImage(fileModel.getLocalSchemeUrl(), mUserPickedImageView, ImageUtils.getDisPlayOptions(false), null, R.drawable.m4399_patch9_common_imageloader_douwa_default, false);
            setFileType(fileModel);
        }

        private void setFileType(FileModel fileModel) {
            // Only a GIF model gets the marker; every other model type hides it, so a cell always
            // shows the marker for its own file type.
            if (fileModel instanceof ImageGIFFileModel) {
                mIvFileType.setImageResource(R.drawable.m4399_png_gif_logo);
                mIvFileType.setVisibility(View.VISIBLE);
            } else {
                mIvFileType.setVisibility(View.GONE);
            }
            // Every picked image gets a visible remove button; setAddMoreItem is the only place
            // that hides it.
            mRemoveButton.setVisibility(View.VISIBLE);
        }

        public void setAddMoreItem() {
            // The add cell stretches the add-photo selector over a transparent background and has
            // no remove button.
            mUserPickedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mUserPickedImageView.setBackgroundResource(R.drawable.transparent);
            mUserPickedImageView.setImageResource(R.drawable.m4399_xml_selector_btn_png_add_photo_more);
            mRemoveButton.setVisibility(View.GONE);
        }

        public void setOnRemoveItemClickListener(OnClickListener listener) {
            ViewUtils.expandViewTouchDelegate(mRemoveButton, 10, 10, 10, 10);
            mRemoveButton.setOnClickListener(listener);
        }

        public void setOnPickImageClickListener(OnClickListener listener, ArrayList<String> imageUrlList) {
            mUserPickedImageView.setOnClickListener(listener);
            // The whole path list is stored as the tag of the inner image view, which is separate
            // from the cell's own tag that onImageCountChanged sets to a single path.
            mUserPickedImageView.setTag(imageUrlList);
        }

        public void setOnEmptyItemClickListener(OnClickListener listener) {
            mUserPickedImageView.setOnClickListener(listener);
        }
    }

    /**
     * Set by switchBarLockState; it starts as true, which matches the buttons' initial unselected
     * state.
     */
    private boolean mLockButtonClick = true;
    /**
     * Receives taps on picked images, along with the tapped image's index plus one; built once in
     * initView.
     */
    private ZoneListViewChildItemClickListener mSelectImageClickListener;

    public GameHubTopicWriteBottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setWidgetDelegate(IUserEditableDelegate widgetDelegate) {
        this.mWidgetDelegate = widgetDelegate;
    }

    /**
     * Rebuilds the image row from getUploadFilePathList() and reuses cells whose tag still matches
     * a path, so only changed cells are inflated again. The row ends with the "add" cell while
     * there are fewer than 3 images.
     */
    public void onImageCountChanged() {
        // The container is made visible on every call, even with no images, so the add cell stays
        // reachable.
        mAddAlbumGridViewsContainer.setVisibility(View.VISIBLE);

        // Updates both the album badge and the "inserted N images" tip from the current path
        // count.
        setAlbumPointNumber(getUploadFilePathList().size());

        //重新绘制 Image
        ArrayList<String> uploadFilePathList = new ArrayList<String>(getUploadFilePathList());
        // Each cell takes one third of the device width, so the three image cells, or fewer images
        // plus the add cell, fill the row.
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(DeviceUtils.getDeviceWidthPixels(getContext()) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);

        //1.先从数据集中移除已存在于 view 中的数据项
        int count = mAddAlbumRealView.getChildCount();
        // The loops work on a copy of the path list, so removals in step 1 leave the superclass
        // list untouched; what remains after step 1 is exactly the set of paths that still need a
        // cell.
        ArrayList<View> viewsToRemove = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            View view = mAddAlbumRealView.getChildAt(i);
            String equalUrl = null;
            for (String imageUrl : uploadFilePathList) {
                // Each child's tag is compared with every pending path. For example, children [a,
                // b, empty] with paths [b, c] keep b, mark a and the add cell for removal, and
                // leave [c] to add.
                if (imageUrl.equals(view.getTag())) {
                    equalUrl = imageUrl;
                }
            }
            // An empty matched path counts as no match, so such a cell is removed and rebuilt on
            // each call.
            if (!TextUtils.isEmpty(equalUrl)) {
                uploadFilePathList.remove(equalUrl);
            } else {
                // The add cell, tagged "empty", normally lands here, so it is dropped and appended
                // again after the new images, which keeps it last in the row.
                viewsToRemove.add(view);
            }
        }

        //2.从 viewGroup 中移除已不在数据集中的 view
        for (int i = 0; i < viewsToRemove.size(); i++) {
            View view = viewsToRemove.get(i);
            // Removal happens after the scan because removing during the index loop would shift
            // the remaining children and skip some.
            mAddAlbumRealView.removeView(view);
        }

        //3.将未添加到 viewGroup 中的 view 添加到 viewGroup
        for (int i = 0; i < uploadFilePathList.size(); i++) {
            final ImageItem item = new ImageItem(mContext);
            String imageUrl = uploadFilePathList.get(i);
            // An empty path still gets a cell tagged with it, but with no picture and no
            // listeners.
            if (!TextUtils.isEmpty(imageUrl)) {
                item.setUserPickedImage(imageUrl);
                item.setOnRemoveItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up from the cell's tag at click time, so images
                        // removed earlier in the list do not leave this position stale.
                        onRemoveImage(getUploadFilePathList().indexOf(item.getTag()));
                    }
                });

                item.setOnPickImageClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped view and the image's current index shifted up by one
                        // to the shared listener.
                        mSelectImageClickListener.OnViewChildItemClickListener(v, getUploadFilePathList().indexOf(item.getTag()) + 1);
                    }
                }, getUploadFilePathList());
            }
            // This tag is the key step 1 matches on the next call, which decides whether the cell
            // is kept or rebuilt.
            item.setTag(imageUrl);
            mAddAlbumRealView.addView(item, paddingParams);
        }

        // The cap is 3 images. With 3 picked, no "add" cell is shown.
        if (getUploadFilePathList().size() < 3) {   //"添加"按钮
            final ImageItem item = new ImageItem(mContext);
            item.setAddMoreItem();
            item.setTag("empty");
            item.setOnEmptyItemClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is checked again at click time, because images may have reached 3
                    // after this cell was built.
                    if (mWidgetDelegate != null && getUploadFilePathList().size() < 3) {
                        mWidgetDelegate.onExtraPhotoFromAblum();
                    }
                }
            });
            mAddAlbumRealView.addView(item, paddingParams);
        }
    }

    public void onFriendCountChanged() {
        // Shows the friend container and updates the badge; the grid contents are refreshed by
        // onSetFriends and onRemoveFriend, not here.
        mAddAtGridViewsContainer.setVisibility(View.VISIBLE);
        setAtPointNumber(getSelectedFriendsData().size());

    }

    @Override
    public void onRemoveImage(int position) {
        super.onRemoveImage(position);
    }

    @Override
    public void clearExtraPanelData() {
        super.clearExtraPanelData();
        // Creates and attaches the adapter on first use, so clearHashMap always has an adapter to
        // act on.
        if (mAtFriendsAdapter == null) {
            mAtFriendsAdapter = new AtFriendsAdapter(getSelectedFriendsData(), mContext, this);
            mAddAtGridView.setAdapter(mAtFriendsAdapter);
        }
        // Recycles the cached avatar copies and empties the cache.
        mAtFriendsAdapter.clearHashMap();
    }

    @Override
    public void onAddImage(String filePath) {
        MyLog.d(TAG, "getUploadBitmapList().size()==" + getUploadFilePathList().size());
        // Adds beyond the third image are silently ignored, with no callback to the caller.
        if (getUploadFilePathList().size() < 3) {
            super.onAddImage(filePath);
        }
    }

    @Override
    public void onRemoveFriend(int position) {
        super.onRemoveFriend(position);
        // Rebuilds the adapter from the superclass list, so grid positions match the data again
        // after a removal.
        mAtFriendsAdapter.setDataSource(getSelectedFriendsData());
    }

    @Override
    public void onSetFriends(ArrayList<IFriendListDataModel> selectedFriendsData) {
        super.onSetFriends(selectedFriendsData);
        // The first call creates and attaches the adapter; later calls only replace its data.
        if (mAtFriendsAdapter == null) {
            mAtFriendsAdapter = new AtFriendsAdapter(getSelectedFriendsData(), mContext, this);
            mAddAtGridView.setAdapter(mAtFriendsAdapter);
        } else {
            mAtFriendsAdapter.setDataSource(getSelectedFriendsData());
        }
    }

    public void setEmptyImageCountView() {//"已插入N张图片"
        this.onImageCountChanged();
    }

    public void setImageContainer() {
        mAddAlbumGridViewsContainer.setVisibility(View.VISIBLE);
    }

    public void setEmptyAtFriendView() {
        // Only the first call builds the grid and updates the badge; later calls change nothing.
        if (mAtFriendsAdapter == null) {
            mAtFriendsAdapter = new AtFriendsAdapter(getSelectedFriendsData(), mContext, this);
            mAddAtGridView.setAdapter(mAtFriendsAdapter);
            this.onFriendCountChanged();
        }
    }

    public void setEmojiEditText(EditText editText) {
        // onClick reads the focus of this edit text on every tap, so it must be set before the bar
        // is used.
        mEmojiPanel.setEditableView(editText);
    }

    private void initView(Context context) {
        mContext = context;
        // The layout is inflated into this view first, so the findViewById calls below can resolve
        // its children.
        LayoutInflater.from(context).inflate(R.layout.m4399_view_topicadd_write_bottom_toolbar, this);

        mEmojiBtn = (ImageButton) findViewById(R.id.mAddTopicEmoji);
        mAtBtn = (ImageButton) findViewById(R.id.mAddTopicAt);
        mAlbumBtn = (ImageButton) findViewById(R.id.mAddTopicAlbum);

        mEmojiBtn.setOnClickListener(this);
        mAtBtn.setOnClickListener(this);
        mAlbumBtn.setOnClickListener(this);

        mAtPointText = (TextView) findViewById(R.id.mAddTopicAtPonit);
        mAlbumPointText = (TextView) findViewById(R.id.mAddTopicAlbumPoint);

        mEmojiPanel = (UserWriteEmojiPanel) findViewById(R.id.addEmojiContainer);

        mAddAtGridViewsContainer = (LinearLayout) findViewById(R.id.addAtGridViewsContainer);
        mAddAtGridView = (GridView) findViewById(R.id.addAtGridView);

        mAddAlbumGridViewsContainer = (LinearLayout) findViewById(R.id.addAlbumGridViewsContainer);

        //add Image.
        mAddAlbumRealView = (LinearLayout) findViewById(R.id.addAlbumRealView);
        mUserAddedImagesCount = (TextView) findViewById(R.id.userAddedImagesCount);//已插入N张图片
        mSelectImageClickListener = new ZoneListViewChildItemClickListener(mContext);
    }

    public void switchBarLockState(boolean isNeedLock) {
        this.mLockButtonClick = isNeedLock;
        // Unlocking marks all three buttons as selected; locking clears the selection.
        if (!mLockButtonClick) {
            mEmojiBtn.setSelected(true);
            mAtBtn.setSelected(true);
            mAlbumBtn.setSelected(true);
        } else {
            mEmojiBtn.setSelected(false);
            mAtBtn.setSelected(false);
            mAlbumBtn.setSelected(false);
        }
    }

    public void hideLayout() {
        // The emoji panel is set to GONE directly here, unlike hiddenEmojiPanel, which calls its
        // hidden method.
        goneView(mEmojiPanel, mAddAtGridViewsContainer, mAddAlbumGridViewsContainer);
        setAddEmojiBtnCheckedState(false);
        setAddImageBtnCheckedState(false);
        setAddAtFriendBtnCheckedState(false);
    }

    public boolean isShowPannel() {
        // Uses getVisibility rather than isShown, so a panel counts as shown even when the toolbar
        // itself is hidden.
        return mAddAtGridViewsContainer.getVisibility() == View.VISIBLE
                || mEmojiPanel.getVisibility() == View.VISIBLE
                || mAddAlbumGridViewsContainer.getVisibility() == View.VISIBLE;
    }

    private void setAtPointNumber(int size) {
        if (size > 0) {
            mAtPointText.setVisibility(View.VISIBLE);
            // The count is turned into a String because setText with an int would treat the number
            // as a resource id.
            mAtPointText.setText("" + size);
        } else {
            mAtPointText.setVisibility(View.GONE);
        }
    }

    private void setAlbumPointNumber(int size) {
        // The tip is formatted with the used and remaining image counts; 2 images give 2 and 1,
        // and 3 images give 3 and 0.
        String tipText = mContext.getString(R.string.gamehub_insert_count_tips, getUploadFilePathList().size(), 3 - getUploadFilePathList().size());
        // The tip stays visible even at zero images, while the badge below is hidden.
        mUserAddedImagesCount.setVisibility(VISIBLE);
        mUserAddedImagesCount.setText(tipText);
        if (size > 0) {
            mAlbumPointText.setVisibility(View.VISIBLE);
            mAlbumPointText.setText("" + size);
        } else {
            mAlbumPointText.setVisibility(View.GONE);
        }
    }

    private void goneView(View... view) {
        for (int i = 0; i < view.length; i++) {
            view[i].setVisibility(View.GONE);
        }
    }

    private void setAddEmojiBtnCheckedState(boolean isChecked) {
        if (isChecked) {
            // The checked state shows the keyboard selector, since tapping the button again closes
            // the panel and brings the keyboard back.
            mEmojiBtn.setBackgroundResource(R.drawable.m4399_xml_selector_zone_keyboard_btn);
        } else {
            mEmojiBtn.setBackgroundResource(R.drawable.m4399_xml_selector_zone_addzone_emoji_btn);
        }

    }

    private void setAddImageBtnCheckedState(boolean isChecked) {
        if (isChecked) {
            mAlbumBtn.setBackgroundResource(R.drawable.m4399_xml_selector_zone_keyboard_btn);
        } else {
            mAlbumBtn.setBackgroundResource(R.drawable.m4399_xml_selector_zone_addzone_image_btn);
        }

    }

    private void setAddAtFriendBtnCheckedState(boolean isChecked) {
        if (isChecked) {
            mAtBtn.setBackgroundResource(R.drawable.m4399_xml_selector_zone_keyboard_btn);
        } else {
            mAtBtn.setBackgroundResource(R.drawable.m4399_xml_selector_zone_addzone_at_btn);
        }
    }

    private void hiddenImagePanel() {
        // The null checks let these helpers run safely before initView has assigned the panels.
        if (mAddAlbumGridViewsContainer != null) {
            mAddAlbumGridViewsContainer.setVisibility(View.GONE);
            setAddImageBtnCheckedState(false);
        }
    }

    private void hiddenEmojiPanel() {
        if (mEmojiPanel != null) {
            // The emoji panel is closed through its own hidden method rather than by setting its
            // visibility.
            mEmojiPanel.hidden();
            setAddEmojiBtnCheckedState(false);
        }
    }

    private void hiddenAtFriendPanel() {
        if (mAddAtGridViewsContainer != null) {
            mAddAtGridViewsContainer.setVisibility(View.GONE);
            setAddAtFriendBtnCheckedState(false);
        }
    }

    @Override
    public void onClick(View v) {

        // Taps are ignored unless the edit text has focus; the keyboard is hidden before the
        // delegate check, so it closes even when no delegate is set.
        boolean editViewIsFocused = mEmojiPanel.getEditableView().isFocused();
        if (editViewIsFocused) {
            KeyboardUtils.hideKeyboard(getContext(), v);
            if (mWidgetDelegate == null) return;
            switch (v.getId()) {
                case R.id.mAddTopicEmoji:
                    UMengEventUtils.onEvent("app_gamehub_detail_addtopic_onextra", "使用表情");
                    // isShown is true only when the panel and all of its ancestors are visible, so
                    // a panel inside a hidden toolbar counts as closed.
                    if (mWidgetDelegate != null && !mEmojiPanel.isShown()) {
                        setAddEmojiBtnCheckedState(true);
                        final EmojiDataSourceFrom emojiFrom = mWidgetDelegate.getEmojiDataSourceFrom();
                        // If the delegate supplies no emoji source, only the button's background
                        // changes.
                        if (emojiFrom != null) {
                            // When another panel was open, the emoji panel replaces it at once;
                            // otherwise it is shown 200 ms after the keyboard-hide request.
                            if (mAddAlbumGridViewsContainer.getVisibility() == VISIBLE || mAddAtGridViewsContainer.getVisibility() == VISIBLE) {
                                if (mAddAlbumGridViewsContainer.getVisibility() == VISIBLE) {
                                    hiddenImagePanel();
                                }
                                if (mAddAtGridViewsContainer.getVisibility() == VISIBLE) {
                                    hiddenAtFriendPanel();
                                }
                                mEmojiPanel.show(emojiFrom);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEmojiPanel.show(emojiFrom);
                                    }
                                }, 200);
                            }
                        }
                    } else {
                        // Closing the panel resets the button and reopens the keyboard 200 ms
                        // later.
                        hiddenEmojiPanel();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showKeyboard(getContext());
                            }
                        }, 200);
                    }
                    break;
                case R.id.mAddTopicAt:
                    UMengEventUtils.onEvent("app_gamehub_detail_addtopic_onextra", "@好友");
                    if (!mAddAtGridViewsContainer.isShown()) {
                        setAddAtFriendBtnCheckedState(true);
                        // With no friends selected yet, the delegate is asked to open the friend
                        // picker, and the grid is opened as well.
                        if (getSelectedFriendsData().size() == 0) {
                            if (mWidgetDelegate != null) {
                                mWidgetDelegate.onExtraAtFriends();
                            }
                        }
                        if (mEmojiPanel.getVisibility() == VISIBLE || mAddAlbumGridViewsContainer.getVisibility() == VISIBLE) {
                            if (mEmojiPanel.getVisibility() == VISIBLE) {
                                hiddenEmojiPanel();
                            }
                            if (mAddAlbumGridViewsContainer.getVisibility() == VISIBLE) {
                                hiddenImagePanel();
                            }
                            mAddAtGridViewsContainer.setVisibility(View.VISIBLE);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAddAtGridViewsContainer.setVisibility(View.VISIBLE);
                                }
                            }, 200);
                        }
                    } else {
                        hiddenAtFriendPanel();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showKeyboard(getContext());
                            }
                        }, 200);
                    }
                    break;
                case R.id.mAddTopicAlbum:
                    UMengEventUtils.onEvent("app_gamehub_detail_addtopic_onextra", "发图片");
                    // Records whether another panel was just closed, which decides between showing
                    // the image row at once and showing it after 200 ms.
                    boolean isShowImageContain = false;
                    if (!mAddAlbumGridViewsContainer.isShown()) {
                        setAddImageBtnCheckedState(true);
                        if (mEmojiPanel.getVisibility() == VISIBLE) {
                            hiddenEmojiPanel();
                            isShowImageContain = true;
                        }
                        if (mAddAtGridViewsContainer.getVisibility() == VISIBLE) {
                            hiddenAtFriendPanel();
                            isShowImageContain = true;
                        }
                        // With no images picked, only the album picker is launched; the container
                        // is not made visible here but later by onImageCountChanged.
                        if (getUploadFilePathList().size() == 0) {
                            //启动图片选择框
                            if (mWidgetDelegate != null) {
                                mWidgetDelegate.onExtraPhotoFromAblum();
                            }
                        } else {
                            if (isShowImageContain) {
                                mAddAlbumGridViewsContainer.setVisibility(View.VISIBLE);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAddAlbumGridViewsContainer.setVisibility(View.VISIBLE);
                                    }
                                }, 200);
                            }
                        }
                    } else {
                        // Closing the image row resets the button and reopens the keyboard after
                        // 200 ms.
                        hiddenImagePanel();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showKeyboard(getContext());
                            }
                        }, 200);
                    }
                    break;
            }
        }
    }

    //@ 好友列表适配器.
    private static class AtFriendsAdapter extends BaseAdapter {

        /**
         * Copy of the selected friends with a trailing null that stands for the add cell.
         */
        private ArrayList<IFriendListDataModel> mFriendsData;
        private Context mContext;
        private GameHubTopicWriteBottomToolBar mToolBar;
        /**
         * Maps an avatar URL to a bitmap copy, so rebinding a cell skips the image loader.
         */
        private HashMap<String, Bitmap> mBitMapHashMap;

        public AtFriendsAdapter(ArrayList<IFriendListDataModel> friendsData, Context context, GameHubTopicWriteBottomToolBar toolBar) {
            this.mContext = context;
            this.mToolBar = toolBar;
            mBitMapHashMap = new HashMap<String, Bitmap>();
            setDataSource(friendsData);
        }

        public void setDataSource(ArrayList<IFriendListDataModel> friendsData) {
            // Both branches copy the list, so later changes to the caller's list do not reach the
            // adapter until setDataSource is called again. For example, 2 friends give a count of
            // 3, with the add cell at position 2.
            if (friendsData.isEmpty()) {
                this.mFriendsData = new ArrayList<IFriendListDataModel>();
            } else {
                this.mFriendsData = new ArrayList<IFriendListDataModel>(friendsData);
            }
            this.mFriendsData.add(null);//"添加" 按钮.
            notifyDataSetChanged();
        }

        public void clearHashMap() {
            // Each cached copy is recycled before the map is cleared, so getView never hands a
            // recycled bitmap to a cell.
            for (Iterator<Map.Entry<String, Bitmap>> iter = this.mBitMapHashMap.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, Bitmap> entry = iter.next();
                Bitmap bitmap = entry.getValue();
                BitmapUtils.recycleBitmap(bitmap);
            }
            mBitMapHashMap.clear();
        }

        @Override
        public int getCount() {
            return mFriendsData.size();
        }

        @Override
        public Object getItem(int position) {
            return mFriendsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // With two view types, a convertView is only reused for a position of the same type,
            // so a friend cell is never reused as the add cell.
            AtFriendItem item = (AtFriendItem) (convertView == null ? new AtFriendItem(mContext) : convertView);
            final IFriendListDataModel dataModel = mFriendsData.get(position);
            if (dataModel != null) {

                // On a cache hit the bitmap is set directly; on a miss the loader fetches the
                // avatar and the listener caches a copy when loading completes.
                if (mBitMapHashMap.get(dataModel.getSface()) != null) {
                    item.setUserPickedImage(dataModel.getSface(), mBitMapHashMap.get(dataModel.getSface()));
                } else {

                    item.setLoadBitmapCompleteListener(new AtFriendItem.LoadAtFriendBitmapCompleteListener() {
                        @Override
                        public void onLoadBitmapComplete(Bitmap bitmap) {
                            // A copy: clearHashMap recycles what is stored here, and the loaded
                            // bitmap stays in the image loader's memory cache.
                            mBitMapHashMap.put(dataModel.getSface(), bitmap.copy(bitmap.getConfig(), false));
                        }
                    });
                    item.setUserPickedImage(dataModel.getSface(), null);
                }
                item.setOnRemoveItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position was captured when the cell was bound; the toolbar then
                        // resets the adapter's data, which notifies the grid.
                        mToolBar.onRemoveFriend(position);
                        // The cache entry is dropped here without recycling its bitmap.
                        mBitMapHashMap.remove(dataModel.getSface());
                    }
                });
            } else {
                item.showAddMoreItemView();
                item.setEmptyItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add cell asks the host to open the friend picker.
                        mToolBar.mWidgetDelegate.onExtraAtFriends();
                    }
                });
            }
            return item;
        }

        @Override
        public int getItemViewType(int position) {
            IFriendListDataModel friendDataModel = mFriendsData.get(position);
            // Type 0 is a friend cell and type 1 is the trailing add cell.
            return friendDataModel != null ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    /**
     * One cell of the friend grid; it implements the loader listener so it can report when an
     * avatar has finished loading.
     */
    private static class AtFriendItem extends LinearLayout implements ImageLoadingListener {

        private ImageView mFriendIconImageView;

        private ImageView mRemoveButton;

        public AtFriendItem(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_gamedetail_topicadd_bottombar_at_gridview_cell, this);
            mFriendIconImageView = (ImageView) findViewById(R.id.userIconView);
            mRemoveButton = (ImageView) findViewById(R.id.removeCurrentFriend);

            setGravity(Gravity.CENTER);
        }

        public void setUserPickedImage(String imageUrl, Bitmap bitmap) {
            // An empty URL leaves the cell unchanged.
            if (!TextUtils.isEmpty(imageUrl)) {
                mRemoveButton.setVisibility(View.VISIBLE);
                if (bitmap != null) {
                    mFriendIconImageView.setImageBitmap(bitmap);
                } else {
                    // Passes this cell as the loading listener, so onLoadingComplete can forward
                    // the loaded bitmap to the adapter's cache.
                    ImageUtils.displayImage(imageUrl, mFriendIconImageView, ImageUtils.getDisPlayOptions(false), this, R.drawable.m4399_patch9_common_imageloader_douwa_default, false);
                }
            }
        }

        public void showAddMoreItemView() {
            // Clears the earlier image before the add-more drawable is set.
            mFriendIconImageView.setImageURI(null);
            mFriendIconImageView.setImageResource(R.drawable.m4399_png_at_friend_more);
            mRemoveButton.setVisibility(View.GONE);
        }

        public void setOnRemoveItemClickListener(OnClickListener listener) {
            mRemoveButton.setOnClickListener(listener);
            // The icon of a friend cell gets no click action; only its remove button responds.
            mFriendIconImageView.setOnClickListener(null);
        }

        public void setEmptyItemClickListener(OnClickListener listener) {
            mFriendIconImageView.setOnClickListener(listener);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only completion is forwarded; the start, failure and cancel callbacks do nothing.
            if (mLoadBitmapCompleteListener != null) {
                mLoadBitmapCompleteListener.onLoadBitmapComplete(loadedImage);
            }
        }

        public void setLoadBitmapCompleteListener(LoadAtFriendBitmapCompleteListener loadBitmapCompleteListener) {
            this.mLoadBitmapCompleteListener = loadBitmapCompleteListener;
        }

        private LoadAtFriendBitmapCompleteListener mLoadBitmapCompleteListener;

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        /**
         * Callback the adapter uses to store a copy of each avatar once the loader delivers it.
         */
        public interface LoadAtFriendBitmapCompleteListener {
            public void onLoadBitmapComplete(Bitmap bitmap);
        }
    }
}
