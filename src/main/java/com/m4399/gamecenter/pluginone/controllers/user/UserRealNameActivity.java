/*
 * Hosts UserRealNameFragment for editing the user's real name and keeps the software keyboard
 * visible with the window panned above the input. The action bar commit button holds no logic of
 * its own and forwards each click to the fragment's confirmClick.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 更改真实姓名页面
 */
public class UserRealNameActivity extends BaseActivity {

    private UserRealNameFragment mFragment;

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    /**
     * 设置ActionBar背景，标题，Item
     */
    @Override
    protected void initActionBar() {
        //ActionBar设置标题等
        setTitle(getResources().getString(R.string.user_userinfo_name));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem(getTitle() + "");

        //actionBar设置右侧item
        actionBar.addAction(new ConfirmAction(R.drawable.m4399_png_actionbar_item_commit));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //显示软键盘，并以平移窗口的方式避开输入框
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Kept in a field so the commit action can call confirmClick on this same instance.
        mFragment = new UserRealNameFragment();
        super.showFragmentBy(getSupportFragmentManager(), mFragment, "UserRealNameFragment", null, false, false);
    }

    /**
     * 编辑实名信息actionbar item
     */
    private class ConfirmAction extends ActionBar.AbstractAction {
        public ConfirmAction(int drawable) {
            super(drawable);
        }

        @Override
        public void performAction(View view) {
            // Validation and saving of the name are left to the fragment.
            mFragment.confirmClick();
        }
    }
}
