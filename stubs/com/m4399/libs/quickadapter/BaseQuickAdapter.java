// Stand-in for the host's quick adapter: a BaseAdapter whose rows are cells (BaseQuickCell).
package com.m4399.libs.quickadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseQuickAdapter extends BaseAdapter {
    protected abstract BaseQuickCell getQuickCell(int position, View convertView, ViewGroup parent);
}
