/*
 * Shows an employer the profile of one service worker, who is passed in the host activity's intent
 * under the extra "object". initComponent reads that worker into serverMan and sets up the photo
 * grid. initListener makes a three-tab RadioGroup switch between the base-info panel, the
 * self-introduction and the photo grid. asyncRetrive sends two POST requests keyed by the worker's
 * id: one fills the certification labels, avatar, names, trust score, introduction and photos, and
 * the other fills up to six common labels. serverMan must be set before asyncRetrive runs, and the
 * tab listener decides its empty placeholder from data that the info response has already written
 * into tvMineIntro and the adapter.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.CommonLabel;
import com.dalrevex.sharemine.bean.emp.MatchList;
import com.dalrevex.sharemine.bean.service.SerUserInfo;
import com.dalrevex.sharemine.http.Api;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.widget.MyGridView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 雇主端服务人员详情
 */
public class ServerManDetailCommentDetailFragment extends BaseFragment {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMineIntro)
    TextView tvMineIntro;
    @BindView(R.id.tvTrustValue)
    TextView tvTrustValue;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvCommon1)
    TextView tvCommon1;
    @BindView(R.id.tvCommon2)
    TextView tvCommon2;
    @BindView(R.id.tvCommon3)
    TextView tvCommon3;
    @BindView(R.id.tvCommon4)
    TextView tvCommon4;
    @BindView(R.id.tvCommon5)
    TextView tvCommon5;
    @BindView(R.id.tvCommon6)
    TextView tvCommon6;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbMineInfo)
    RadioButton rbMineInfo;
    @BindView(R.id.rbRecongize)
    RadioButton rbRecongize;
    @BindView(R.id.rbMyPhoto)
    RadioButton rbMyPhoto;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.llLine1)
    LinearLayout llLine1;
    @BindView(R.id.llLine2)
    LinearLayout llLine2;
    @BindView(R.id.llLine3)
    LinearLayout llLine3;
    @BindView(R.id.llBaseInfo)
    LinearLayout llBaseInfo;
    @BindView(R.id.llMyInfo)
    LinearLayout llMyInfo;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvIdCardNum)
    TextView tvIdCardNum;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.isBankReng)
    TextView isBankReng;
    @BindView(R.id.isTranReng)
    TextView isTranReng;
    @BindView(R.id.isHealthyReng)
    TextView isHealthyReng;
    @BindView(R.id.isSkillReng)
    TextView isSkillReng;
    /**
     * Filled by the info response. Its item count decides whether the photo tab shows the empty
     * placeholder.
     */
    private BaseQuickAdapter<SerUserInfo.DataBean.PicturesBean> adapter;
    /**
     * Read from the intent extra "object". Its getId() is the key for both requests, so
     * asyncRetrive depends on initComponent having set it.
     */
    private MatchList.DataBean.MatchPersonsBean serverMan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding runs on the view returned by createView, so the @BindView fields resolve against
        // that view.
        View view = super.createView(inflater.inflate(R.layout.fragment_server_man_detail_comment_detail, container, false));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initComponent() {
        // The extra must be a MatchPersonsBean, or the cast throws ClassCastException.
        serverMan = (MatchList.DataBean.MatchPersonsBean) getActivity().getIntent().getSerializableExtra("object");
        // The starting panels match what the rbRecongize tab sets: base info shown, and the
        // introduction and photo grid hidden.
        llBaseInfo.setVisibility(View.VISIBLE);
        llMyInfo.setVisibility(View.GONE);
        myGridView.setVisibility(View.GONE);
        // Each grid cell loads its picture URL into item_image's ivImg, with default_error as both
        // the loading image and the failure image.
        adapter = new BaseQuickAdapter<SerUserInfo.DataBean.PicturesBean>(getActivity(), R.layout.item_image) {
            @Override
            public void convert(BaseViewHolder helper, SerUserInfo.DataBean.PicturesBean item) {
                ImageView view = (ImageView) helper.getView(R.id.ivImg);
                ImageLoader.getInstance().displayImage(item.getUrl(), view, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
            }
        };
        myGridView.setAdapter(adapter);
        if (llempty != null)
            llempty.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // Each tab shows one underline (llLine1..3) and hides the other two with INVISIBLE, which
        // keeps their space so the tab row does not shift. The tab also picks which content panel
        // is visible.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {
                    case R.id.rbMineInfo:
                        if (llempty != null)
                            llempty.setVisibility(View.GONE);
                        llLine1.setVisibility(View.INVISIBLE);
                        llLine2.setVisibility(View.VISIBLE);
                        llLine3.setVisibility(View.INVISIBLE);

                        llBaseInfo.setVisibility(View.GONE);
                        llMyInfo.setVisibility(View.VISIBLE);
                        // Emptiness is read from text the info response already put in
                        // tvMineIntro. Before that response arrives the text is empty, so the
                        // placeholder shows.
                        if (TextUtils.isEmpty(tvMineIntro.getText().toString())) {
                            if (llempty != null)
                                llempty.setVisibility(View.VISIBLE);
                            tvMineIntro.setVisibility(View.GONE);
                        } else {
                            if (llempty != null)
                                llempty.setVisibility(View.GONE);
                            tvMineIntro.setVisibility(View.VISIBLE);

                        }

                        myGridView.setVisibility(View.GONE);
                        break;
                    case R.id.rbMyPhoto:
                        // The placeholder is reset first and then decided again from the adapter's
                        // contents.
                        if (llempty != null)
                            llempty.setVisibility(View.GONE);
                        // The count is 0 before the info response arrives, and also when that
                        // response has no pictures. In both cases the placeholder shows above an
                        // empty grid.
                        if (adapter.getCount() == 0) {
                            if (llempty != null)
                                llempty.setVisibility(View.VISIBLE);
                        } else {
                            if (llempty != null)
                                llempty.setVisibility(View.GONE);
                        }

                        llLine1.setVisibility(View.INVISIBLE);
                        llLine2.setVisibility(View.INVISIBLE);
                        llLine3.setVisibility(View.VISIBLE);

                        llBaseInfo.setVisibility(View.GONE);
                        llMyInfo.setVisibility(View.GONE);

                        myGridView.setVisibility(View.VISIBLE);
                        break;
                    // Same panel state that initComponent sets at start: base info visible,
                    // introduction and grid hidden.
                    case R.id.rbRecongize:
                        if (llempty != null)
                            llempty.setVisibility(View.GONE);
                        llLine1.setVisibility(View.VISIBLE);
                        llLine2.setVisibility(View.INVISIBLE);
                        llLine3.setVisibility(View.INVISIBLE);

                        llBaseInfo.setVisibility(View.VISIBLE);
                        llMyInfo.setVisibility(View.GONE);
                        myGridView.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * The two requests run independently. Only the info request shows a loading dialog.
     */
    @Override
    protected void asyncRetrive() {
        info("center/serve/info", serverMan.getId());
        getCommonLable(Api.getCommonLable, serverMan.getId());

    }


    /**
     * Posts the worker id as "serverId", parses the reply as CommonLabel and writes the label
     * names into tvCommon1..6 in list order.
     */
    private void getCommonLable(String url, String serverId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serverId", serverId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void error(String content) {
                super.error(content);
            }

            @Override
            public void useFull(String content) {
                // tvCommon1 is null once onDestroyView has unbound the views, so a late response
                // is dropped.
                if (tvCommon1 == null) return;
                CommonLabel data = new Gson().fromJson(content, CommonLabel.class);

                // With n labels, the first n TextViews get a name and become VISIBLE, and the rest
                // become INVISIBLE so the layout keeps its spacing. For example, 3 labels fill
                // tvCommon1-3 and hide tvCommon4-6. A count of 0 or above 6 matches no case, so
                // the TextViews keep whatever state they already have.
                switch (data.getData().size()) {
                    case 1:
                        tvCommon1.setText(data.getData().get(0).getLabelName());
                        tvCommon1.setVisibility(View.VISIBLE);
                        tvCommon2.setVisibility(View.INVISIBLE);
                        tvCommon3.setVisibility(View.INVISIBLE);
                        tvCommon4.setVisibility(View.INVISIBLE);
                        tvCommon5.setVisibility(View.INVISIBLE);
                        tvCommon6.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tvCommon1.setText(data.getData().get(0).getLabelName());
                        tvCommon1.setVisibility(View.VISIBLE);
                        tvCommon2.setText(data.getData().get(1).getLabelName());
                        tvCommon2.setVisibility(View.VISIBLE);
                        tvCommon3.setVisibility(View.INVISIBLE);
                        tvCommon4.setVisibility(View.INVISIBLE);
                        tvCommon5.setVisibility(View.INVISIBLE);
                        tvCommon6.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        tvCommon1.setText(data.getData().get(0).getLabelName());
                        tvCommon1.setVisibility(View.VISIBLE);
                        tvCommon2.setText(data.getData().get(1).getLabelName());
                        tvCommon2.setVisibility(View.VISIBLE);
                        tvCommon3.setText(data.getData().get(2).getLabelName());
                        tvCommon3.setVisibility(View.VISIBLE);
                        tvCommon4.setVisibility(View.INVISIBLE);
                        tvCommon5.setVisibility(View.INVISIBLE);
                        tvCommon6.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        tvCommon1.setText(data.getData().get(0).getLabelName());
                        tvCommon1.setVisibility(View.VISIBLE);
                        tvCommon2.setText(data.getData().get(1).getLabelName());
                        tvCommon2.setVisibility(View.VISIBLE);
                        tvCommon3.setText(data.getData().get(2).getLabelName());
                        tvCommon3.setVisibility(View.VISIBLE);
                        tvCommon4.setText(data.getData().get(3).getLabelName());
                        tvCommon4.setVisibility(View.VISIBLE);
                        tvCommon5.setVisibility(View.INVISIBLE);
                        tvCommon6.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        tvCommon1.setText(data.getData().get(0).getLabelName());
                        tvCommon1.setVisibility(View.VISIBLE);
                        tvCommon2.setText(data.getData().get(1).getLabelName());
                        tvCommon2.setVisibility(View.VISIBLE);
                        tvCommon3.setText(data.getData().get(2).getLabelName());
                        tvCommon3.setVisibility(View.VISIBLE);
                        tvCommon4.setText(data.getData().get(3).getLabelName());
                        tvCommon4.setVisibility(View.VISIBLE);
                        tvCommon5.setText(data.getData().get(4).getLabelName());
                        tvCommon5.setVisibility(View.VISIBLE);
                        tvCommon6.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        tvCommon1.setText(data.getData().get(0).getLabelName());
                        tvCommon1.setVisibility(View.VISIBLE);
                        tvCommon2.setText(data.getData().get(1).getLabelName());
                        tvCommon2.setVisibility(View.VISIBLE);
                        tvCommon3.setText(data.getData().get(2).getLabelName());
                        tvCommon3.setVisibility(View.VISIBLE);
                        tvCommon4.setText(data.getData().get(3).getLabelName());
                        tvCommon4.setVisibility(View.VISIBLE);
                        tvCommon5.setText(data.getData().get(4).getLabelName());
                        tvCommon5.setVisibility(View.VISIBLE);
                        tvCommon6.setText(data.getData().get(5).getLabelName());
                        tvCommon6.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Posts the worker id as "serveId", parses the reply as SerUserInfo and fills the profile
     * views, the photo adapter and the introduction that the tab listener checks.
     */
    private void info(String url, String serverId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", serverId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog is tagged "info". Each exit path (onError, error, useFull) dismisses
                // it with the same tag, so it does not stay open.
                DialogUtils.showLoading(getActivity(), "info");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("info");
            }

            @Override
            public void error(String content) {
                super.error(content);
                DialogUtils.dismissLoading("info");
            }

            @Override
            public void useFull(String content) {
                // The dismiss comes before the null-view check, so the dialog closes even when the
                // view has already been destroyed.
                DialogUtils.dismissLoading("info");
                if (ivImg == null) return;
                SerUserInfo data = new Gson().fromJson(content, SerUserInfo.class);
                // With no data object, nothing is written and every view keeps its layout
                // defaults.
                if (data.getData() == null) return;

                // Only the exact string "1" counts as certified. A null value or any other string
                // shows 未认证.
                if (data.getData().getTest() != null && data.getData().getTest().equals("1")) {
                    isTranReng.setText("已认证");
                } else {
                    isTranReng.setText("未认证");
                }
                if (data.getData().getHealth() != null && data.getData().getHealth().equals("1")) {
                    isHealthyReng.setText("已认证");
                } else {
                    isHealthyReng.setText("未认证");
                }
                // Certified when at least one skill picture exists. A null or empty list shows
                // 未认证.
                if (data.getData().getSkillPic() != null && data.getData().getSkillPic().size() > 0) {
                    isSkillReng.setText("已认证");
                } else {
                    isSkillReng.setText("未认证");
                }
                // This one is a boolean flag, not a string.
                if (data.getData().isCardCertStatus()) {
                    isBankReng.setText("已认证");
                } else {
                    isBankReng.setText("未认证");
                }

                // tvNickName and tvRealName are set unconditionally, so a null name clears the
                // text.
                tvNickName.setText(data.getData().getNickName());
                tvRealName.setText(data.getData().getName());
                // The id number and the mobile are passed through CommonUtils helpers before
                // display. A null value leaves the previous text in place.
                if (data.getData().getIdcard() != null)
                    tvIdCardNum.setText(CommonUtils.hideIdCardNumNum(data.getData().getIdcard()));
                if (data.getData().getMobile() != null)
                    tvMobile.setText(CommonUtils.hidePhoneNum(data.getData().getMobile()));
                data.getData().isCommonWord();
                // Worked out once and used by both avatar branches. A missing sex counts as not
                // female.
                boolean female = data.getData().getSex() != null && "女".equals(data.getData().getSex().getName());
                if (data.getData() != null && data.getData().getAvatar() != null) {
                        // Loading and error images depend on sex: "女" picks the female icon and
                        // any other name, or no sex, picks the male one.
                        ImageLoader.getInstance().displayImage(data.getData().getAvatar().getUrl(), ivImg, UnionApplication.getSimpleOptions(female?R.mipmap.ic_feal:R.mipmap.ic_maile,  female?R.mipmap.ic_feal:R.mipmap.ic_maile));
                } else {
                    // With no avatar, a static icon is chosen by the same female flag.
                    if (female) {
                        ivImg.setImageResource(R.mipmap.ic_feal);
                    } else {
                        ivImg.setImageResource(R.mipmap.ic_maile);
                    }
                }
                // The header name uses the nickname and is only overwritten when the nickname is
                // present.
                if (data.getData() != null && data.getData().getNickName() != null) {
                    tvName.setText(data.getData().getNickName());
                }
                // A null profile becomes "" so the introduction tab sees empty text and shows the
                // placeholder instead of a blank intro.
                if (data.getData().getProfile() != null) {
                    tvMineIntro.setText(data.getData().getProfile());
                } else {
                    tvMineIntro.setText("");
                }
                if (data.getData().getSex() != null)
                    tvGender.setText(data.getData().getSex().getName());
                // The same trust value drives both the bar and the text. For example, trust 85
                // sets progress to 85 and shows "85分".
                pbProgress.setProgress(data.getData().getTrust());
                tvTrustValue.setText(data.getData().getTrust() + "分");
                // Replaces the grid items. From then on the photo tab's placeholder check sees
                // this list's size.
                adapter.setDatas(data.getData().getPictures());
            }
        });
    }

    /**
     * Unbinding clears the bound view fields. That is why the async callbacks check tvCommon1 and
     * ivImg for null before touching views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
