/*
 * Shows the user's coupons on three swipeable tabs titled unused, used and expired. The three
 * fragments are created once in initComponent and held in a list whose order matches the title
 * array. The pager adapter serves them by position, the tab strip is then linked to the pager, and
 * the first tab is selected.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.employer.fragment.CouponsEndFrt;
import com.dalrevex.sharemine.view.employer.fragment.CouponsNotFrt;
import com.dalrevex.sharemine.view.employer.fragment.CouponsOutFrt;
import com.dalrevex.sharemine.view.widget.tap_strip.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class CouponsAty extends BaseActivity {
    @BindView(R.id.tabLayout)
    AdvancedPagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles are indexed by the same position as the fragments list, so the two must keep the
     * same order and length.
     */
    private String[] title = {"未使用", "已使用", "已过期"};
    private CouponsNotFrt couponsNotFrt;
    private CouponsEndFrt couponsEndFrt;
    private CouponsOutFrt couponsOutFrt;
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_coupons);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

        couponsNotFrt = new CouponsNotFrt();
        couponsEndFrt = new CouponsEndFrt();
        couponsOutFrt = new CouponsOutFrt();
        fragments = new ArrayList<>();
        fragments.add(couponsNotFrt);
        fragments.add(couponsEndFrt);
        fragments.add(couponsOutFrt);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            // Returns the prebuilt instance for this position rather than creating a new one.
            @Override
            public BaseFragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        // Linked after the adapter is set, so the strip can read the page count and titles.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
