// Stand-in for the host's list cell: it inflates its layout (tagged with the cell) when made.
package com.m4399.libs.quickadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseQuickCell {
    protected Context mContext;
    protected View mConvertView;
    private int mPosition;

    public BaseQuickCell(Context context, ViewGroup viewGroup, int position) {
        mContext = context;
        mPosition = position;
        inflateView(viewGroup);
    }

    public BaseQuickCell(Context context, int position) {
        this(context, null, position);
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected void inflateView(ViewGroup viewGroup) {
        mConvertView = LayoutInflater.from(mContext).inflate(getLayoutId(), viewGroup, false);
        mConvertView.setTag(this);
    }

    public View getView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
