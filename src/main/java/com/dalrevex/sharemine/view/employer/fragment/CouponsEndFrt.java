/*
 * Lists the employer's coupons for request type "1" in a pull-to-refresh XListView, fetching one
 * page per request. asyncRetrive, onRefresh and onLoadMore all go through couponList, which posts
 * empId, type and pageNo and hands the parsed Voucher data to the adapter. Page 1 replaces the
 * list, and later pages are appended. The shared pageNo field tracks the last requested page, and
 * onListError rolls it back when a later page fails. Rows are rendered by coupon type name.
 * Tapping a row returns RESULT_OK to the host activity only when that activity was started with a
 * "book" extra.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.Voucher;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CouponsEndFrt extends BaseFragment implements  XListView.IXListViewListener {
    Unbinder unbinder;
    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Page to request, starting at 1; onRefresh resets it and onLoadMore increments it before
     * sending.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<Voucher.DataBean> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupons, container, false);
        View view = super.createView(rootView);
        // Views are bound against the view returned by the base createView, and the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void findWidgets() {
        // Both pull directions are enabled, and this fragment receives onRefresh and onLoadMore.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initComponent() {

        adapter = new BaseQuickAdapter<Voucher.DataBean>(getActivity(), mListView, R.layout.item_coupons_has_get) {
            // This fragment fills rows in the three-argument overload below; this form does
            // nothing.
            @Override
            public void convert(BaseViewHolder holder, Voucher.DataBean entity) {

            }

            @Override
            public void convert(BaseViewHolder holder, Voucher.DataBean entity, int position) {

                super.convert(holder, entity, position);
                LinearLayout ll = holder.getView(R.id.rvItem);
                TextView tvDo = holder.getView(R.id.tvDo);
                TextView tvCondation = holder.getView(R.id.tvCondation);


                // Validity is shown as the begin time, a hyphen and the end time, each as the
                // server sent it.
                holder.setText(R.id.tvTime, entity.getCoupon().getBeginTime() + "-" + entity.getCoupon().getEndTime());

                ll.setBackgroundResource(R.mipmap.icon_coupons_a);


                holder.setText(R.id.tvName, entity.getCoupon().getName());
                switch (entity.getCoupon().getType().getName()) {
                    case "满减劵":
                        tvDo.setVisibility(View.VISIBLE);
                        // A cash amount drops its decimal part when that part is all zeros:
                        // "20.00" splits into "20" and "00", the fraction parses to 0, and the
                        // price shows as "20". "20.50" is shown unchanged, and "20" without a
                        // point is shown as is.
                        if (entity.getCoupon().getCouponCash().contains(".")) {
                            if ((Integer.parseInt(entity.getCoupon().getCouponCash().split("[.]")[1])) != 0) {
                                holder.setText(R.id.tvPrice, entity.getCoupon().getCouponCash());
                            } else {
                                holder.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(entity.getCoupon().getCouponCash())));
                            }

                        } else {
                            holder.setText(R.id.tvPrice, entity.getCoupon().getCouponCash());
                        }


                        // Without a second-level category the coupon is labelled as usable
                        // platform-wide; the minimum spend comes from getMinCash.
                        if (entity.getCoupon().getCategorySecondType() == null) {
                            tvCondation.setText("平台通用(满" + entity.getCoupon().getMinCash() + "元可用)");
                        } else {
                            tvCondation.setText(entity.getCoupon().getCategorySecondType().getName() + "(满" + entity.getCoupon().getMinCash() + "元可用)");
                        }
                        break;
                    // Same price formatting as above, but the condition text says the coupon has
                    // no threshold instead of naming a minimum spend.
                    case "抵用劵": {
                        tvDo.setVisibility(View.VISIBLE);
                        if (entity.getCoupon().getCouponCash().contains(".")) {
                            if ((Integer.parseInt(entity.getCoupon().getCouponCash().split("[.]")[1])) != 0) {
                                holder.setText(R.id.tvPrice, entity.getCoupon().getCouponCash());
                            } else {
                                holder.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(entity.getCoupon().getCouponCash())));
                            }

                        } else {
                            holder.setText(R.id.tvPrice, entity.getCoupon().getCouponCash());
                        }

                        if (entity.getCoupon().getCategorySecondType() == null) {
                            tvCondation.setText("平台通用(无门槛)");
                        } else {
                            tvCondation.setText(entity.getCoupon().getCategorySecondType().getName() + "(无门槛)");
                        }

                    }
                    break;
                    case "折扣劵": {

                        // Discount coupons hide tvDo and show the discount with the 折 suffix,
                        // trimmed the same way: "8.0" becomes "8折", while "8.5" stays "8.5折".
                        tvDo.setVisibility(View.GONE);
                        if (entity.getCoupon().getDiscount().contains(".")) {
                            if ((Integer.parseInt(entity.getCoupon().getDiscount().split("[.]")[1])) != 0) {
                                holder.setText(R.id.tvPrice, entity.getCoupon().getDiscount() + "折");
                            } else {

                                holder.setText(R.id.tvPrice, String.valueOf((int) Double.parseDouble(entity.getCoupon().getDiscount())) + "折");
                            }

                        } else {
                            holder.setText(R.id.tvPrice, entity.getCoupon().getDiscount() + "折");
                        }


                        if (entity.getCoupon().getCategorySecondType() == null) {
                            tvCondation.setText("平台通用(无门槛)");
                        } else {
                            tvCondation.setText(entity.getCoupon().getCategorySecondType().getName() + "(无门槛)");
                        }

                    }
                    break;
                    default:
                        break;
                }
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // A tap on any row matters only when the host's intent carries a "book" extra; the host
        // then gets RESULT_OK with no data intent and closes.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity().getIntent() != null) {
                    if (getActivity().getIntent().getStringExtra("book") != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the list instead of extending it.
        setPageRefresh();
        couponList("center/emp/couponList", SessionUtils.getUserId(), pageNo);
    }
    private void setPageRefresh() {
        pageNo = 1;
    }
    @Override
    public void onLoadMore() {
        // pageNo is advanced before the request; if that page fails, onListError steps it back.
        pageNo = pageNo + 1;
        couponList("center/emp/couponList", SessionUtils.getUserId(), pageNo);

    }

    @Override
    protected void asyncRetrive() {
        // The first load uses the current pageNo, which is 1 unless paging has already happened.
        couponList("center/emp/couponList", SessionUtils.getUserId(), pageNo);
    }

    /**
     * The pageNo parameter shadows the field, so the callbacks see the page this request asked
     * for, not whatever the field holds when the reply arrives.
     */
    private void couponList(String url, String empId, final int pageNo) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("empId", empId);
        params.put("type", "1");
        params.put("pageNo", String.valueOf(pageNo));
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String json) {
                Voucher couponList = new Gson().fromJson(json, Voucher.class);


                // A null data list shows the empty view and leaves the adapter untouched. An empty
                // first page also shows the empty view, while any later page hides it even if it
                // returned nothing.
                if (null == couponList.getData()) {
                    llempty.setVisibility(View.VISIBLE);
                } else {
                    if (pageNo == 1) {
                        if (couponList.getData().size() == 0) {
                            llempty.setVisibility(View.VISIBLE);
                        } else {
                            llempty.setVisibility(View.GONE);
                        }

                        // Page 1 replaces the adapter contents through pullRefresh; later pages
                        // are appended through pullLoad.
                        adapter.pullRefresh(couponList.getData());
                    } else {
                        llempty.setVisibility(View.GONE);
                        adapter.pullLoad(couponList.getData());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onListError(pageNo);
            }

            @Override
            public void error(String da) {
                onListError(pageNo);
            }
        });
    }

    private void onListError(int failedPage) {
        // Rolls the field back only when a later page failed and no other request has moved pageNo
        // since. For example, if loading page 3 fails while pageNo is still 3, pageNo becomes 2,
        // so the next load-more asks for 3 again. A failed page 1 changes nothing.
        if (failedPage > 1 && pageNo == failedPage) {
            pageNo = failedPage - 1;
        }
        // The toast is skipped once the fragment is detached, because getActivity then returns
        // null.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }


}
