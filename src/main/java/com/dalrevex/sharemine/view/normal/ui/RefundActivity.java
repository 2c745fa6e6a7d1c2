/*
 * Shows a tabbed list of refunds. initComponent creates one RefundIngFrg, one RefundedFrg and one
 * RefundFailedFrg and stores them in fragments in that order. It hands them to a
 * FragmentPagerAdapter whose tab titles come from title at the same index. The tab strip is then
 * attached to the pager and the first page is selected. findWidgets is empty because the views are
 * bound by annotation.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.employer.fragment.RefundFailedFrg;
import com.dalrevex.sharemine.view.employer.fragment.RefundIngFrg;
import com.dalrevex.sharemine.view.employer.fragment.RefundedFrg;
import com.dalrevex.sharemine.view.widget.tap_strip.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    AdvancedPagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private RefundIngFrg refundIngFrg;
    private RefundedFrg refundedFrg;
    private RefundFailedFrg refundFailedFrg;

    private List<BaseFragment> fragments;
    /**
     * Titles are matched to fragments by index, so this array and the fragments list must keep the
     * same length and order. getPageTitle would throw for any index past the third.
     */
    private String[] title = new String[]{"退款中", "已退款", "已拒绝"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_refund);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        refundIngFrg = new RefundIngFrg();
        refundedFrg = new RefundedFrg();
        refundFailedFrg = new RefundFailedFrg();

        fragments = new ArrayList<>();
        fragments.add(refundIngFrg);
        fragments.add(refundedFrg);
        fragments.add(refundFailedFrg);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                // Returns the stored instances rather than building new ones, so the pager shows
                // exactly these three objects.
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
        tabLayout.setViewPager(viewPager);
        // Index 0 is the RefundIngFrg page, the first one added to fragments.
        viewPager.setCurrentItem(0);
    }
}
