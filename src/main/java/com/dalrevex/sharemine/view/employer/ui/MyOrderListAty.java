/*
 * Shows the employer's orders as five swipeable tabs, each backed by its own fragment, with the
 * starting tab chosen by the launching intent. findWidgets stores the "type" and "from" extras
 * that initComponent and goMain use. The toolbar back button and the system back key both go
 * through goMain.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.employer.fragment.OrderAffirmFrt;
import com.dalrevex.sharemine.view.employer.fragment.OrderAllFrt;
import com.dalrevex.sharemine.view.employer.fragment.OrderCommentFrt;
import com.dalrevex.sharemine.view.employer.fragment.OrderPayFrt;
import com.dalrevex.sharemine.view.employer.fragment.OrderServeFrt;
import com.dalrevex.sharemine.view.widget.tap_strip.AdvancedPagerSlidingTabStrip;
import com.dalrevex.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */

public class MyOrderListAty extends BaseActivity {


    /**
     * Tab titles. Entry i labels fragments.get(i), so this array and the fragment list must keep
     * the same five-entry order.
     */
    private String[] title = new String[]{"全部", "待付款", "待服务", "待确认", "待评价"};

    private OrderAllFrt orderAllFrt;
    private OrderPayFrt orderPayFrt;
    private OrderServeFrt orderServeFrt;
    private OrderAffirmFrt orderAffirmFrt;
    private OrderCommentFrt orderCommentFrt;
    private List<BaseFragment> fragments;
    @BindView(R.id.tabLayout)
    AdvancedPagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * These defaults are overwritten by findWidgets with the intent's extras.
     */
    private String type = "0";
    private String from = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_list);

    }

    @Override
    protected void findWidgets() {
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");

    }

    @Override
    protected void initComponent() {

        orderAllFrt = new OrderAllFrt();
        orderPayFrt = new OrderPayFrt();
        orderServeFrt = new OrderServeFrt();
        orderAffirmFrt = new OrderAffirmFrt();
        orderCommentFrt = new OrderCommentFrt();
        // The order of the adds below defines tab positions 0 to 4 and must match the title array.
        fragments = new ArrayList<>();
        fragments.add(orderAllFrt);
        fragments.add(orderPayFrt);
        fragments.add(orderServeFrt);
        fragments.add(orderAffirmFrt);
        fragments.add(orderCommentFrt);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        tabLayout.setViewPager(viewPager);
        // The "type" extra must be a decimal string naming a tab index from 0 to 4. For example,
        // "2" opens the third tab.
        viewPager.setCurrentItem(Integer.parseInt(type));
    }


    @Override
    public void onBackClick(View view) {
        goMain();

    }


    @Override
    public void onBackPressed() {
        goMain();

    }


    protected void goMain() {
        // When "from" is "0", the main employer screen is started before this one finishes. Any
        // other value just finishes, returning to whatever launched this screen.
        if (from.equals("0")) {
            IntentUtils.startAty(this, EmployerMainActivity.class);
            this.finish();
        } else {
            this.finish();
        }
    }

}
