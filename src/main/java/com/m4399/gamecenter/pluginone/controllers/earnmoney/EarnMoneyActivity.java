/*
 * Hosts the earn-coins list screen. The screen is built on the login-required base activity and
 * embeds EarnMoneyFragment as its content. Its action bar has a back item and a help button, and
 * the help button opens the assistant page at the section for earning coins.
 */
package com.m4399.gamecenter.pluginone.controllers.earnmoney;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.m4399.libs.router.IRouterManager;
import com.markupartist.android.widget.ActionBar;

/**
 * 赚取游戏币列表页面
 */
public class EarnMoneyActivity extends BaseLoginActivity {

    public EarnMoneyActivity() {
        TAG = EarnMoneyActivity.class.getSimpleName();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        // The title must be set before initActionBarBackItem, because that call reads it back
        // through getTitle().
        setTitle(getString(R.string.mycenter_earn_money_title));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem(getTitle().toString());
        actionBar.addAction(new EarnMoneyHelpAction(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A new fragment instance is created on every initView call; this screen keeps no
        // reference to it.
        EarnMoneyFragment fragment = new EarnMoneyFragment();
        showFragmentBy(getSupportFragmentManager(), fragment, "EarnMoneyFragment", null, false, true);
    }


    /**
     * Action bar item with an empty label and only the help icon; tapping it routes to the
     * assistant page through the public router.
     */
    private class EarnMoneyHelpAction extends BaseActivity.CommonAction {

        public EarnMoneyHelpAction(Context context) {
            super(EarnMoneyActivity.this, context, "", R.drawable.m4399_png_actionbar_item_help);
        }

        @Override
        public void performAction(View view) {
            IRouterManager routerManager =
                    ApplicationBase.getApplication().getRouterManager();
            Bundle bundle = new Bundle();
            // Both extras are read by the assistant page under these exact string keys: one names
            // where the request came from, the other names the section to open.
            String from = "getmoney";
            bundle.putString("intent.extra.from", from);
            bundle.putString("intent.extra.small.assistants.position", "TechYouToGetMoney");
            routerManager.getPublicRouter().open(routerManager.getSmallAssistantUrl(), bundle, EarnMoneyActivity.this);
        }
    }
}
