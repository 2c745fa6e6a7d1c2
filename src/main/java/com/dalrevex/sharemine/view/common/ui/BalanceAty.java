/*
 * Shows the user's balance in a list header above a paged list of asset records fetched from
 * "center/emp/assetRecord". findWidgets finds the header views and adds the header to the
 * XListView. initComponent then fills those views and installs the row adapter, so it depends on
 * findWidgets having run first. The first load, pull-to-refresh and load-more all go through
 * assetRecord and share the pageNo field. Its callbacks choose between replacing and appending by
 * the page they asked for, and step pageNo back when a later page fails.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.Balance;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.employer.ui.TheBalanceOfWithdrawalActivity;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.XListView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class BalanceAty extends BaseActivity implements XListView.IXListViewListener {

    private TextView tvBalance,tvWithdraw, tvTip;
    private View mHeadView;
    private LayoutInflater mLayoutInflater;
    @BindView(R.id.mListView)
    XListView mListView;
    /**
     * Next page to request, starting at 1. Refresh resets it, load-more raises it before the
     * request, and a failed later page lowers it again.
     */
    private int pageNo=1;
    private BaseQuickAdapter<Balance.DataBean> adapter;
    /**
     * Raw balance string from the launching intent, passed unchanged to the withdrawal screen; the
     * record responses never update it.
     */
    private String balance="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_balance);


    }

    @Override
    protected void findWidgets() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mLayoutInflater = LayoutInflater.from(this);
        // Inflated with no parent and added as a list header, so it scrolls together with the
        // records.
        mHeadView = mLayoutInflater.inflate(R.layout.head_balance, null);
        tvTip = (TextView) mHeadView.findViewById(R.id.tvTip);
        tvWithdraw=(TextView)mHeadView.findViewById(R.id.tvWithdraw);
        tvBalance = (TextView) mHeadView.findViewById(R.id.tvBalance);
        mListView.addHeaderView(mHeadView);
    }

    @Override
    protected void initComponent() {
        // "#0.00" always prints at least one integer digit and exactly two decimals, e.g. 0.5
        // prints as "0.50" and 12 as "12.00".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Both branches show the same balance; the "emp" type hides the withdraw button and tip,
        // and every other type shows them.
        if (SessionUtils.getType().equals("emp")) {
            tvWithdraw.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
            balance = getIntent().getStringExtra("balance");
            // The "balance" extra must be a numeric string: a missing extra or non-numeric text
            // makes parseDouble throw here.
            tvBalance.setText(""+decimalFormat.format(MathUtils.saveTwoDecimal(Double.parseDouble(balance))));

        } else {
            balance = getIntent().getStringExtra("balance");
            tvBalance.setText(""+decimalFormat.format(MathUtils.saveTwoDecimal(Double.parseDouble(balance))));
            tvWithdraw.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
        }
        adapter = new BaseQuickAdapter<Balance.DataBean>(this,mListView,R.layout.item_balance) {
            @Override
            public void convert(BaseViewHolder holder, Balance.DataBean item) {

            }

            @Override
            public void convert(BaseViewHolder holder, Balance.DataBean item, int position) {
                super.convert(holder, item, position);
                TextView textView=holder.getView(R.id.tvIntegral);
                holder.setText(R.id.tvName,item.getFundType().getName());
                textView.setText(item.getBalance());
                // An empty string is written instead of skipping the field, so the row view never
                // keeps an order number from an earlier item it showed.
                if(item.getOrderNo()==null){
                    holder.setText(R.id.tvOrderNum,"");

                }else {
                    holder.setText(R.id.tvOrderNum,"订单号:"+item.getOrderNo());
                }
                // This replaces the balance text set on tvIntegral just above, so the row shows
                // the status name directly followed by the price.
                holder.setText(R.id.tvIntegral,item.getStatusX().getName()+item.getPrice());
                holder.setText(R.id.tvTime,DateUtil.getFormatData(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));

            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal needs the "isTest" extra to be true; when it is absent or false, only
                // a toast asking for real-name verification appears.
                boolean isTest=getIntent().getBooleanExtra("isTest",false);
                if(isTest){
                    IntentUtils.startAtyWithSingleParam(BalanceAty.this, TheBalanceOfWithdrawalActivity.class,"balance",balance);
                    BalanceAty.this.finish();
                }else {
                    ToastUtils.custom("请先进行实名认证");
                }


            }
        });
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so useFull hands the result to pullRefresh.
        pageNo=1;
        assetRecord("center/emp/assetRecord", SessionUtils.getUserId(),pageNo);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request: e.g. 2 becomes 3 and page 3 is requested. If that fails, the
        // callbacks set it back to 2, so the next load-more asks for page 3 again.
        pageNo++;
        assetRecord("center/emp/assetRecord", SessionUtils.getUserId(),pageNo);
    }

    @Override
    protected void asyncRetrive() {
        // Loads whatever page pageNo holds, which is 1 unless refresh or load-more has already
        // run.
        assetRecord("center/emp/assetRecord", SessionUtils.getUserId(),pageNo);

    }
    //资产明细
    private void assetRecord(String path, String id, final int pageNo) {
        // The pageNo parameter is the page this request is for; it is final so the callbacks can
        // compare it with the field. The id goes out as empId for "emp" sessions and as serveId
        // otherwise.
        Map<String, String> params = new HashMap<>();
        if(SessionUtils.getType().equals("emp")) {
            params.put("empId", id);
        }else {
            params.put("serveId", id);
        }
        params.put("pageNo", String.valueOf(pageNo));
        ApiCall.callPost(path, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog is keyed "assetRecord", and each outcome callback dismisses it by the
                // same key.
                DialogUtils.showLoading(BalanceAty.this, "assetRecord");
            }

            @Override
            public void error(String response) {
                DialogUtils.dismissLoading("assetRecord");
                // Rolls back only while the field still equals this request's page, so a refresh
                // or newer load that changed it meanwhile is not undone; the pageNo > 1 check
                // keeps page 1 from dropping to 0.
                if (pageNo > 1 && BalanceAty.this.pageNo == pageNo) {
                    BalanceAty.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request hides the loading dialog and steps a failed later page back so it
                // is requested again; the list keeps what it already shows.
                DialogUtils.dismissLoading("assetRecord");
                if (pageNo > 1 && BalanceAty.this.pageNo == pageNo) {
                    BalanceAty.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void useFull(String s) {
                DialogUtils.dismissLoading("assetRecord");
                Gson gson=new Gson();
                // This local shadows the balance field, so the header value is not touched by the
                // response.
                Balance balance=gson.fromJson(s,Balance.class);
                List<Balance.DataBean> data=balance.getData();
                // The captured request page decides between replacing and appending, not the
                // current field.
                if(pageNo==1){
                    adapter.pullRefresh(data);
                }else {
                    adapter.pullLoad(data);
                }



            }
        });
    }
}
