/*
 * Lists the signed-in employer's coupons of type "2" from center/emp/couponList, one page at a
 * time, in item_coupons rows. Pull-to-refresh resets the shared pageNo to 1, load-more raises it,
 * and both call couponList. The request's callback parses the reply with Gson, hands page 1 to
 * pullRefresh and later pages to pullLoad, and shows or hides llempty. A failed later-page request
 * moves pageNo back by one.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class CouponsOutFrt extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Set in onCreateView and used by onDestroyView to clear the bound views.
     */
    Unbinder unbinder;
    private BaseQuickAdapter<Voucher.DataBean> adapter;
    /**
     * 1-based page last asked for; both failure callbacks read and lower it.
     */
    private int pageNo = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is run through the base createView first, and ButterKnife binds the fields to
        // the returned view afterwards.
        View view = super.createView(inflater.inflate(R.layout.fragment_coupons, container, false));
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void findWidgets() {
        // Both list gestures are enabled and reported to this fragment.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initComponent() {
        // This adapter uses item_coupons, whose rvItem is cast to RelativeLayout, so that view
        // must have this type in the layout.
        adapter = new BaseQuickAdapter<Voucher.DataBean>(getActivity(), mListView, R.layout.item_coupons) {
            // Unused overload; the three-argument convert fills each row.
            @Override
            public void convert(BaseViewHolder holder, Voucher.DataBean ds) {

            }
            @Override
            public void convert(BaseViewHolder holder, Voucher.DataBean dataBean,int i) {
                // Base binding runs before this row's own text and visibility are applied.
                super.convert(holder,dataBean,i);
                RelativeLayout rvItem=(RelativeLayout) holder.getView(R.id.rvItem);
                TextView tvDo=(TextView)holder.getView(R.id.tvDo);
                TextView tvCondation=(TextView)holder.getView(R.id.tvCondation);
                // Shows the validity period as begin time, "至", end time.
                holder.setText(R.id.tvTime,dataBean.getCoupon().getBeginTime() +"至"+dataBean.getCoupon().getEndTime());
                rvItem.setBackgroundResource(R.mipmap.icon_coupons_a);
                holder.setText(R.id.tvName,dataBean.getCoupon().getName());
                // Chooses the row content by type name; a name outside these three cases leaves
                // tvPrice, tvCondation and tvDo untouched.
                switch (dataBean.getCoupon().getType().getName()){
                    case "抵用劵":
                        tvDo.setVisibility(View.VISIBLE);
                        // A fraction of zero is removed from the amount. "15.0" yields fraction 0
                        // and shows "15", "15.5" stays "15.5", and "15" has no dot and stays as
                        // written.
                        if(dataBean.getCoupon().getCouponCash().contains(".")){
                            if(Integer.parseInt(dataBean.getCoupon().getCouponCash().split("[.]")[1])!=0){
                                holder.setText(R.id.tvPrice,dataBean.getCoupon().getCouponCash());
                            }else {
                                holder.setText(R.id.tvPrice,String.valueOf((int)Double.parseDouble(dataBean.getCoupon().getCouponCash())));
                            }
                        }else {
                            holder.setText(R.id.tvPrice,dataBean.getCoupon().getCouponCash());
                        }
                        // A null second-level category gives the platform-wide label; otherwise
                        // that category's name leads the condition text.
                        if(dataBean.getCoupon().getCategorySecondType() == null) {
                            tvCondation.setText("平台通用(无门槛)");
                        }else {
                            tvCondation.setText(dataBean.getCoupon().getCategorySecondType().getName() +"(无门槛)");
                        }
                        break;
                    case "满减劵":
                        tvDo.setVisibility(View.VISIBLE);
                        if(dataBean.getCoupon().getCouponCash().contains(".")){
                            if(Integer.parseInt(dataBean.getCoupon().getCouponCash().split("[.]")[1])!=0){
                                holder.setText(R.id.tvPrice,dataBean.getCoupon().getCouponCash());
                            }else {
                                holder.setText(R.id.tvPrice,String.valueOf((int)Double.parseDouble(dataBean.getCoupon().getCouponCash())));
                            }
                        }else {
                            holder.setText(R.id.tvPrice,dataBean.getCoupon().getCouponCash());
                        }
                        if(dataBean.getCoupon().getCategorySecondType() == null) {
                            // The minimum spend is taken from getMinCash and placed between "满"
                            // and "元可用".
                            tvCondation.setText("平台通用(满"+dataBean.getCoupon().getMinCash()+"元可用)");
                        }else {
                            tvCondation.setText(dataBean.getCoupon().getCategorySecondType().getName() +"(满"+dataBean.getCoupon().getMinCash()+"元可用)");
                        }
                        break;
                    case "折扣劵":
                        // Hides tvDo and appends "折" to the discount. For example, "9.00" becomes
                        // "9折" and "9.5" becomes "9.5折".
                        tvDo.setVisibility(View.GONE);
                        if(dataBean.getCoupon().getDiscount().contains(".")){
                            if(Integer.parseInt(dataBean.getCoupon().getDiscount().split("[.]")[1])!=0){
                                holder.setText(R.id.tvPrice,dataBean.getCoupon().getDiscount()+"折");
                            }else {
                                holder.setText(R.id.tvPrice,String.valueOf((int)Double.parseDouble(dataBean.getCoupon().getDiscount()))+"折");
                            }
                        }else {
                            holder.setText(R.id.tvPrice,dataBean.getCoupon().getDiscount()+"折");
                        }
                        if(dataBean.getCoupon().getCategorySecondType() == null) {
                            tvCondation.setText("平台通用(无门槛)");
                        }else {
                            tvCondation.setText(dataBean.getCoupon().getCategorySecondType().getName() +"(无门槛)");
                        }
                        break;
                }
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a host intent with a "book" string extra makes a tap finish the activity
                // with RESULT_OK; the tapped position is not used.
                if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("book") != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the base teardown.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Restarts paging at the first page.
        pageNo = 1;
        couponList("center/emp/couponList", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so couponList receives the page to load next.
        pageNo++;
        couponList("center/emp/couponList", SessionUtils.getUserId(), pageNo);
    }

    @Override
    protected void asyncRetrive() {
        // The first load requests whatever pageNo holds, which is 1 on a new fragment.
        couponList("center/emp/couponList", SessionUtils.getUserId(), pageNo);
    }

    /**
     * 获取优惠券
     */
    private void couponList(String path, String empId, final int pages) {
        // POST fields: empId, type "2", and the page as a string.
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        map.put("type", "2");
        map.put("pageNo", String.valueOf(pages));
        ApiCall.callPost(path, map, new ApiCall.StringCallBack() {
            @Override
            public void error(String error) {
                // Undoes a failed load-more only if it was past page 1 and no later refresh or
                // load has changed pageNo. For example, a failed request for page 4 while pageNo
                // is 4 sets it to 3.
                if (pages > 1 && pageNo == pages) {
                    pageNo = pages - 1;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Same rollback as error(); this path receives the exception instead of an error
                // string.
                if (pages > 1 && pageNo == pages) {
                    pageNo = pages - 1;
                }
            }

            @Override
            public void useFull(String response) {
                Voucher voucher = new Gson().fromJson(response, Voucher.class);
                // Null data shows the placeholder and returns, keeping the current rows.
                if(voucher.getData()==null){
                    llempty.setVisibility(View.VISIBLE);
                    return;
                }
                // For page 1 the placeholder follows whether the list is empty, and the list goes
                // to pullRefresh. Any later page hides the placeholder and passes its list to
                // pullLoad.
                if (pages == 1) {
                    if(voucher.getData().size()==0){
                        llempty.setVisibility(View.VISIBLE);
                    }else {
                        llempty.setVisibility(View.GONE);
                    }
                    adapter.pullRefresh(voucher.getData());
                } else {
                    llempty.setVisibility(View.GONE);
                    adapter.pullLoad(voucher.getData());
                }
            }
        });
    }
}
