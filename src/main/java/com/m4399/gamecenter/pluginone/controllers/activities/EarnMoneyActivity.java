/*
 * Shows the earn-money activities screen by filling the base activity's hooks: the common layout,
 * an action bar titled from a string resource with a back item, and a single activities list
 * fragment set to the earn-money type.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.activities.ActivityType;
import com.m4399.libs.ActivityListType;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * definition 赚盒币活动界面
 */
public class EarnMoneyActivity extends BaseLoginActivity {
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    protected void initActionBar() {
        setTitle(getResources().getString(R.string.activity_earnmoney_title));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        // The back item reuses the title just set, and the empty-string concatenation turns the
        // CharSequence from getTitle() into a String.
        initActionBarBackItem("" + getTitle());
    }

    protected void initView(Bundle savedInstanceState) {
        ActivitiesListFragment fragment = new ActivitiesListFragment();
        // EARN_MONEY's code is 4, and that number is what links the plugin's enum to the library's
        // list type.
        fragment.setActivityType(ActivityListType.valueOf(ActivityType.EARN_MONEY.getCode()));
        super.showFragmentBy(getSupportFragmentManager(), fragment, "ActivitiesListFragment", null, false, false);
    }

}
