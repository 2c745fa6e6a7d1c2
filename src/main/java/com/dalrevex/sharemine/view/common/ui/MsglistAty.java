/*
 * Shows three fixed message categories (system, payment, order) with an unread marker driven by
 * each row's count string. Every onResume posts the user's id to "index/messageCountByType " and
 * copies the returned counts into the rows by index. A tap opens PlatemMsglistAty for row 0 and
 * MsgListActivity for the other rows, passing the row position as "type".
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.TypeMsg;
import com.dalrevex.sharemine.bean.UserMsg;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MsglistAty extends BaseActivity {

    @BindView(R.id.mListView)
    ListView mListView;

    private BaseQuickAdapter<UserMsg> adapter;
    private boolean type1 = false, type2 = false, type3 = false;

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_msg_list);

    }

    @Override
    protected void initComponent() {

        // Rows are filled in the overload that takes a position; the two-argument overload does
        // nothing here.
        adapter = new BaseQuickAdapter<UserMsg>(MsglistAty.this, R.layout.item_msg_list) {
            @Override
            public void convert(BaseViewHolder holder, UserMsg item, int position) {
                super.convert(holder, item, position);
                holder.setImageResource(R.id.ivPic, item.getResId());
                holder.setText(R.id.tvName, item.getTitle());
                holder.setText(R.id.tvContent, item.getDesc());
                // The count is compared as text, so only exactly "0" hides the marker; "00" or ""
                // would show it.
                if (item.getCount().equals("0")) {
                    holder.getView(R.id.tvFlag).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tvFlag).setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void convert(BaseViewHolder holder, UserMsg item) {

            }
        };
        mListView.setAdapter(adapter);

        // The order of this list fixes each row's position: 0 system, 1 payment, 2 order. The
        // click handler and the count copy both depend on it.
        List<UserMsg> lists = new ArrayList<>();
        UserMsg systemMsg = new UserMsg();
        systemMsg.setTitle("系统消息");
        systemMsg.setDesc("平台发布的消息");
        systemMsg.setCount("0");
        lists.add(systemMsg);
        // Setting the icon after add still reaches the listed row, because the list holds this
        // same object.
        systemMsg.setResId(R.mipmap.icon_msg_system);
        UserMsg payMsg = new UserMsg();
        payMsg.setTitle("支付消息");
        payMsg.setDesc("提示付款成功或者付款的时间快到");
        payMsg.setResId(R.mipmap.icon_msg_pay);
        payMsg.setCount("0");
        lists.add(payMsg);
        UserMsg orderMsg = new UserMsg();
        orderMsg.setTitle("订单消息");
        orderMsg.setDesc("已到预约之后提示完成");
        orderMsg.setResId(R.mipmap.icon_msg_order);
        orderMsg.setCount("0");
        lists.add(orderMsg);

        adapter.setDatas(lists);

    }

    @Override
    protected void initListener() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens PlatemMsglistAty; rows 1 and 2 open MsgListActivity with type 1 or
                // 2, which picks the payment or order icon there.
                if (position == 0) {
                    IntentUtils.startAtyWithSingleParam(MsglistAty.this, PlatemMsglistAty.class, "type", position);
                    return;
                }
                IntentUtils.startAtyWithSingleParam(MsglistAty.this, MsgListActivity.class, "type", position);
            }
        });

    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again on each resume, so markers update after the user returns from a
        // message list.
        messageCountByType("index/messageCountByType ");
    }


    //按类型获取各类消息的数量
    private void messageCountByType(String url) {
        Map<String, String> params = new HashMap<>();
        // The id goes out as empId for an "emp" session and as serveId for any other session type.
        if (SessionUtils.getType().equals("emp")) {
            params.put("empId", SessionUtils.getUserId());
        } else {
            params.put("serveId", SessionUtils.getUserId());
        }
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            // Both failure callbacks are empty, so the rows keep their previous counts.
            @Override
            public void error(String msg) {
            }

            @Override
            public void useFull(String body) {
                TypeMsg msg = new Gson().fromJson(body, TypeMsg.class);
                // Counts are matched to rows by index, so the reply's entries must come in the
                // order system, payment, order.
                for (int i = 0; i < msg.getData().size(); i++) {
                    adapter.getItem(i).setCount(msg.getData().get(i).getCount());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
