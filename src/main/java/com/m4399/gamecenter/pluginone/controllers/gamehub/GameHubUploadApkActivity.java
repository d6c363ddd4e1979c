/*
 * Screen for uploading a game to a game hub: it sets a back-enabled action bar titled with the
 * upload string and hosts one GameHubUploadApkFragment inside the forum-style detail layout.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

public class GameHubUploadApkActivity extends BaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_gamehub_detail_forum_style;
    }

    @Override
    protected void initActionBar() {
        setTitle(getString(R.string.game_hub_upload_game));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem("" + getTitle());

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment is added with its class name as tag and no arguments.
        super.showFragmentBy(getSupportFragmentManager(), new GameHubUploadApkFragment(), "GameHubUploadApkFragment",  null,false,false);
    }
}
