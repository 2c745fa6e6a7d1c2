/*
 * Shows the coupons available for one product and returns the one the user taps to the activity
 * that started it. The price and productId extras come from the launching intent; productId and
 * the session user id are posted to order/getCoupon/type, and the parsed list feeds one adapter
 * that formats each row by coupon type name. A tap checks the coupon against price. When it
 * qualifies, the amount, coupon id, a numeric type code and a description go into a result intent,
 * RESULT_OK is set and the screen finishes. When it fails, a toast is shown and the screen stays
 * open.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.CouponsBean;
import com.dalrevex.sharemine.bean.emp.HomeVoucherBean;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserVoucherActivity extends BaseActivity {
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Order amount as a string from the price extra; every click case parses it with
     * Double.parseDouble, so it must hold a number.
     */
    private String price;
    private String productId;
    /**
     * Amount sent back as the voucherPrice extra: the coupon cash for the two cash types, or the
     * price after discount for the discount type.
     */
    private String voucherPrice = "0";
    /**
     * Set only by the discount case, where it holds price minus the discounted price and is sent
     * as voucherPriceMin.
     */
    private String voucherPrice1 = "0";
    private BaseQuickAdapter<CouponsBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_user_voucher);
    }


    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        price = getIntent().getStringExtra("price");
        productId = getIntent().getStringExtra("productId");
        adapter = new BaseQuickAdapter<CouponsBean>(this, R.layout.item_user_voucher) {
            @Override
            public void convert(BaseViewHolder holder, CouponsBean item, int position) {
                // The position overload only forwards to the base class; the row texts are set in
                // the two-argument convert below.
                super.convert(holder, item, position);
            }

            @Override
            public void convert(BaseViewHolder holder, CouponsBean item) {
                holder.setText(R.id.tvName, item.getName());
                TextView tvDo = holder.getView(R.id.tvDo);
                TextView tvCondation = holder.getView(R.id.tvCondation);

                // Rows are formatted by the type name string. A name matching none of the three
                // cases leaves tvDo, tvPrice and tvCondation untouched, and only the name and date
                // texts are set.
                switch (item.getType().getName()) {
                    case "满减劵":
                        tvDo.setVisibility(View.VISIBLE);
                        // Whole amounts drop their fraction. "20.00" splits into "20" and "00",
                        // the fraction parses to 0, and the row shows "20". "20.50" has fraction
                        // 50 and is shown as is. "20" without a point is also shown unchanged.
                        if (item.getCouponCash().contains(".")) {
                            if (Integer.parseInt(item.getCouponCash().split("[.]")[1]) != 0) {
                                holder.setText(R.id.tvPrice, item.getCouponCash());
                            } else {
                                holder.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(item.getCouponCash())));
                            }
                        } else {
                            holder.setText(R.id.tvPrice, item.getCouponCash());
                        }

                        // A coupon without a second-level category is labelled as usable on the
                        // whole platform; otherwise that category's name prefixes the
                        // minimum-spend condition.
                        if (item.getCategorySecondType() == null) {
                            tvCondation.setText("平台通用(满" + item.getMinCash() + "元可用)");
                        } else {
                            tvCondation.setText(item.getCategorySecondType().getName() + "(满" + item.getMinCash() + "元可用)");
                        }
                        break;
                    case "折扣劵":
                        // The discount type hides tvDo and shows its value with a 折 suffix, using
                        // the same whole-number trimming, so "8.0" shows as 8折.
                        tvDo.setVisibility(View.GONE);
                        if (item.getDiscount().contains(".")) {
                            if (Integer.parseInt(item.getDiscount().split("[.]")[1]) != 0) {
                                holder.setText(R.id.tvPrice, item.getDiscount() + "折");
                            } else {
                                holder.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(item.getDiscount())) + "折");
                            }
                        } else {
                            holder.setText(R.id.tvPrice, item.getDiscount() + "折");
                        }

                        if (item.getCategorySecondType() == null) {
                            tvCondation.setText("平台通用(无门槛)");
                        } else {
                            tvCondation.setText(item.getCategorySecondType().getName() + "(无门槛)");
                        }
                        break;
                    // This cash type formats its amount like the minimum-spend type above but has
                    // no minimum, so its condition text states no threshold.
                    case "抵用劵":
                        tvDo.setVisibility(View.VISIBLE);
                        if (item.getCouponCash().contains(".")) {
                            if (Integer.parseInt(item.getCouponCash().split("[.]")[1]) != 0) {
                                holder.setText(R.id.tvPrice, item.getCouponCash());
                            } else {
                                holder.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(item.getCouponCash())));
                            }
                        } else {
                            holder.setText(R.id.tvPrice, item.getCouponCash());
                        }

                        if (item.getCategorySecondType() == null) {
                            tvCondation.setText("平台通用(无门槛)");
                        } else {
                            tvCondation.setText(item.getCategorySecondType().getName() + "(无门槛)");
                        }
                        break;
                }

                // The validity period, begin and end time joined by 至, is set for every row
                // whatever its type.
                holder.setText(R.id.tv_end_time, item.getBeginTime() + "至" + item.getEndTime());
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each tap reads the coupon at the tapped list position. The result intent carries type 0,
        // 1 or 2 so the caller can tell the three coupon kinds apart.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                switch (adapter.getItem(position).getType().getName()) {
                    case "满减劵":
                        // Greater or equal, so a price equal to the minimum is accepted. Both
                        // price and minCash must parse as doubles or parseDouble throws.
                        if (Double.parseDouble(price) >= Double.parseDouble(adapter.getItem(position).getMinCash())) {
                            // The coupon cash is returned as voucherPrice, and desc joins the
                            // minimum spend and the cash off; minCash 100 and cash 20 give
                            // 满100减20.
                            voucherPrice = adapter.getItem(position).getCouponCash();
                            intent.putExtra("voucherPrice", voucherPrice);
                            intent.putExtra("couponId", adapter.getItem(position).getId());
                            intent.putExtra("type", 0);
                            intent.putExtra("desc", "满" + adapter.getItem(position).getMinCash() + "减" + adapter.getItem(position).getCouponCash());
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            ToastUtils.custom("不满足使用条件");
                        }
                        break;
                    case "抵用劵":
                        // Strictly greater than: with price 20 and coupon cash 20 the coupon is
                        // refused, so the cash never covers the whole price.
                        if (Double.parseDouble(price) > Double.parseDouble(adapter.getItem(position).getCouponCash())) {
                            voucherPrice = adapter.getItem(position).getCouponCash();
                            intent.putExtra("voucherPrice", voucherPrice);
                            intent.putExtra("couponId", adapter.getItem(position).getId());
                            intent.putExtra("desc", "抵用" + adapter.getItem(position).getCouponCash());
                            intent.putExtra("type", 1);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            ToastUtils.custom("优惠券不可用");
                        }

                        break;
                    case "折扣劵":
                        // Discounts are on a ten-point scale. Price 100 with discount 8.5 gives
                        // factor 0.85, so voucherPrice is 100 × 0.85 = 85 and voucherPrice1 is 100
                        // − 85 = 15, each passed through saveTwoDecimal.
                        voucherPrice1 = String.valueOf(MathUtils.saveTwoDecimal(MathUtils.sub(Double.parseDouble(price), MathUtils.mul(Double.parseDouble(price),
                                (Double.parseDouble(adapter.getItem(position).getDiscount()) / 10)))));
                        voucherPrice = String.valueOf(MathUtils.saveTwoDecimal(MathUtils.mul(Double.parseDouble(price),
                                (Double.parseDouble(adapter.getItem(position).getDiscount()) / 10))));
                        // No condition is checked in this case, so any discount coupon is returned
                        // at once.
                        intent.putExtra("voucherPrice", voucherPrice);
                        intent.putExtra("voucherPriceMin", voucherPrice1);
                        intent.putExtra("couponId", adapter.getItem(position).getId());
                        intent.putExtra("desc", adapter.getItem(position).getDiscount() + "折");
                        intent.putExtra("type", 2);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }


            }
        });

    }


    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The request uses the productId field, which only initComponent sets from the intent.
        getCouponType(productId);
    }

    private void getCouponType(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("empId", SessionUtils.getUserId());

        ApiCall.callPost("order/getCoupon/type", params, new ApiCall.StringCallBack() {


            @Override
            public void error(String msg) {
                super.error(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void useFull(String s) {
                HomeVoucherBean data = new Gson().fromJson(s, HomeVoucherBean.class);
                // An empty list shows the llempty placeholder and a non-empty one hides it; in
                // both cases the adapter is given the new list.
                if (data.getData().size()==0){
                    llempty.setVisibility(View.VISIBLE);
                }else {
                    llempty.setVisibility(View.GONE);
                }
                adapter.setDatas(data.getData());
            }
        });
    }

}
