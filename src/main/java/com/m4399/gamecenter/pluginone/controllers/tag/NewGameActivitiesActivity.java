/*
 * Shows the new-game activities screen, following the same pattern as the earn-money screen with a
 * hard-coded title and a different layout. The configured list fragment is also kept in a field,
 * so the instance handed to the fragment manager can be reached later in this class.
 */
package com.m4399.gamecenter.pluginone.controllers.tag;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.activities.ActivitiesListFragment;
import com.m4399.gamecenter.pluginone.models.activities.ActivityType;
import com.m4399.libs.ActivityListType;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 
 * 新游活动
 *
 */
public class NewGameActivitiesActivity extends BaseActivity {
    
    private ActivitiesListFragment mNewGameActivitiesFragment;
    
    protected int getLayoutResID() {
        return R.layout.m4399_activity_tag_game_list;
    }

    protected void initActionBar() {
        // The title is a literal here, not a string resource, and it matches the name stored in
        // ActivityType.NEW_GAME.
        setTitle("新游活动");
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem(getTitle().toString());
    }

    protected void initView(Bundle savedInstanceState) {
        mNewGameActivitiesFragment = new ActivitiesListFragment();
        // NEW_GAME's code is 3, so the library list type is looked up with 3.
        mNewGameActivitiesFragment.setActivityType(ActivityListType.valueOf(ActivityType.NEW_GAME.getCode()));
        // The tag NewGameActivitiesFragment is distinct from the earn-money screen's tag, so the
        // fragment can be found by that name.
        super.showFragmentBy(getSupportFragmentManager(), mNewGameActivitiesFragment, "NewGameActivitiesFragment", null,
                false, false);
    }
}
