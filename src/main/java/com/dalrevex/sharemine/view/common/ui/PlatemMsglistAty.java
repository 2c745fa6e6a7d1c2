/*
 * Shows a paged, pull-to-refresh list of the signed-in user's messages in one category, chosen by
 * the "type" intent extra, and opens a message in WebViewAty when it is tapped. initComponent
 * makes this activity the XListView's refresh listener and builds the adapter. asyncRetrive,
 * onRefresh and onLoadMore all go through empMessagae and share the pageNo field. Page 1 results
 * go to the adapter's pullRefresh and later pages to pullLoad, while the empty-state layout and
 * the list swap visibility. A failed network call steps pageNo back, so the next load-more asks
 * for the same page again.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MyMsgList;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 雇员消息
 */
public class PlatemMsglistAty extends BaseActivity implements XListView.IXListViewListener {


    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;

    /**
     * Built in initComponent, so it is null until then; the click listener and every response
     * callback use it.
     */
    private BaseQuickAdapter<MyMsgList.DataBean> adapter;
    /**
     * Message category from the "type" extra, default 0; it is sent as the request's type
     * parameter and convert uses it to pick the row icon.
     */
    private int type = 0;
    /**
     * Page the latest request asked for, starting at 1; onRefresh resets it and onLoadMore
     * advances it before calling empMessagae.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_msg_list2);
    }


    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // Both pull directions are enabled and routed to onRefresh and onLoadMore below.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // Read before the adapter is created, so convert sees the extra's value for every row.
        type = getIntent().getIntExtra("type", 0);
        adapter = new BaseQuickAdapter<MyMsgList.DataBean>(PlatemMsglistAty.this, mListView, R.layout.item_msg_list_) {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void convert(BaseViewHolder helper, MyMsgList.DataBean item) {
                helper.setText(R.id.tvName, item.getTitle());
                ((TextView) helper.getView(R.id.tvContent)).setText(item.getSubTitile());
                // The unread flag is visible only while isRead is false; the click listener sets
                // it to true, which hides the flag.
                if (item.isRead()) {
                    helper.getView(R.id.tvFlag).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tvFlag).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tvTime, DateUtil.getFormatData(item.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));
                // Types 0, 1 and 2 each set their own icon; any other value sets no image here.
                switch (type) {
                    case 0:
                        helper.setImageResource(R.id.ivPic, R.mipmap.icon_msg_system);
                        break;
                    case 1:
                        helper.setImageResource(R.id.ivPic, R.mipmap.icon_msg_pay);
                        break;
                    case 2:
                        helper.setImageResource(R.id.ivPic, R.mipmap.icon_msg_order);
                        break;
                }

            }
        };
        mListView.setAdapter(adapter);

    }

    @Override
    protected void asyncRetrive() {
        // The first load uses the current pageNo, which is 1 unless a refresh or load-more has
        // changed it.
        empMessagae("center/emp/myMessage", String.valueOf(type), SessionUtils.getUserId(), "", pageNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The opened page gets type "2" and the message id as its parameters.
                ParamUtils paramUtils = ParamUtils.build();
                paramUtils.put("type", "2");
                // The click position is reduced by one to get the adapter index, so the code
                // treats position 1 as the first message row.
                paramUtils.put("id", String.valueOf(adapter.getItem(position - 1).getId()));
                // Marking the item read and refreshing the adapter before starting WebViewAty
                // hides its unread flag without another request.
                adapter.getItem(position - 1).setRead(true);
                adapter.notifyDataSetChanged();
                IntentUtils.startAtyWithParams(PlatemMsglistAty.this, WebViewAty.class, paramUtils.create());
            }
        });
    }


    /**
     * 消息列表
     */
    private void empMessagae(String url, String type, String empId, String serviceId, int pageNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // The same id is sent under "empId" when the session type is "emp" and under "serveId" for
        // any other type.
        if (SessionUtils.getType().equals("emp")) {
            params.put("empId", empId);
        } else {
            params.put("serveId", empId);
        }

        params.put("pageNo", String.valueOf(pageNo));
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(PlatemMsglistAty.this, "empMessagae");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empMessagae");
                // Here pageNo is this request's parameter and PlatemMsglistAty.this.pageNo is the
                // field. Example: load-more moves the field to 3, the call fails, the field is set
                // back to 2, so the next load-more asks for 3 again. The field is left alone if a
                // newer request has already changed it, and page 1 is never stepped back.
                if (pageNo > 1 && PlatemMsglistAty.this.pageNo == pageNo) {
                    PlatemMsglistAty.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("empMessagae");
                // A server-reported error on page 1 shows the empty layout and gives pullRefresh
                // an empty list; on later pages the list stays visible and pullLoad gets an empty
                // list. The views are null-checked here, unlike in useFull.
                if (pageNo == 1) {
                    if (llempty != null) {
                        llempty.setVisibility(View.VISIBLE);
                    }
                    if (mListView != null) {
                        mListView.setVisibility(View.GONE);
                    }

                    adapter.pullRefresh(new ArrayList<MyMsgList.DataBean>());
                } else {
                    if (mListView != null) {
                        mListView.setVisibility(View.VISIBLE);
                    }
                    if (llempty != null) {
                        llempty.setVisibility(View.GONE);
                    }
                    adapter.pullLoad(new ArrayList<MyMsgList.DataBean>());
                }
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("empMessagae");
                MyMsgList myMsgList = new Gson().fromJson(json, MyMsgList.class);
                // Page 1 shows the empty layout only when the returned list has no items; later
                // pages keep the list visible whatever they return.
                if (pageNo == 1) {
                    if (myMsgList.getData().size() == 0) {
                        llempty.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        llempty.setVisibility(View.GONE);
                    }
                    adapter.pullRefresh(myMsgList.getData());
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    llempty.setVisibility(View.GONE);
                    adapter.pullLoad(myMsgList.getData());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 sends the response through the pullRefresh branch.
        pageNo = 1;
        empMessagae("center/emp/myMessage", String.valueOf(type), SessionUtils.getUserId(), "", pageNo);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; onError undoes this if the call fails.
        pageNo++;
        empMessagae("center/emp/myMessage", String.valueOf(type), SessionUtils.getUserId(), "", pageNo);
    }
}
