/*
 * Shows a reward screen for one service order. It loads a grid of preset amounts and a profile of
 * the rewarded person with a row of their distinct rewarders, then hands the chosen amount to
 * RewardPayAty. Two independent POST requests fill the screen, each through its own callback and
 * loading tag. A grid tap and the save button of the custom-amount panel both launch RewardPayAty
 * with request code 1001, and a RESULT_OK for that code closes this screen. serveId, orderId and
 * orderNo come from the launching Intent and are reused by every request and launch.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.SelectMoney;
import com.dalrevex.sharemine.bean.service.RewardEmp;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.widget.MiddleView;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.MyGridView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class RewardAty extends BaseActivity {
    @BindView(R.id.gridview)
    MyGridView gridview;
    private BaseQuickAdapter<SelectMoney.DataBean> rewardAdater;
    private TextView tvMoneyNum;
    private ImageView ivSave, ivClose;
    private MiddleView middleViewError;
    @BindView(R.id.tvOther)
    TextView tvOther;
    @BindView(R.id.lvHead)
    LinearLayout lvHead;
    /**
     * Each is read once from the launching Intent in initComponent. getStringExtra yields null for
     * a missing extra, and that null is forwarded as is to requests and launches.
     */
    private String serveId, orderId, orderNo;
    @BindView(R.id.tvRewardList)
    TextView tvRewardList;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvTrustValue)
    TextView tvTrustValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is passed to BaseActivity.onCreateView rather than to setContentView, and
        // every @BindView field used later points into activity_reward.
        super.onCreateView(R.layout.activity_reward);
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initComponent() {
        // asyncRetrive, the click listeners and the grid handler all read these fields, so they
        // stay null until this method has run.
        serveId = getIntent().getStringExtra("serveId");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        // Each grid cell shows one preset amount with a zero fractional part trimmed. The full
        // money string stays in the item for the payment launch.
        rewardAdater = new BaseQuickAdapter<SelectMoney.DataBean>(this, R.layout.item_reward) {
            @Override
            public void convert(BaseViewHolder helper, SelectMoney.DataBean item) {
                if (item.getMoney().contains(".")) {
                    // Only the digits after the dot are parsed. "20.00" gives decimals 0 and is
                    // shown as "20" through the Double parse and int cast. "5.50" gives 50 and is
                    // shown unchanged. "8" has no dot and skips this branch.
                    int decimals = Integer.parseInt(item.getMoney().split("[.]")[1]);
                    if (decimals != 0) {
                        helper.setText(R.id.tvCategory, item.getMoney());
                    } else {
                        helper.setText(R.id.tvCategory, String.valueOf((int) Double.parseDouble(item.getMoney())));
                    }
                } else {
                    helper.setText(R.id.tvCategory, item.getMoney());
                }
            }
        };
        gridview.setAdapter(rewardAdater);
        // The custom-amount panel is a separate layout wrapped in MiddleView. Its close, save and
        // amount views are looked up in that panel's view, not in the activity layout, and
        // initListener dereferences them, so they must be set here first.
        middleViewError = new MiddleView(this, R.layout.panel_reward_other);
        ivClose = (ImageView) middleViewError.getView().findViewById(R.id.ivClose);
        ivSave = (ImageView) middleViewError.getView().findViewById(R.id.ivSave);
        tvMoneyNum = (TextView) middleViewError.getView().findViewById(R.id.tvMoneyNum);
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                middleViewError.dismissMiddleView();
            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay status is cleared before leaving for payment, in this path and in the grid
                // path alike.
                SessionUtils.putPayStatus(false);
                middleViewError.dismissMiddleView();
                if (tvMoneyNum != null) {
                    try {
                        String money = tvMoneyNum.getText().toString();
                        // checkEmpty gets the prompt text as its message. Any exception from it or
                        // from the launch lands in the catch, which toasts the exception's message
                        // instead of starting payment. The panel is already dismissed at that
                        // point.
                        RuleCheckUtils.checkEmpty(money, "请输入打赏金额");
                        ParamUtils razy = ParamUtils.build();
                        razy.put("money", money);
                        razy.put("serveId", serveId);
                        razy.put("orderId", orderId);
                        // Unlike the grid path, this launch sends no orderNo.
                        IntentUtils.startAtyForResult(RewardAty.this, RewardPayAty.class, 1001, razy.create());
                    } catch (Exception e) {
                        ToastUtils.custom(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionUtils.putPayStatus(false);
                ParamUtils razy = ParamUtils.build();
                // The amount is sent exactly as the server returned it, not the trimmed text shown
                // in the cell. getItem relies on the grid having been filled by selectCallBack.
                razy.put("money", rewardAdater.getItem(position).getMoney());
                razy.put("serveId", serveId);
                razy.put("orderId", orderId);
                razy.put("orderNo", orderNo);
                // Same request code 1001 as the custom-amount path, so onActivityResult handles
                // both.
                IntentUtils.startAtyForResult(RewardAty.this, RewardPayAty.class, 1001, razy.create());
            }
        });
    }

    @OnClick({R.id.tvRewardList, R.id.tvOther})
    public void onViewClicked(View view) {
        // tvRewardList opens GiveRewardAty with only serveId. tvOther shows the custom-amount
        // panel.
        switch (view.getId()) {
            case R.id.tvRewardList:
                IntentUtils.startAtyWithSingleParam(RewardAty.this, GiveRewardAty.class, "serveId", serveId);
                break;
            case R.id.tvOther:
                middleViewError.showModdleView(true);
                break;
        }
    }

    @Override
    protected void asyncRetrive() {
        rewardMoneyList("order/rewardMoneyList");
        rewardEmp("serve/rewardEmp", serveId);
    }

    private void rewardEmp(String url, String serveId) {
        Map<String, String> map = new HashMap<>();
        map.put("serveId", serveId);
        ApiCall.callPost(url, map, callBack);
    }

    private void rewardMoneyList(String url) {
        ApiCall.callPost(url, new HashMap<String, String>(), selectCallBack);
    }

    /**
     * Handles the preset-amount list. onError only dismisses the loading dialog, while error also
     * toasts the message.
     */
    private ApiCall.StringCallBack selectCallBack = new ApiCall.StringCallBack() {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            DialogUtils.showLoading(RewardAty.this, "rewardMoneyList");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            DialogUtils.dismissLoading("rewardMoneyList");
        }

        @Override
        public void useFull(String responseBody) {
            DialogUtils.dismissLoading("rewardMoneyList");
            // The whole body is parsed with Gson into SelectMoney, and its data list goes to the
            // adapter through setDatas.
            SelectMoney selectMoney = new Gson().fromJson(responseBody, SelectMoney.class);
            rewardAdater.setDatas(selectMoney.getData());
        }

        @Override
        public void error(String message) {
            DialogUtils.dismissLoading("rewardMoneyList");
            ToastUtils.custom(message);
        }
    };
    /**
     * Fills the profile header and the avatar row from the rewardEmp response. Both failure paths
     * only dismiss the loading dialog, with no message shown.
     */
    private ApiCall.StringCallBack callBack = new ApiCall.StringCallBack() {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            DialogUtils.showLoading(RewardAty.this, "rewardEmp");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            DialogUtils.dismissLoading("rewardEmp");
        }

        @Override
        public void useFull(String responseBody) {
            super.useFull(responseBody);
            DialogUtils.dismissLoading("rewardEmp");
            RewardEmp rewardEmp = new Gson().fromJson(responseBody, RewardEmp.class);
            // When headPic is set, the image loads through ImageLoader with a sex-based drawable
            // passed twice to getSimpleOptions. Without headPic, that same drawable is set
            // directly. Sex equal to "女" selects ic_feal, and any other value selects ic_maile.
            if (rewardEmp.getData().getRewardServe().getHeadPic() != null) {
                int drawable = R.mipmap.ic_maile;
                if (rewardEmp.getData().getRewardServe().getSex().equals("女")) {
                    drawable = R.mipmap.ic_feal;
                }
                ImageLoader.getInstance().displayImage(rewardEmp.getData().getRewardServe().getHeadPic(), ivImg, UnionApplication.getSimpleOptions(drawable, drawable));
            } else {
                if (rewardEmp.getData().getRewardServe().getSex().equals("女")) {
                    ivImg.setImageResource(R.mipmap.ic_feal);
                } else {
                    ivImg.setImageResource(R.mipmap.ic_maile);
                }
            }
            tvName.setText(rewardEmp.getData().getRewardServe().getName());
            // The same trust value drives both the progress bar and the score label, which adds
            // the suffix 分.
            pbProgress.setProgress(rewardEmp.getData().getRewardServe().getTrust());
            tvTrustValue.setText(rewardEmp.getData().getRewardServe().getTrust() + "分");
            // The count is the full list size, including repeat rewarders and null entries, while
            // the avatars below are deduplicated. For empIds A, B, A the text counts 3 but only
            // two heads appear.
            tvRewardList.setText("共" + rewardEmp.getData().getRewardList().size() + "次赞赏");
            //去除重复头像
            Map<String, RewardEmp.DataBean.RewardListBean> headMap = new LinkedHashMap<>();
            // LinkedHashMap keeps the first entry per empId in list order, so later duplicates are
            // ignored. Null entries and entries without an empId are skipped entirely.
            for (int i = 0; i < rewardEmp.getData().getRewardList().size(); i++) {
                if (rewardEmp.getData().getRewardList().get(i) != null) {
                    if (rewardEmp.getData().getRewardList().get(i).getEmpId() != null) {
                        if (!headMap.containsKey(rewardEmp.getData().getRewardList().get(i).getEmpId())) {
                            headMap.put(rewardEmp.getData().getRewardList().get(i).getEmpId(), rewardEmp.getData().getRewardList().get(i));
                        }
                    }
                }
            }
            for (RewardEmp.DataBean.RewardListBean rewardListBean : headMap.values()) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_head, null);
                CircleImageView ivPic = (CircleImageView) inflate.findViewById(R.id.ivPic);
                // Same headPic and sex fallback as the profile image above, applied to each
                // rewarder's CircleImageView.
                if (rewardListBean.getHeadPic() != null) {
                    int drawable = R.mipmap.ic_maile;
                    if (rewardListBean.getSex().equals("女")) {
                        drawable = R.mipmap.ic_feal;
                    }
                    ImageLoader.getInstance().displayImage(rewardListBean.getHeadPic(), ivPic, UnionApplication.getSimpleOptions(drawable, drawable));
                } else {
                    if (rewardListBean.getSex().equals("女")) {
                        ivPic.setImageResource(R.mipmap.ic_feal);
                    } else {
                        ivPic.setImageResource(R.mipmap.ic_maile);
                    }
                }
                // Each distinct rewarder gets its own inflated item_head view, appended to lvHead
                // in map order.
                lvHead.addView(inflate);
            }
        }

        @Override
        public void error(String message) {
            DialogUtils.dismissLoading("rewardEmp");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1001 closes this screen. Any other result returns here with
        // the amounts still shown.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            finish();
        }
    }
}
