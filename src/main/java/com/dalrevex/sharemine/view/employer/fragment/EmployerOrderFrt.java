/*
 * Shows employer orders as six tabbed pages and loads the refund rule. initComponent creates one
 * child fragment per order state in a fixed order, puts them in a pager whose page titles come
 * from the title array at the same index, links the tab strip and opens the page given by type.
 * asyncRetrive posts to order/refundPercent, shows a loading dialog under the key "refundPercent",
 * and closes it under the same key on error or success. On success it parses the reply into
 * ReturnFound and stores its data in SessionUtils.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.ReturnFound;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.widget.tap_strip.AdvancedPagerSlidingTabStrip;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Hooks inherited from BaseFragment split the work: initComponent builds the pager and
 * asyncRetrive loads data.
 */
public class EmployerOrderFrt extends BaseFragment {

    @BindView(R.id.tabLayout)
    AdvancedPagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<BaseFragment> fragments;
    private OrderAllFrt orderAllFrt;
    private OrderPayFrt orderPayFrt;
    private OrderServeFrt orderServeFrt;
    private OrderServiceingFrt orderServiceingFrt;
    private OrderAffirmFrt orderAffirmFrt;
    private OrderCommentFrt orderCommentFrt;
    /**
     * Each index names the page at the same position in fragments. getPageTitle reads it by
     * position, so both must keep six entries in the same order.
     */
    private String[] title = {"全部", "待付款", "待服务", "服务中", "待确认", "待评价"};
    /**
     * Parsed as an int to choose the first page. "0" opens the first tab, and it must be a digit
     * string from 0 to 5 or parsing or paging fails.
     */
    private String type = "0";
    private String from = "0";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, null, false);
        return createView(view);
    }

    @Override
    protected void asyncRetrive() {
        refundPercent("order/refundPercent");
    }

    @Override
    protected void initComponent() {

        orderAllFrt = new OrderAllFrt();
        orderPayFrt = new OrderPayFrt();
        orderServeFrt = new OrderServeFrt();
        orderServiceingFrt = new OrderServiceingFrt();
        orderAffirmFrt = new OrderAffirmFrt();
        orderCommentFrt = new OrderCommentFrt();

        fragments = new ArrayList<>();
        fragments.add(orderAllFrt);
        fragments.add(orderPayFrt);
        fragments.add(orderServeFrt);
        fragments.add(orderServiceingFrt);
        fragments.add(orderAffirmFrt);
        fragments.add(orderCommentFrt);

        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                // Always returns the instance created above, so each position maps to one fixed
                // fragment.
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
        // With type "0", Integer.parseInt gives 0 and the pager opens on the first page.
        viewPager.setCurrentItem(Integer.parseInt(type));
    }

    @Override
    protected void findWidgets() {
    }

    //获得退款规则
    protected void refundPercent(String url) {
        // The request is sent with no parameters.
        Map<String, String> map = new HashMap<>();
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The key passed here must match the one passed to dismissLoading in every outcome
                // below, otherwise the dialog stays open.
                DialogUtils.showLoading(getActivity(), "refundPercent");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError runs before the dialog is closed, so the base class handles the
                // failure first.
                super.onError(call, e, id);
                DialogUtils.dismissLoading("refundPercent");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("refundPercent");
            }

            @Override
            public void useFull(String response) {
                // The dialog is closed before parsing, so it closes even if parsing throws.
                DialogUtils.dismissLoading("refundPercent");
                // The whole response body is mapped onto ReturnFound with a new Gson instance.
                ReturnFound bean = new Gson().fromJson(response, ReturnFound.class);
                // Stores the parsed data in SessionUtils so other code can read it later without
                // another request.
                SessionUtils.putRefundPercent(bean.getData());
            }
        });
    }
}
