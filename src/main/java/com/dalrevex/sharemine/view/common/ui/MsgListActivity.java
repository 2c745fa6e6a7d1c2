/*
 * Shows one type of message as a paged list that supports pull-to-refresh and load-more, taking
 * the type from the "type" extra. Every fetch goes through empMessagae, which posts the type, user
 * id and page number and parses the reply into MyMsgList. Page 1 replaces the adapter's data and
 * later pages append to it. pageNo is shared by onRefresh, onLoadMore and the request callbacks,
 * and a failed request rolls it back. Tapping a row marks it read locally and opens WebViewAty for
 * that message.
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MsgListActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;

    /**
     * Read from the intent; sent as the request's type and used to pick each row's icon (0 system,
     * 1 payment, 2 order).
     */
    private int type = 0;
    private BaseQuickAdapter<MyMsgList.DataBean> adapter;
    /**
     * Page counting starts at 1; onLoadMore advances it before the request and the failure
     * callbacks step it back.
     */
    private int pageNo = 1;


    @Override
    protected void findWidgets() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_msg_list2);
    }

    @Override
    protected void initComponent() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // A missing extra gives 0, so the list asks for and shows system messages.
        type = getIntent().getIntExtra("type", 0);
        adapter = new BaseQuickAdapter<MyMsgList.DataBean>(MsgListActivity.this, mListView, R.layout.item_msg_list_) {

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void convert(BaseViewHolder holder, final MyMsgList.DataBean bean) {
                holder.setText(R.id.tvName, bean.getTitle());
                TextView textView = (TextView) holder.getView(R.id.tvContent);
                if (Build.VERSION.SDK_INT >= 24) {
                    textView.setText(bean.getContent());
                } else {
                    textView.setText(bean.getContent());
                }
                // The unread marker is shown only for unread beans; both branches set visibility,
                // so a row's look depends only on its bean.
                if (bean.isRead()) {
                    holder.getView(R.id.tvFlag).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tvFlag).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tvTime, DateUtil.getFormatData(bean.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));
                // Any type other than 0, 1 or 2 leaves ivPic as it was.
                switch (MsgListActivity.this.type) {
                    case 0:
                        holder.setImageResource(R.id.ivPic, R.mipmap.icon_msg_system);
                        break;
                    case 1:
                        holder.setImageResource(R.id.ivPic, R.mipmap.icon_msg_pay);
                        break;
                    case 2:
                        holder.setImageResource(R.id.ivPic, R.mipmap.icon_msg_order);
                        break;
                }

            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void asyncRetrive() {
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
                ParamUtils param = ParamUtils.build();
                param.put("type", "2");
                // Adapter indices are taken as one less than the list position, so a tap at
                // position 1 reads item 0.
                param.put("id",String.valueOf(adapter.getItem(position -1).getId()));
                // The item is marked read before the page opens, so its unread marker is gone from
                // the list without a new fetch.
                adapter.getItem(position -1).setRead(true);
                adapter.notifyDataSetChanged();
                IntentUtils.startAtyWithParams(MsgListActivity.this, WebViewAty.class, param.create());
            }
        });
    }

    /**
     * The id goes out as empId for an "emp" session and as serveId for any other session type.
     */
    private void empMessagae(String url, final String type, String id, String code, final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        if (SessionUtils.getType().equals("emp")) {
            params.put("empId", id);
        } else {
            params.put("serveId", id);
        }
        params.put("pageNo", String.valueOf(pageNo));
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is tagged "empMessagae", and every outcome dismisses it with
                // the same tag.
                DialogUtils.showLoading(MsgListActivity.this, "empMessagae");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empMessagae");
                // The page is stepped back only if this request's page is still the current one.
                // For example, if a load-more from 2 to 3 fails, pageNo returns to 2 and the next
                // load-more asks for 3 again. If a refresh has already reset pageNo to 1, it is
                // left alone.
                if (pageNo > 1 && MsgListActivity.this.pageNo == pageNo) MsgListActivity.this.pageNo = pageNo - 1;
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("empMessagae");
                if (pageNo > 1 && MsgListActivity.this.pageNo == pageNo) MsgListActivity.this.pageNo = pageNo - 1;
                // A failed first page empties the adapter and shows the empty view; a failed later
                // page appends an empty list and keeps the list showing.
                if (pageNo == 1) {
                    if (llempty != null) llempty.setVisibility(View.VISIBLE);
                    if (mListView != null) mListView.setVisibility(View.GONE);
                    adapter.pullRefresh(new ArrayList<>());
                }else {
                    if (mListView != null) mListView.setVisibility(View.VISIBLE);
                    if (llempty != null) llempty.setVisibility(View.GONE);
                    adapter.pullLoad(new ArrayList<>());
                }
            }

            @Override
            public void useFull(String body) {
                DialogUtils.dismissLoading("empMessagae");
                MyMsgList msgList = new Gson().fromJson(body, MyMsgList.class);
                if (pageNo == 1) {
                    // Only an empty first page swaps in the empty view; later pages keep the list
                    // visible even when they bring no rows.
                    if (msgList.getData().size() == 0) {
                        llempty.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        llempty.setVisibility(View.GONE);
                    }
                    adapter.pullRefresh(msgList.getData());

                } else {
                    mListView.setVisibility(View.VISIBLE);
                    llempty.setVisibility(View.GONE);
                    adapter.pullLoad(msgList.getData());
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, which makes the reply replace the data instead of
        // appending to it.
        pageNo = 1;
        empMessagae("center/emp/myMessage", String.valueOf(type), SessionUtils.getUserId(), "", pageNo);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the reply's page number is above 1 and it lands in
        // the append branch.
        pageNo++;
        empMessagae("center/emp/myMessage", String.valueOf(type), SessionUtils.getUserId(), "", pageNo);
    }
}
