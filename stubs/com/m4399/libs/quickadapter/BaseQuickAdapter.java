// Stand-in for the host's list adapter of cells.
package com.m4399.libs.quickadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseQuickAdapter extends BaseAdapter {
    protected abstract BaseQuickCell getQuickCell(int position, View convertView, ViewGroup parent);
}
