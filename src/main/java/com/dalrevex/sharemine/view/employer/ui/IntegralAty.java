/*
 * Shows the user's point balance, passed in the integral extra, in a header above a pageable list
 * of point records. Refresh, load more and asyncRetrive all call empIntegralDetail with the
 * current pageNo. Page 1 replaces the adapter data and later pages append, while a failed later
 * page lowers pageNo again. The header's rule link opens a web view screen with type "0".
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MyIntegral;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.common.ui.WebViewAty;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 我的积分
 */
public class IntegralAty extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Page counter. onLoadMore raises it before the request, and both failure callbacks can undo
     * that.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<MyIntegral.DataBean> adapter;
    @BindView(R.id.mListView)
    XListView mListView;

    private LayoutInflater mLayoutInflater;
    private View mHeadView;

    /**
     * Set once from the intent; loading records never updates it.
     */
    private TextView balance;
    private TextView tvIntegralRule;//积分规则

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_integral);
    }

    @Override
    protected void findWidgets() {
        // Both pull gestures are enabled, so the list can call onRefresh and onLoadMore on this
        // activity.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mLayoutInflater = LayoutInflater.from(this);
        mHeadView = mLayoutInflater.inflate(R.layout.head_integral, null);
        balance = (TextView) mHeadView.findViewById(R.id.tvBalance);
        tvIntegralRule= (TextView) mHeadView.findViewById(R.id.tvIntegralRule);
        // A missing extra gives null, which the TextView shows as empty.
        String integral = getIntent().getStringExtra("integral");
        balance.setText(integral);
        mListView.addHeaderView(mHeadView);
    }

    @Override
    protected void initComponent() {

        adapter = new BaseQuickAdapter<MyIntegral.DataBean>(this, mListView, R.layout.item_integral) {

            // Left empty; rows are filled in the three-argument overload below.
            @Override
            public void convert(BaseViewHolder helper, MyIntegral.DataBean item) {
            }

            @Override
            public void convert(BaseViewHolder helper, MyIntegral.DataBean item, int pos) {
                super.convert(helper, item, pos);
                helper.setText(R.id.tvName, item.getType().getName());
                TextView tvIntegral = (TextView) helper.getView(R.id.tvIntegral);
                // Sign and amount are joined, e.g. status "+" and integral 20 show "+20".
                tvIntegral.setText(item.getStatusX().getName() + item.getIntegral());
                // Only "+" is drawn red; any other status name, such as "-", uses the black font
                // colour.
                if (item.getStatusX().getName().equals("+")) {
                    tvIntegral.setTextColor(getResources().getColor(R.color.font_red));
                } else {
                    tvIntegral.setTextColor(getResources().getColor(R.color.font_black1));

                }
                helper.setText(R.id.tvTime, DateUtil.getFormatData(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                // Visibility is set both ways, so it never depends on the item previously bound to
                // this view.
                if (item.getOrderNo() != null) {
                    helper.getView(R.id.llOrder).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvOrderSn, item.getOrderNo());
                } else {
                    helper.getView(R.id.llOrder).setVisibility(View.GONE);
                }
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // tvIntegralRule comes from the header inflated in findWidgets, so that method must have
        // run first.
        tvIntegralRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startAtyWithSingleParam(IntegralAty.this, WebViewAty.class, "type", "0");
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        empIntegralDetail("center/emp/integralRecord", SessionUtils.getUserId(), pageNo);

    }

    @Override
    public void onLoadMore() {
        pageNo++;
        empIntegralDetail("center/emp/integralRecord", SessionUtils.getUserId(), pageNo);
    }


    @Override
    protected void asyncRetrive() {
        empIntegralDetail("center/emp/integralRecord", SessionUtils.getUserId(), pageNo);
    }


    private void empIntegralDetail(String url, String empId, final int pageNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("empId", empId);
        params.put("pageNo", String.valueOf(pageNo));
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(IntegralAty.this, "empIntegralDetail");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Lowers the field only if it still equals this request's page. Page 3 failing
                // while pageNo is 3 goes back to 2; a page-1 failure, or a counter already reset
                // by refresh, is left alone.
                if (pageNo > 1 && IntegralAty.this.pageNo == pageNo) IntegralAty.this.pageNo--;
                DialogUtils.dismissLoading("empIntegralDetail");
            }

            @Override
            public void error(String error) {
                super.error(error);
                if (pageNo > 1 && IntegralAty.this.pageNo == pageNo) IntegralAty.this.pageNo--;
                DialogUtils.dismissLoading("empIntegralDetail");
            }

            @Override
            public void useFull(String result) {
                MyIntegral integral = new Gson().fromJson(result, MyIntegral.class);
                DialogUtils.dismissLoading("empIntegralDetail");
                // Page 1 replaces the rows, so a refresh drops any later pages loaded before.
                if (pageNo == 1) {
                    adapter.pullRefresh(integral.getData());
                } else {
                    adapter.pullLoad(integral.getData());
                }
            }
        });
    }


}
