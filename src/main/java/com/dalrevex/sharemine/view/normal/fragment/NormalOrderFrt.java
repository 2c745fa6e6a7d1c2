/*
 * Builds a seven-page order screen: initComponent creates one fragment per order state and hands
 * them to a pager adapter that serves pages and titles by position, then ties the tab strip to
 * that pager. The fragment list and the title array are read with the same index, so both must
 * hold the same count in the same order.
 */
package com.dalrevex.sharemine.view.normal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.widget.tap_strip.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务人员的订单页：七个订单状态的列表放在 ViewPager 里，上方是标签栏。
 */
public class NormalOrderFrt extends BaseFragment {

    @BindView(R.id.tabLayout)
    AdvancedPagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Filled in initComponent; the adapter reads it when asked for a page, so it must be set
     * before setAdapter.
     */
    private List<BaseFragment> fragments;
    /**
     * Titles are looked up by page position, so their order must match the order the fragments
     * are added in initComponent.
     */
    private String[] title = {"待服务", "待上门", "服务中", "待确认", "待评价", "已完成", "全部"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_order, container, false);
        // The inflated root is passed to createView of the base class, and its result is the view
        // the fragment shows.
        return createView(view);
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initComponent() {
        fragments = new ArrayList<>();
        fragments.add(new OrderWaittForServiceFrt());
        fragments.add(new OrderToHomeFrt());
        fragments.add(new OrderOnServicingFrt());
        fragments.add(new OrderConfirmFrt());
        fragments.add(new OrderServiceCommentFrt());
        fragments.add(new OrderServiceFinishedFrt());
        fragments.add(new WholeOrderFragment());

        // The pages live in the child fragment manager, as the tab is itself a fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                // Returns the instance held in the list, so each position always maps to the same
                // fragment object.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // For position 6 this gives "全部", the last page; adding an eighth fragment without
                // an eighth title would index past the array and throw.
                return title[position];
            }
        });
        // Called after setAdapter, so the pager already has its pages and titles when the strip is
        // attached.
        tabLayout.setViewPager(viewPager);
        // Opens on position 0, the "待服务" page.
        viewPager.setCurrentItem(0);
    }
}
