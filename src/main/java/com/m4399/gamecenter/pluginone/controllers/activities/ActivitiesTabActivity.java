/*
 * Hosts two tabs, all activities and my activities, each an ActivitiesListFragment in a ViewPager,
 * with an edit button in the action bar. The pager adapter sets each fragment's kind by position.
 * The "my" fragment registers itself through setOnActivityCollectEditListener during its initView.
 * The edit button shows only on the second tab; each click toggles isEdit, relays it to the
 * registered listener and swaps the button text between edit and finish. Selecting the second tab
 * resets edit mode to off.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.ActivityListType;
import com.m4399.libs.adapters.TabPageIndicatorAdapter;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.zone.OnPageChangeListenerImp;
import com.m4399.libs.utils.UMengEventUtils;
import com.markupartist.android.widget.ActionBar;
import com.viewpagerindicator.TabPageIndicator;

public class ActivitiesTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Current edit state; reset to false whenever the second tab is selected.
     */
    private boolean isEdit = false;
    private Button mEditBtn;
    /**
     * Set by the "my" fragment and null until that fragment builds its view; a later registration
     * replaces an earlier one.
     */
    private OnEditModeChangedListener mOnActivityCollectEditListener;

    /**
     * 设置对Tab Fragment的事件回调
     */
    public void setOnActivityCollectEditListener(OnEditModeChangedListener listener) {
        this.mOnActivityCollectEditListener = listener;
    }

    /**
     * Tab titles in page order; their count also sets the pager's offscreen page limit.
     */
    private final String[] mTabTitles = new String[]{
            ActivityListType.ACTIVITIES_ALL.getName(),
            ActivityListType.ACTIVITIES_MY.getName(),
    };

    /**
     * Both pages use the same fragment class; ActivityTabPageIndicatorAdapter tells them apart by
     * position.
     */
    private Class<?>[] mFragmentsArray = new Class[]{
            ActivitiesListFragment.class,
            ActivitiesListFragment.class
    };

    public ActivitiesTabActivity() {
        TAG = "ActivitiesTabActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_activities_list;
    }

    @Override
    protected void initActionBar() {
        setTitle(R.string.activity_list_activity_title);
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem((String) getTitle());

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout container = new LinearLayout(ActivitiesTabActivity.this);
        // The edit button is added as a custom action and hidden, because the first tab, which has
        // no edit mode, is the one shown first.
        View actionBarView = inflater.inflate(R.layout.m4399_view_actionbar_edit_button, container, false);
        mEditBtn = (Button) actionBarView.findViewById(R.id.actionbar_edit_button);
        mEditBtn.setText(getString(R.string.settings_favorite_edit));
        mEditBtn.setOnClickListener(this);
        actionBar.addCustomAction(actionBarView);
        mEditBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        TabPageIndicatorAdapter adapter = new ActivityTabPageIndicatorAdapter(getSupportFragmentManager(), mFragmentsArray, mTabTitles);
        viewPager.setAdapter(adapter);
        // With two tabs the limit is 1, so both fragments stay alive and the "my" fragment can
        // register its edit listener before its tab is shown.
        viewPager.setOffscreenPageLimit(mTabTitles.length - 1);

        final TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new OnPageChangeListenerImp(adapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                String title;
                // Position 0 hides the edit button. Any other position shows it with the edit text
                // and tells the listener that edit mode is off. A fixed title string for each tab
                // goes with the analytics event.
                if (position == 0) {
                    title = "全部活动";
                    mEditBtn.setVisibility(View.GONE);
                } else {
                    isEdit = false;
                    mEditBtn.setVisibility(View.VISIBLE);
                    mEditBtn.setText(getString(R.string.settings_favorite_edit));
                    title = "我的活动";
                    switchEditButtonState(isEdit);
                }
                UMengEventUtils.onEvent("ad_plaza_activity_list", title);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (getIntent() != null) {
            // An intent extra can open the activity directly on the second tab.
            boolean isDefaultSelectedMyActivityTab = getIntent().getBooleanExtra("intent.extra.is.default.selected.my.activity.tab", false);
            if (isDefaultSelectedMyActivityTab) {
                indicator.setTabPageCurrentItem(1);
            }
        }
    }

    static class ActivityTabPageIndicatorAdapter extends TabPageIndicatorAdapter {

        public ActivityTabPageIndicatorAdapter(FragmentManager fm, Class<?>[] fragments, String[] fragmentTitles) {
            super(fm, fragments, fragmentTitles);
        }


        @Override
        public Fragment getItem(int position) {
            // super.getItem creates the fragment from the class array. The kind must be set here,
            // before the fragment's onCreate copies it into its provider. Positions other than 0
            // and 1 keep the default all-activities kind.
            ActivitiesListFragment fragment = ((ActivitiesListFragment) super.getItem(position));
            switch (position) {
                case 0:
                    fragment.setActivityType(ActivityListType.ACTIVITIES_ALL);
                    break;
                case 1:
                    fragment.setActivityType(ActivityListType.ACTIVITIES_MY);
                    break;
            }
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
        // Each click flips the mode, tells the listener, and shows finish while editing and edit
        // otherwise.
        isEdit = !isEdit;
        switchEditButtonState(isEdit);
        String title = isEdit ? getString(R.string.settings_favorite_finish) : getString(R.string.settings_favorite_edit);
        mEditBtn.setText(title);
        UMengEventUtils.onEvent("ad_plaza_myactivity_editor");
    }

    private void switchEditButtonState(boolean isEdit) {
        // Does nothing while no fragment has registered.
        if (mOnActivityCollectEditListener != null) {
            mOnActivityCollectEditListener.onEditModeChanged(isEdit);
        }
    }
}
