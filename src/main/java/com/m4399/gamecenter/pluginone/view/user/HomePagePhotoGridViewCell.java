/*
 * Grid cell that shows one photo thumbnail, with a selection overlay and a GIF badge.
 * setPhotoImage wraps the URL in a FileModel, loads that model's thumbnail and then picks the
 * badge from the model's concrete type, so the badge matches the last URL set. setPhotoIsSelect
 * toggles the overlay on its own, and onReleaseImageMemory frees the image memory held by the
 * thumbnail view.
 */
package com.m4399.gamecenter.pluginone.view.user;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.models.file.FileModel;
import com.m4399.libs.models.file.FileModelCreator;
import com.m4399.libs.models.file.ImageGIFFileModel;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.ui.widget.RecyclingImageView;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.ImageViewUtils;

/**
 * 个人简介页我的照片表格CELL
 */
public class HomePagePhotoGridViewCell extends RecyclingLinearLayout {
	private RecyclingImageView mPhotoImageView;
	private ImageView mPhotoSelectedImageView;
	private ImageView mIVMark;

	/**
	 * Model built from the last URL passed to setPhotoImage; setFileShowType reads its runtime
	 * type.
	 */
	private FileModel mFileModel; //文件类

	public HomePagePhotoGridViewCell(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.m4399_view_user_photo_gridview_cell, this);
		mPhotoImageView = (RecyclingImageView) findViewById(R.id.mPhotoImageView);
		mPhotoSelectedImageView = (ImageView) findViewById(R.id.mPhotoSelectedImageView);
		mIVMark = (ImageView) findViewById(R.id.iv_mark);
	}

	/**
	 * 设置图片的URL
	 * 
	 * @param iconUrl
	 *            图片地址
	 */
	public void setPhotoImage(String iconUrl) {
		mFileModel = FileModelCreator.createFileModel(iconUrl, null);
		ImageUtils.displayImage(mFileModel.getThumbUrl(), mPhotoImageView,
				R.drawable.m4399_patch9_common_imageloader_douwa_default);
		//设置图片显示格式
		setFileShowType();
	}

	private void setFileShowType() {
		// Only an ImageGIFFileModel gets the visible GIF badge. Any other type hides it, which
		// also clears a badge left over from an earlier binding when the cell is reused.
		if(mFileModel instanceof ImageGIFFileModel){
			mIVMark.setImageResource(R.drawable.m4399_png_gif_logo);
			mIVMark.setVisibility(View.VISIBLE);
		} else {
			mIVMark.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置图片是否被选中
	 * 
	 * @param isSelect
	 *            boolean
	 */
	public void setPhotoIsSelect(boolean isSelect) {
		// Uses GONE rather than INVISIBLE, so the overlay takes no layout space while unselected.
		if (isSelect)
			mPhotoSelectedImageView.setVisibility(View.VISIBLE);
		else
			mPhotoSelectedImageView.setVisibility(View.GONE);
	}

	/**
	 * 释放图片占用的内存。
	 */
	public void onReleaseImageMemory() {
		ImageViewUtils.releaseImageViewResouce(mPhotoImageView);
	}

}
