// Stand-in for the host's list cell: it inflates its layout (the layout id it is made with, unless the
// cell names its own) into mConvertView, tagged with the cell, and keeps its row position.
package com.m4399.libs.quickadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseQuickCell {
    protected View mConvertView;
    private final Context mContext;
    private final int mLayoutId;
    private int mPosition;

    public BaseQuickCell(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        inflateView(parent);
    }

    protected abstract void initView();

    protected int getLayoutId() {
        return mLayoutId;
    }

    protected void inflateView(ViewGroup parent) {
        mConvertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        mConvertView.setTag(this);
    }

    public View getView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public BaseQuickCell(Context context, int position) {
        this(context, null, position);
    }
}
