// Stand-in for the host's avatar row: the caption, the avatar at the right and an arrow; a tap asks the
// choose-icon listener, and showDialog offers the album through the picture picker.
package com.m4399.libs.ui.views.family;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m4399.libs.R;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.SystemPicHelper;

public class FamilyIconRightItem extends LinearLayout {

    public interface OnChooseIconClickListener {
        void onChooseIconClick();
    }

    private final ImageView mIcon;
    private final TextView mArrow;
    private SystemPicHelper mPicHelper;
    private SystemPicHelper.OnPicResultListener mPicListener;
    private OnChooseIconClickListener mChooseListener;
    private String mBigIconUrl = "";

    public FamilyIconRightItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView caption = new TextView(context);
        caption.setText("头像");
        addView(caption, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(96, 96));
        mArrow = new TextView(context);
        mArrow.setText(" >");
        addView(mArrow);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChooseListener != null) {
                    mChooseListener.onChooseIconClick();
                }
            }
        });
    }

    public void setOnPicResultListener(SystemPicHelper.OnPicResultListener listener) {
        mPicListener = listener;
    }

    public void setSystemPicHelper(SystemPicHelper helper) {
        mPicHelper = helper;
    }

    public void setCropType(int cropType) {
    }

    public void setChooseIconClickListener(OnChooseIconClickListener listener) {
        mChooseListener = listener;
    }

    public void bindIconView(String url) {
        ImageUtils.displayImage(url, mIcon, R.drawable.m4399_png_common_imageloader_usericon);
    }

    public void bindIconFrame(int iconFrameId) {
    }

    public void setBigNetworkIconUrl(String url) {
        mBigIconUrl = url;
    }

    public String getBigNetworkIconUrl() {
        return mBigIconUrl;
    }

    public void setArrowShow(boolean show) {
        mArrow.setVisibility(show ? VISIBLE : GONE);
    }

    /** The album is the one source here (no camera). */
    public void showDialog() {
        new AlertDialog.Builder(getContext()).setItems(new String[]{"从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPicHelper.pickFromAlbum(mPicListener);
            }
        }).show();
    }
}
