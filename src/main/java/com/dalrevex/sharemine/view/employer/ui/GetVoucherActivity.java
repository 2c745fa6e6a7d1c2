/*
 * Lists coupons page by page for the current user and lets the user claim one. Pull refresh and
 * load more change pageNo and go through asyncRetrive to couponList, which replaces the rows on
 * page 1 and appends them otherwise; a failed later page rolls pageNo back. Tapping a row's claim
 * label stores its position in pos and calls empGetCoupon. That method sends a logged-out user to
 * the login screen, and otherwise posts the claim and reloads from page 1. Any RESULT_OK returning
 * to this screen also reloads.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.CouponsBean;
import com.dalrevex.sharemine.bean.ValidateCode;
import com.dalrevex.sharemine.bean.emp.HomeVoucherBean;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.common.ui.LoginActivity;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.XListView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetVoucherActivity extends BaseActivity implements XListView.IXListViewListener {

    private BaseQuickAdapter<CouponsBean> adapter;

    /**
     * Page counter shared by refresh, load more, the claim flow and the request callbacks; it
     * starts at 1.
     */
    private int pageNo = 1;
    /**
     * Adapter index of the last tapped row, -1 before any tap; empGetCoupon reads it to find the
     * coupon id.
     */
    private int pos = -1;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.mListView)
    XListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_get_voucher);
    }

    @Override
    protected void findWidgets() {
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initComponent() {
        adapter = new BaseQuickAdapter<CouponsBean>(this, mListView, R.layout.item_get_voucher) {
            @Override
            public void convert(BaseViewHolder helper, CouponsBean item) {
                TextView tvGetVoucher = (TextView) helper.getView(R.id.tvGetVoucher);
                TextView tvDo = (TextView) helper.getView(R.id.tvDo);
                TextView tvCondation = (TextView) helper.getView(R.id.tvCondation);
                // A minimum spend of exactly "0" or "0.0" is shown as no threshold; any other
                // string, e.g. "50", is shown as a spend-over condition with that amount.
                if (item.getMinCash().equals("0") || item.getMinCash().equals("0.0")) {
                    tvCondation.setText(item.getCateType() + "(无门槛)");
                } else {
                    tvCondation.setText(item.getCateType() + "(满" + item.getMinCash() + "元可用)");
                }
                if (item.isReceive()) {
                    tvGetVoucher.setText("已领取");
                    tvGetVoucher.setBackgroundResource(R.mipmap.bg_get_voucher_right_);
                } else {
                    tvGetVoucher.setText("立即领取");
                    tvGetVoucher.setBackgroundResource(R.mipmap.bg_get_voucher_right);
                }
                helper.setText(R.id.tvName, item.getName());
                // Chooses the layout by coupon type name. The two cash types show couponCash with
                // tvDo visible. The discount type hides tvDo and appends 折. Any other name sets
                // neither tvPrice nor tvDo here.
                switch (item.getType().getName()) {
                    case "满减劵":
                        tvDo.setVisibility(View.VISIBLE);
                        if (item.getCouponCash().contains(".")) {
                            // Whole amounts lose their decimals: "10.00" splits to "00", which
                            // parses to 0, so "10" is shown. "10.50" gives 50 and is shown
                            // unchanged.
                            if (Integer.parseInt(item.getCouponCash().split("[.]")[1]) != 0) {
                                helper.setText(R.id.tvPrice, item.getCouponCash());
                            } else {
                                helper.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(item.getCouponCash())));
                            }
                        } else helper.setText(R.id.tvPrice, item.getCouponCash());
                        break;
                    case "抵用劵":
                        tvDo.setVisibility(View.VISIBLE);
                        if (item.getCouponCash().contains(".")) {
                            if (Integer.parseInt(item.getCouponCash().split("[.]")[1]) != 0) {
                                helper.setText(R.id.tvPrice, item.getCouponCash());
                            } else {
                                helper.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(item.getCouponCash())));
                            }
                        } else helper.setText(R.id.tvPrice, item.getCouponCash());
                        break;
                    case "折扣劵":
                        tvDo.setVisibility(View.GONE);
                        // The same trimming applies to the discount: "8.0" is shown as "8折", and
                        // "8.5" stays "8.5折".
                        if (item.getDiscount().contains(".")) {
                            if (Integer.parseInt(item.getDiscount().split("[.]")[1]) != 0) {
                                helper.setText(R.id.tvPrice, item.getDiscount() + "折");
                            } else {
                                helper.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(item.getDiscount())) + "折");

                            }
                        } else {
                            helper.setText(R.id.tvPrice, item.getDiscount() + "折");

                        }

                        break;
                }
                helper.setText(R.id.tv_end_time, item.getBeginTime() + "至" + item.getEndTime());
            }


            @Override
            public void convert(BaseViewHolder helper, CouponsBean item, int pos) {
                super.convert(helper, item, pos);
                // pos is captured each time the row is bound, so each label's listener points at
                // the item it was built for.
                helper.getView(R.id.tvGetVoucher).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetVoucherActivity.this.pos = pos;
                        empGetCoupon();
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void asyncRetrive() {
        couponList("index/conponList", pageNo);
    }

    private void empGetCoupon() {
        // An empty user id is treated as logged out. The login screen opens with request code 555
        // and no claim is sent; onActivityResult reloads the list afterwards.
        if (SessionUtils.getUserId().isEmpty()) {
            IntentUtils.startAtyForResult(GetVoucherActivity.this, LoginActivity.class, 555);
        } else {
            Map<String, String> params = new HashMap<>();
            // The coupon is found by the stored pos when the call runs, so it depends on the
            // adapter data still matching what was tapped.
            params.put("couponId", ((CouponsBean) (adapter.getmDatas().get(pos))).getId() + "");
            params.put("empId", SessionUtils.getUserId());
            ApiCall.callPost("center/emp/getCoupon", params, new ApiCall.StringCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.custom("领取失败，请检查网络");
                }

                @Override
                public void useFull(String result) {
                    ValidateCode code = new Gson().fromJson(result, ValidateCode.class);
                    ToastUtils.custom(code.getMessage());
                    // After a claim the list reloads from page 1, so the claimed state comes from
                    // the server. The toast shows the message from the response body.
                    pageNo = 1;
                    couponList("index/conponList", pageNo);
                }

                @Override
                public void error(String error) {
                    super.error(error);
                }
            });

        }
    }

    /**
     * The pageNo parameter shadows the field. Callbacks therefore use the page this request was
     * made for, so a late reply for page 2 still appends even if the field has moved on.
     */
    private void couponList(String url, final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("empId", SessionUtils.getUserId());
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                restorePage(pageNo);
            }

            @Override
            public void useFull(String result) {

                HomeVoucherBean voucherBean = new Gson().fromJson(result, HomeVoucherBean.class);
                // A response without data is ignored entirely: the rows, the empty view and pageNo
                // stay as they were.
                if (voucherBean.getData() == null) return;
                if (pageNo == 1) {
                    // The empty view appears only for an empty first page; an empty later page
                    // just appends nothing.
                    if (voucherBean.getData() == null || voucherBean.getData().size() == 0) {
                        if (llempty != null) {
                            llempty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (llempty != null) {
                            llempty.setVisibility(View.GONE);
                        }
                    }
                    adapter.pullRefresh(voucherBean.getData());
                } else {
                    adapter.pullLoad(voucherBean.getData());
                }
            }

            @Override
            public void error(String error) {
                restorePage(pageNo);
            }
        });
    }

    /**
     * A failed later page lowers the counter again, so the next load-more asks for it once more.
     */
    private void restorePage(int failedPage) {
        if (failedPage > 1 && this.pageNo == failedPage) {
            this.pageNo--;
        }
    }


    @Override
    public void onRefresh() {
        // Resets to page 1 before asyncRetrive reads the field.
        pageNo = 1;
        asyncRetrive();
    }

    @Override
    public void onLoadMore() {
        // The counter rises before the request. If that page fails, restorePage lowers it again,
        // so a failing page 3 goes back to 2.
        pageNo++;
        asyncRetrive();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a reload from page 1, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            pageNo = 1;
            asyncRetrive();
        }
    }
}
