/*
 * Shows the logged-in user's after-sale records in a pull-to-refresh list and lets each one be
 * opened or cancelled. list posts the user id and page number and parses the reply with Gson. It
 * hands page 1 to the adapter through pullRefresh and later pages through pullLoad, and shows
 * llempty when page 1 has no rows. A cancel button on each row posts that record's id and reloads
 * page 1 on success. Each request shows a loading dialog under its own tag and dismisses it in
 * each of its result callbacks.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.AfterSell;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class AfterSellerAty extends BaseActivity implements XListView.IXListViewListener{

    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.mListView)
    XListView mListView;
    /**
     * Adapter bound to mListView; its rows are built in initComponent.
     */
    private BaseQuickAdapter<AfterSell.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_after_seller);
    }


    @Override
    protected void findWidgets() {
        // This activity receives the list's refresh and load-more callbacks.
        mListView.setXListViewListener(this);
        // Pulling up to load more is switched off here.
        mListView.setPullLoadEnable(false);
    }

    private String id = "";

    @Override
    protected void asyncRetrive() {
        // Requests page 1 for the logged-in user. This also runs after a cancellation.
        pageNo = 1;
        list("order/getAfterSale/list", SessionUtils.getUserId(),pageNo);
    }

    @Override
    protected void initComponent() {
        adapter = new BaseQuickAdapter<AfterSell.DataBean>(this, mListView, R.layout.item_after_seller) {
            @Override
            public void convert(BaseViewHolder holder, final AfterSell.DataBean datas) {
                holder.setText(R.id.tvName, datas.getServiceName());
                holder.setText(R.id.tvServerUsertype, datas.getServiceType());
                holder.setText(R.id.tvOrderNum, datas.getOrderNo());
                holder.setText(R.id.tvServerUserName, datas.getServicePerson());
                // createTime is shown as a date and a time to the second.
                holder.setText(R.id.tvDate, DateUtil.getFormatData(datas.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                holder.setText(R.id.tvOrderDetail, datas.getServiceDetail());
                // The listener is set on each bind so that a reused row's cancel button acts on
                // the record it shows now.
                holder.getView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the record's own id, not its order number.
                        quitAfterSale("order/quitAfterSale",datas.getId());
                    }
                });
            }
        };
        mListView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 查看售后；列表有下拉刷新的头部，位置减一
                IntentUtils.startAtyWithSerialObj(AfterSellerAty.this, SeallAfterDetailActivity.class, "object", adapter.getItem(i - 1));
            }
        });
    }
    private int pageNo = 1;

    @Override
    public void onRefresh() {
        // Reloads from page 1; asyncRetrive also sets pageNo to 1.
        pageNo = 1;
        asyncRetrive();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        asyncRetrive();
    }

    /**
     * 取消售后
     */
    private void quitAfterSale(String url, String workOrderId) {

        // The request body has one key, id, holding the record id.
        HashMap id = new HashMap();
        id.put("id", workOrderId);
        ApiCall.callPost(url, id, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The tag matches the dismiss calls in the callbacks below.
                DialogUtils.showLoading(AfterSellerAty.this, "quitAfterSale");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("quitAfterSale");
            }

            @Override
            public void error(String response) {
                super.error(response);
                DialogUtils.dismissLoading("quitAfterSale");

            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("quitAfterSale");
                // After a cancel succeeds, the list reloads from page 1 so it shows the server's
                // current records.
                asyncRetrive();

            }
        });
    }

    /**
     * 售后列表
     */
    private void list(String url, String empId, final int pageNo) {

        HashMap map = new HashMap();
        map.put("empId", empId);
        // The page number is sent as a string.
        map.put("pageNo", String.valueOf(pageNo));
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(AfterSellerAty.this, "list");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("list");
                // Undoes the page increment for a failed later page, but only if no newer request
                // has moved pageNo since. For example, a failed page 3 with pageNo still 3 sets it
                // back to 2.
                if (pageNo > 1 && AfterSellerAty.this.pageNo == pageNo) AfterSellerAty.this.pageNo--;
                // An empty list still goes to the adapter, so the failed page gets its refresh or
                // load call.
                if (pageNo == 1) adapter.pullRefresh(new ArrayList<AfterSell.DataBean>());
                else adapter.pullLoad(new ArrayList<AfterSell.DataBean>());
            }

            @Override
            public void error(String response) {
                super.error(response);
                DialogUtils.dismissLoading("list");
                // Same rollback and empty hand-off as in onError, here for the error callback.
                if (pageNo > 1 && AfterSellerAty.this.pageNo == pageNo) AfterSellerAty.this.pageNo--;
                if (pageNo == 1) adapter.pullRefresh(new ArrayList<AfterSell.DataBean>());
                else adapter.pullLoad(new ArrayList<AfterSell.DataBean>());
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("list");
                // Parses the whole reply into AfterSell; its data list holds the rows.
                AfterSell serverTypeBeen = new Gson().fromJson(response, AfterSell.class);
                if (pageNo == 1) {
                    // A null or empty first page shows llempty, and any rows hide it.
                    if (serverTypeBeen.getData() == null || serverTypeBeen.getData().size() == 0)
                        llempty.setVisibility(View.VISIBLE);
                    else llempty.setVisibility(View.GONE);
                    adapter.pullRefresh(serverTypeBeen.getData());
                } else adapter.pullLoad(serverTypeBeen.getData());
            }
        });
    }

}
