/*
 * Hosts a two-tab pager with a recommendation fragment and a reward fragment, and can mark the
 * second tab with a red-dot image. onCreate registers a package-added receiver, starts collecting
 * installed-app information, then builds the toolbar and pager. The tab layout is finished in a
 * runnable posted to it, so that step runs after the layout pass. setRedDotVisible rewrites the
 * second tab's title through buildTabTitle, which leaves out the dot while that tab is the
 * selected one.
 */
package cn.m4399.offerwall.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.core.BaseActivity;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.util.AppInfoCollector;
import cn.m4399.offerwall.util.SystemUtils;
import cn.m4399.offerwall.view.list.TabPagerAdapter;

import java.util.ArrayList;

public class IW_MainActivity extends BaseActivity {
    private String[] tabTitles = {"精品推荐", "追加奖励"};
    private TabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    int selectedTab = 0;
    boolean redDotShown;
    private boolean loaded = false;
    /**
     * The dot is appended only when requested and tab 1 is not selected; the ImageSpan covers just
     * the final character. Example: a 4-character title plus two spaces and the dot is 7
     * characters long, so the span covers 6 to 7 and draws the red image in place of the dot.
     */
    private SpannableStringBuilder buildTabTitle(boolean show) {
        String title = tabTitles[1];
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        boolean showRedDot = show && selectedTab != 1;
        if (showRedDot) {
            builder.append("  ");
            String dot = "·";
            builder.append(dot);
            ImageSpan span = new ImageSpan(this, R.drawable.m4399_fw_ic_red_pot, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(span, builder.toString().length() - dot.length(), builder.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        View btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new ToolbarBackListener(this));
    }

    private BroadcastReceiver packageReceiver = new PackageReceiver(this);

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        RecommendFragment recommendFragment = new RecommendFragment();
        RewardFragment rewardFragment = new RewardFragment();
        fragments.add(recommendFragment);
        fragments.add(rewardFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.post(new TabSetupRunnable(this));
    }

    public void setRedDotVisible(boolean redDotShown) {
        // The flag is stored before the null check, so it is kept even when tab 1 does not exist
        // yet.
        this.redDotShown = redDotShown;

        TabLayout.Tab tab;
        if ((tab = tabLayout.getTabAt(1)) != null) {
            tab.setText(buildTabTitle(redDotShown));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399_fw_activity_main);
        /** 监听程序安装 */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        SystemUtils.registerReceiver(this, packageReceiver, intentFilter);
        // 收集已安装应用信息
        AppInfoCollector.startCollect(IW_MainActivity.this);
        initToolbar();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        HttpHelper.cancelAllRequests();
        // The receiver is unregistered before super.onDestroy so that it does not outlive the
        // activity.
        if (packageReceiver != null) unregisterReceiver(packageReceiver);
        super.onDestroy();
    }
}
