/*
 * Shows an ActivitiesListFragment for the list type passed in the intent and uses that type's name
 * as the title. initData must run before initActionBar and initView, because both read mType.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ActivityListType;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 活动列表activity
 */
public class ActivitiesListActivity extends BaseActivity {
    private ActivityListType mType;

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        // The extra must be present, because mType is dereferenced in initActionBar and initView.
        mType = (ActivityListType) intent.getSerializableExtra("intent.extra.activity.list.type");
    }

    @Override
    protected void initActionBar() {
        // An empty name gives an empty title.
        this.setTitle(!TextUtils.isEmpty(mType.getName()) ? mType.getName() : "");
        this.actionBar = (ActionBar) this.findViewById(R.id.actionbar);
        this.initActionBarBackItem(this.getTitle().toString());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActivitiesListFragment fragment = new ActivitiesListFragment();
        fragment.setActivityType(mType);
        super.showFragmentBy(this.getSupportFragmentManager(), fragment, "ActivitiesListFragment", null, false, false);
    }

}
