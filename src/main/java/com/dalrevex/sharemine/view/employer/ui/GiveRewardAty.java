/*
 * Shows the reward records for one service, using the serveId extra from the launching intent.
 * asyncRetrive posts that id. A loading dialog tagged rewardEmp is shown in onBefore and closed in
 * each of the three outcome callbacks. A successful response replaces all adapter data with its
 * reward list. Each row shows an avatar, nickname, amount and formatted creation time.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.service.RewardEmp;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 给赏记录
 */
public class GiveRewardAty extends BaseActivity {

    @BindView(R.id.mListView)
    ListView mListView;
    private BaseQuickAdapter<RewardEmp.DataBean.RewardListBean> adapter;
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_give_reward);
    }

    @Override
    protected void findWidgets() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void asyncRetrive() {
        // serveId is read from the intent on every call; a missing extra puts null into the params
        // map.
        rewardEmp("serve/rewardEmp", getIntent().getStringExtra("serveId"));
    }

    @Override
    protected void initComponent() {
        // No paging here: the adapter is built without the list view and is filled in one go by
        // setDatas.
        adapter = new BaseQuickAdapter<RewardEmp.DataBean.RewardListBean>(this, R.layout.item_give_reward) {
            @Override
            public void convert(BaseViewHolder helper, RewardEmp.DataBean.RewardListBean item) {
                CircleImageView ivHead = (CircleImageView) helper.getView(R.id.ivHead);
                // With a head picture URL, the sex-based icon is passed to getSimpleOptions for
                // the image load. Without a URL the same icon is set directly. Sex "女" picks
                // ic_feal, and any other value picks ic_maile.
                if (item.getHeadPic() != null) {
                    int i = item.getSex().equals("女") ? R.mipmap.ic_feal : R.mipmap.ic_maile;
                    ImageLoader.getInstance().displayImage(item.getHeadPic(), ivHead, UnionApplication.getSimpleOptions(i, i));
                } else {
                    if (item.getSex().equals("女")) {
                        ivHead.setImageResource(R.mipmap.ic_feal);
                    } else {
                        ivHead.setImageResource(R.mipmap.ic_maile);
                    }
                }
                helper.setText(R.id.tvName, item.getNickname());
                helper.setText(R.id.tvMoney, item.getMoney());
                helper.setText(R.id.tv_time, DateUtil.getFormatData(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }


    private void rewardEmp(String url, String serveId) {
        Map<String, String> params = new HashMap<>();
        params.put("serveId", serveId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Every dismiss call below uses the same tag, so whichever outcome arrives closes
                // this dialog.
                DialogUtils.showLoading(GiveRewardAty.this, "rewardEmp");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("rewardEmp");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("rewardEmp");
                RewardEmp kvp = new Gson().fromJson(result, RewardEmp.class);
                // Replaces rather than appends, so each load shows only the latest list.
                adapter.setDatas(kvp.getData().getRewardList());
            }

            @Override
            public void error(String error) {
                DialogUtils.dismissLoading("rewardEmp");
            }
        });
    }

    @Override
    protected void showErrorMessage(Integer code, String message) {
        super.showErrorMessage(code, message);
    }
}
