/*
 * The "my grade" screen shows UserGradeFragment under an action bar with a back item and a
 * right-aligned text item in the GetGrade style. Tapping that item opens the task page through the
 * plugin router and logs two UMeng events.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.os.Bundle;
import android.view.View;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.m4399.libs.ui.views.ActionBarItemTextView;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;

/**
 * 我的等级活动
 */
public class UserGradeActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * The right-side item; onClick checks clicks against this reference.
     */
    private ActionBarItemTextView mBarView;


    public UserGradeActivity() {
        super();
        this.TAG = "UserGradeActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        setTitle("我的等级");
        // The action bar must be found before the back item and the custom view can be added to
        // it.
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem("" + String.valueOf(getTitle()));

        mBarView = new ActionBarItemTextView(this);
        mBarView.setVisibility(View.VISIBLE);
        mBarView.setBarStyle(ActionBarItemTextView.ActionBarTextStyle.GetGrade);
        mBarView.setOnClickListener(this);
        // This activity is the item's click listener, so taps reach onClick below.
        actionBar.addCustomView(mBarView, ActionBar.ActionBarCustomViewAlign.Right);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        UserGradeFragment userGradeFragment = new UserGradeFragment();
        super.showFragmentBy(getSupportFragmentManager(), userGradeFragment, "UserGradeFragment", null, false, false);
    }


    @Override
    public void onClick(View v) {
        // Only taps on the grade item are handled; clicks from any other view do nothing.
        if (v == mBarView) {
            ApplicationBase.getApplication().getRouterManager().getPluginRouter().openMyTask(this);
            // Each tap logs both events, one for the task item and one for gaining experience.
            UMengEventUtils.onEvent("ad_me_item_task");
            UMengEventUtils.onEvent("goto_gain_exp");
        }
    }


}
