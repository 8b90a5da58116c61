/*
 * Hosts two tabs, home and personal centre, as fragments in a ViewPager controlled by a TabLayout
 * with custom tab views. Selecting a tab switches the title bar state, and the home fragment's
 * counts are reloaded when its tab is chosen and one second after every resume. On start it
 * compares the server's version with the stored user's version and may launch AppUpdater. Leaving
 * with Back takes two presses within two seconds.
 */
package com.branorio.ksoa.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.FragmentTabsAdapter;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.model.VersionResponse;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Order matters: index 0 is the home page and index 1 the personal page, matching the tab
     * positions added in initViews.
     */
    public List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;

    private User user;
    /**
     * Zero means Back has not been pressed yet; otherwise it holds the time of the last press in
     * milliseconds.
     */
    private long lastBackPressTime = 0L;
    HomePageFragment homePageFragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        titlebar.setVisibility(View.GONE);
        title.setTextSize(getResources().getDimension(R.dimen.px_15));
        btnMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_gear));
        // Loaded once here; checkVersion later reads its version field.
        user = UserStore.getInstance(this).getUser();
        homePageFragment = HomePageFragment.newInstance();
        PersonalFragment personalFragment = PersonalFragment.newInstance();

        fragments.add(homePageFragment);
        fragments.add(personalFragment);

        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager links tab positions to pages. removeAllTabs then drops the
        // adapter-made tabs, so the two custom tabs added next take positions 0 and 1, in the same
        // order as the fragments list.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView("首页", R.drawable.tab_homepage)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView("个人中心", R.drawable.tab_personal)));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 hides the title bar and refreshes the home to-do counts every time
                // that tab is selected. Any other position shows the bar with the gear button that
                // opens server settings.
                if (tab.getPosition() == 0) {
                    title.setText("示例单位移动办公平台");
                    btnMore.setVisibility(View.GONE);
                    homePageFragment.loadDbgwCounts();
                    titlebar.setVisibility(View.GONE);
                } else {
                    title.setText("个人中心");
                    btnMore.setVisibility(View.VISIBLE);
                    titlebar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        checkVersion();
    }

    @OnClick(R.id.btn_more)
    public void onViewClicked() {
        startActivity(new Intent(context, SetServerAddressActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first, reloads both home counts 1000 ms later through a
        // Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (homePageFragment != null) {
                    homePageFragment.loadDbgwCounts();
                    homePageFragment.loadWyqjCount();
                }
            }
        },1000);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First Back sets the timestamp and shows a toast; a second press within 2000 ms
            // finishes the activity. Example: presses at 0 ms and 1500 ms exit, while presses at 0
            // ms and 2500 ms only show the toast again and restart the window.
            if (lastBackPressTime != 0L) {
                if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
                    finish();
                    return true;
                } else {
                    showToast("再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                }
            } else {
                showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            }
        }
        return false;
    }

    private View createTabView(String content, int res) {
        // Inflated with a null parent, then filled with one icon and label; called once for each
        // of the two tabs.
        View tabView = getLayoutInflater().inflate(R.layout.tab_activity_main, null);
        ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
        TextView tabName = tabView.findViewById(R.id.tab_name);
        tabIcon.setImageResource(res);
        tabName.setText(content);
        return tabView;
    }

    public void checkVersion() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            apiService.getVersion().enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            VersionResponse versionResponse = gson.fromJson(response.body(), VersionResponse.class);
                            if (versionResponse.isSuccess()) {
                                // Any mismatch with the stored user's version string, higher or
                                // lower, starts AppUpdater with a new Handler and the server's
                                // path.
                                if (!versionResponse.getVersion().equals(user.version)) {
                                    new AppUpdater(MainActivity.this, new Handler(), versionResponse.getPath()).checkUpdate();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
