/*
 * Shows a shorter order-detail screen. findWidgets reads the "status" string and the order from
 * the "list" extra. initComponent needs dataBean to be set first; it fills order number, creation
 * time, state, service name, remark, total price and contact name, and hides the city row. The
 * only action is dialing the order's contact through a confirmation dialog, wired by
 * OrderEmotionaCancelActivity_ViewBinding.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DateUtil;

import java.util.ArrayList;

public class OrderEmotionaCancelActivity extends BaseActivity {


    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.iv_dail_tel)
    ImageView ivDailTel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.lvCity)
    LinearLayout lvCity;
    @BindView(R.id.tvItems)
    TextView tvItems;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lvOther)
    LinearLayout lvOther;

    private ArrayList<String> resultList = new ArrayList<>();

    private String status = "";
    private OrderListBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_emotiona_cancel);
    }


    @Override
    protected void findWidgets() {
        status = getIntent().getStringExtra("status");
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");
    }


    @Override
    protected void initComponent() {
        // Nothing here is inside a try block, so a null dataBean or a null status throws out of
        // initComponent.
        tvOrderSn.setText(dataBean.getOrderNo());
        tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));
        tvOrderState.setText(dataBean.getStatus().getName());

        tvItems.setText(dataBean.getServiceName());
        // The remark goes to tvContent as-is, with no placeholder when it is empty.
        tvContent.setText(dataBean.getRemark());
        // Reads getTotalPrice rather than getPrice.
        tvTotalPrice.setText(dataBean.getTotalPrice());

        tvName.setText(dataBean.getContactName());
        // The city row is always hidden on this screen.
        lvCity.setVisibility(View.GONE);
    }


    /**
     * Left empty: nothing is loaded beyond what the intent carries.
     */
    @Override
    protected void asyncRetrive() {

    }

    @OnClick(R.id.iv_dail_tel)
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_dail_tel:
                // Takes the address mobile, or the carAddress mobile when address is null; a null
                // carAddress then throws NullPointerException.
                final String mobile = dataBean.getAddress() == null ? dataBean.getCarAddress().getMobile()
                        : dataBean.getAddress().getMobile();

                // Only 确定 opens the dialer with the number filled in; 取消 does nothing.
                new RLAlertDialog(this, "提示", mobile, "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).show();
                break;
        }
    }
}
