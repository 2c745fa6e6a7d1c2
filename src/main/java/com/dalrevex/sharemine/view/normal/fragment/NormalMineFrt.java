/*
 * Shows the signed-in service user's profile page. It fetches the profile and the deposit over
 * HTTP, fills the header, balance, certification icons and photo grid, and sends taps on to other
 * screens. onResume posts the profile request again each time, and its callback stores the parsed
 * result in serUser, which every click handler reads; most handlers do nothing until it is set.
 * The title bar's background fades in with scrolling, using the title height measured after the
 * first layout. Switching identity posts a request, and a successful response rewrites the session
 * type, user id and push alias before opening the other role's main screen.
 */
package com.dalrevex.sharemine.view.normal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.Deposit;
import com.dalrevex.sharemine.bean.User;
import com.dalrevex.sharemine.bean.emp.EmpUserInfo;
import com.dalrevex.sharemine.bean.service.SerUserInfo;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.common.ui.BalanceAty;
import com.dalrevex.sharemine.view.common.ui.EmployerPerfecInfoAty;
import com.dalrevex.sharemine.view.common.ui.MsglistAty;
import com.dalrevex.sharemine.view.common.ui.SkillCertificationListActivity;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.employer.ui.MyAddressAty;
import com.dalrevex.sharemine.view.employer.ui.PersonInfoAty;
import com.dalrevex.sharemine.view.employer.ui.SesameActivity;
import com.dalrevex.sharemine.view.employer.ui.SettingAty;
import com.dalrevex.sharemine.view.employer.ui.SignActivity;
import com.dalrevex.sharemine.view.normal.ui.BankCardAty;
import com.dalrevex.sharemine.view.normal.ui.ComPlainAty;
import com.dalrevex.sharemine.view.normal.ui.CompleteInfoActivity;
import com.dalrevex.sharemine.view.normal.ui.DeviceUserExplainAty;
import com.dalrevex.sharemine.view.normal.ui.HeahtyCertificateActivity;
import com.dalrevex.sharemine.view.normal.ui.IdentityRecognitionAty;
import com.dalrevex.sharemine.view.normal.ui.MyPhotoAty;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.sharemine.view.normal.ui.PartTimeInviteAty;
import com.dalrevex.sharemine.view.normal.ui.PersonalLevelAty;
import com.dalrevex.sharemine.view.widget.ObservableScrollView;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.MyGridView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import union.jpush.TagAliasOperatorHelper;

/**
 * Implements the scroll listener so that onScrollChanged can recolour the title bar from the
 * vertical scroll offset.
 */
public class NormalMineFrt extends BaseFragment implements ObservableScrollView.ScrollViewListener {

    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.tvCouponNum)
    TextView tvCouponNum;
    /**
     * Height of the title bar in pixels, set once by the global layout callback in initListener.
     * It stays 0 until then, so during that window any positive scroll offset counts as past the
     * title.
     */
    private int imageHeight;
    @BindView(R.id.tvTrustValue)
    TextView tvTrustValue;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_cutom_tel)
    TextView tvCutomTel;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.gv_img)
    MyGridView myGridView;
    @BindView(R.id.tvRegnizeStatus)
    TextView tvRegnizeStatus;
    @BindView(R.id.tvZhiMaStatus)
    TextView tvZhiMaStatus;
    @BindView(R.id.tvRealNameCertification)
    TextView tvRealNameCertification;
    @BindView(R.id.tvHealthyCertification)
    TextView tvHealthyCertification;
    @BindView(R.id.tvCardCerfication)
    TextView tvCardCerfication;
    @BindView(R.id.tvSkillCertification)
    TextView tvSkillCertification;

    /**
     * Grid adapter for the profile photos. info feeds it at most the first four pictures of the
     * latest profile.
     */
    private BaseQuickAdapter<SerUserInfo.DataBean.PicturesBean> adapter;
    /**
     * Last parsed deposit response, replaced even when its data is null. The rl_hire handler
     * therefore checks data and money before using it.
     */
    private Deposit deposit;
    /**
     * Latest profile with non-null data, or null before the first usable response. Click handlers
     * treat null as "not loaded yet" and return.
     */
    private SerUserInfo serUser;
    /**
     * Role code sent with the identity switch. The switch handler recomputes it on every tap from
     * the session type, so its starting value is overwritten before use.
     */
    private String type = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment's parent container attaches the
        // returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_normal_mine, container, false);
        View view = super.createView(inflate);
        // Binding happens on the view returned by createView. The @BindView fields and @OnClick
        // handlers resolve only inside that view.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        // The profile is requested again on every resume, so changes made on screens opened from
        // here show up when the user returns.
        super.onResume();
        String url = "center/serve/info";
        // The session's user id is sent as serveId. The response replaces serUser and redraws the
        // header.
        info(url, SessionUtils.getUserId());

    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

        // Each grid cell loads its picture's URL into the item image view. The same error drawable
        // serves as both the loading and the failure image.
        adapter = new BaseQuickAdapter<SerUserInfo.DataBean.PicturesBean>(getActivity(), R.layout.item_mine_img) {
            @Override
            public void convert(BaseViewHolder holder, SerUserInfo.DataBean.PicturesBean item) {
                ImageView iv_mine_img = holder.getView(R.id.iv_mine_img);
                ImageLoader.getInstance().displayImage(item.getUrl(), iv_mine_img, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
            }
        };
        myGridView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        // Registered once here and again after layout. Before the title is measured, imageHeight
        // is 0, so any positive scroll selects the solid main colour.
        scrollView.setScrollViewListener(this);
        ViewTreeObserver vto = title.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the height is read on only one layout pass. Otherwise the
                // callback would run again on every later layout.
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The title's measured height becomes the scroll distance over which the
                // background fades from clear to opaque.
                imageHeight = title.getHeight();
                scrollView.setScrollViewListener(NormalMineFrt.this);
            }
        });
    }

    @OnClick({R.id.lvBalance, R.id.lvIntegral, R.id.ivSet, R.id.rvMsg, R.id.ivSign, R.id.ivHead, R.id.rvMyAddress, R.id.tvCompleteInfo, R.id.tvIdentitySwitch, R.id.tvRealNameCertification,
            R.id.rv_my_img, R.id.rl_hire, R.id.tvHealthyCertification, R.id.tvCardCerfication, R.id.tvSkillCertification, R.id.rv_feed_back, R.id.tv_cutom_tel,
            R.id.rv_invite_job, R.id.RlZhiMaRg})
    public void onViewClicked(View view) {
        // Shared parameter builder used by several cases. The ZhiMa and balance cases build their
        // own instead.
        ParamUtils paramUtils = ParamUtils.build();
        switch (view.getId()) {

            case R.id.RlZhiMaRg:


                if (serUser == null) {
                    return;
                }
                ParamUtils zhiMaRg = ParamUtils.build();
                // Passes the ZhiMa credit object as it is, so it may be null when the user has not
                // started that check.
                zhiMaRg.put("zhima", serUser.getData().getZhiMaCredit());
                IntentUtils.startAtyWithParams(getActivity(), SesameActivity.class, zhiMaRg.create());
                break;

            case R.id.ivHead:

                if (serUser == null) {
                    return;
                }

                // Repackages the service profile as an EmpUserInfo because PersonInfoAty receives
                // its data under "object" in that shape.
                EmpUserInfo empUserInfo = new EmpUserInfo();
                EmpUserInfo.DataBean usebean = new EmpUserInfo.DataBean();
                EmpUserInfo.DataBean.PictureBean picturebean = new EmpUserInfo.DataBean.PictureBean();
                // A missing avatar or avatar URL becomes an empty string, so the receiving screen
                // always gets a non-null URL.
                if (serUser.getData().getAvatar() != null && serUser.getData().getAvatar().getUrl() != null) {
                    picturebean.setUrl(serUser.getData().getAvatar().getUrl());
                } else {
                    picturebean.setUrl("");
                }
                usebean.setSex(serUser.getData().getSex());
                usebean.setNick(serUser.getData().getNickName());
                usebean.setName(serUser.getData().getName());
                usebean.setMobile(serUser.getData().getMobile());
                usebean.setIdcard(serUser.getData().getIdcard());
                usebean.setProfile(serUser.getData().getProfile());
                usebean.setPicture(picturebean);
                empUserInfo.setData(usebean);

                paramUtils.put("object", empUserInfo);
                IntentUtils.startAtyWithParams(getActivity(), PersonInfoAty.class, paramUtils.create());
                break;

            case R.id.rv_feed_back:

                IntentUtils.startAty(getActivity(), ComPlainAty.class);

                break;

            case R.id.tv_cutom_tel:

                // Confirmation dialog: the left button only closes it, and the right button opens
                // the dialer with the fixed customer-service number.
                new RLAlertDialog(getActivity(), "提示", "确是否立即拨打该号码?", "取消", "确认", new RLAlertDialog.Listener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        IntentUtils.startDialNumberIntent(getActivity(), "000-00000000");
                    }
                }).show();
                break;

            case R.id.tvIdentitySwitch:
                // The role-change flag is written before the profile check below. A tap while the
                // profile is still loading stores the flag but sends no request.
                SessionUtils.putChageRoletype("2");
                type = "1";
                // The code sent depends on the current session role: "ser" gives "1", and any
                // other value gives "2". switchAccount's else branch uses the same code to choose
                // the target screen.
                if (SessionUtils.getType().equals("ser")) {
                    type = "1";
                } else {
                    type = "2";
                }

                if (serUser != null && serUser.getData() != null) {

                    // Uses the profile's mobile number, which is why the request is skipped when
                    // the profile or its data is missing.
                    switchAccount("Identity/switch", type, serUser.getData().getMobile());
                }

                break;

            case R.id.tvSkillCertification:
                // 成长技能
                IntentUtils.startAty(getActivity(), SkillCertificationListActivity.class);
                break;

            case R.id.tvCardCerfication:
                if (serUser == null) {
                    return;
                }
                // Bank-card binding needs a finished real-name check, which the profile marks as
                // test equal to "1". Any other value, or null, shows a prompt instead.
                if (serUser.getData().getTest() != null && serUser.getData().getTest().equals("1")) {
                    IntentUtils.startAty(getActivity(), BankCardAty.class);
                } else {
                    ToastUtils.custom("请先进行实名认证");
                    return;
                }

                break;

            case R.id.tvHealthyCertification:


                // 健康证
                if (serUser == null) {
                    return;
                }
                paramUtils.put("object", serUser.getData());
                IntentUtils.startAtyWithParams(getActivity(), HeahtyCertificateActivity.class, paramUtils.create());

                break;

            case R.id.tvRealNameCertification:


                // 实名认证
                if (serUser == null) {
                    return;
                }
                // The test field has three states here: "1" means done and "0" means under review;
                // both stop with a toast. Anything else, including null, opens identity
                // recognition with the profile data.
                if (serUser.getData().getTest() != null && serUser.getData().getTest().equals("1")) {
                    ToastUtils.custom("本项认证已完成");
                    return;
                }

                if (serUser.getData().getTest() != null && serUser.getData().getTest().equals("0")) {
                    ToastUtils.custom("正在审核中");
                    return;
                }
                paramUtils.put("object", serUser.getData());
                IntentUtils.startAtyWithParams(getActivity(), IdentityRecognitionAty.class, paramUtils.create());
                break;


            case R.id.rvMsg:
                IntentUtils.startAty(getActivity(), MsglistAty.class);
                break;

            case R.id.rvMyAddress:
                if (serUser == null) {
                    return;
                }
                IntentUtils.startAty(getActivity(), MyAddressAty.class);
                break;

            case R.id.rv_my_img:

                if (serUser != null) {
                    // Passes the profile data under "pic"; CompleteInfoActivity below receives the
                    // same object under the same key.
                    paramUtils.put("pic", serUser.getData());
                    IntentUtils.startAtyWithParams(getActivity(), MyPhotoAty.class, paramUtils.create());
                }
                break;

            case R.id.tvCompleteInfo:

                if (serUser != null) {
                    paramUtils.put("pic", serUser.getData());
                    IntentUtils.startAtyWithParams(getActivity(), CompleteInfoActivity.class, paramUtils.create());
                }

                break;

            case R.id.ivSet:

                IntentUtils.startAty(getActivity(), SettingAty.class);

                break;

            case R.id.ivSign:

                IntentUtils.startAty(getActivity(), SignActivity.class);

                break;

            case R.id.lvBalance:
                // Needs the wallet object because its balance string is the value passed on. A
                // profile without a wallet makes the tap do nothing.
                if (serUser == null || serUser.getData() == null || serUser.getData().getSwallet() == null) {
                    return;
                }
                ParamUtils balance = ParamUtils.build();
                balance.put("balance", serUser.getData().getSwallet().getSwallet());
                // isTest is true only when the real-name status is exactly "1". Null or any other
                // value passes false.
                if (serUser.getData().getTest() != null && serUser.getData().getTest().equals("1")) {
                    balance.put("isTest", true);
                } else {
                    balance.put("isTest", false);
                }

                IntentUtils.startAtyWithParams(getActivity(), BalanceAty.class, balance.create());
                break;

            case R.id.lvIntegral:
                if (serUser == null) {
                    return;
                }
                // Sends the level score as the "level" parameter.
                IntentUtils.startAtyWithSingleParam(getActivity(), PersonalLevelAty.class, "level", serUser.getData().getLevel().getScore());

                break;
            case R.id.rl_hire:
                // Needs a loaded deposit amount from asyncRetrive as well as the profile. Until
                // both exist, the tap is ignored.
                if (serUser == null || deposit == null || deposit.getData() == null || deposit.getData().getMoney() == null) {
                    return;
                }
                // Clears the stored pay status before opening the deposit explanation, so that
                // screen starts from "not paid".
                SessionUtils.putPayStatus(false);
                IntentUtils.startAtyWithSingleParam(getActivity(), DeviceUserExplainAty.class, "deposit", deposit.getData().getMoney());
                break;

            case R.id.rv_invite_job:
                if (serUser == null) {
                    return;
                }
                IntentUtils.startAty(getActivity(), PartTimeInviteAty.class);
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView s, int l, int t, int oldl, int oldt) {
        //未滑动时标题栏全透明，滑动距离在标题栏高度内时渐变，超过后使用主色
        if (t <= 0) {
            // At the top, or with overscroll at a negative offset, the title is fully transparent:
            // alpha 0, so the RGB values have no visible effect.
            title.setBackgroundColor(Color.argb(0, 0xE3, 0x1D, 0x1A));
        } else if (t <= 0 || t > imageHeight) {
            // Past the title height the bar takes the opaque main colour. The t <= 0 test here
            // never matches, because the first branch already handled it.
            title.setBackgroundColor(getResources().getColor(R.color.main_color));
        } else if (t > 0 && t <= imageHeight) {
            // Fraction of the title height scrolled, mapped to 0 to 255. For example, with
            // imageHeight 200 and t 50: 50 / 200 = 0.25, and 0.25 × 255 = 63.75, truncated to
            // alpha 63.
            float with = (float) t / imageHeight;
            int alpha = (int) (with * 255);
            title.setBackgroundColor(Color.argb(alpha, 0x37, 0x85, 0xFF));
        }
    }

    @Override
    protected void asyncRetrive() {
        // Deposit data is fetched here, separately from the profile request made in onResume.
        String getuserdeposit = "center/serve/getDeposit";
        getDeposit(getuserdeposit);
    }

    private void getDeposit(String path) {
        // The deposit request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        ApiCall.callPost(path, params, new ApiCall.StringCallBack() {

            @Override
            public void onError(Call call, Exception e, int status) {
                super.onError(call, e, status);
            }

            @Override
            public void useFull(String json) {
                // The deposit field is assigned before the data check, so a response with null
                // data still replaces an earlier deposit.
                deposit = new Gson().fromJson(json, Deposit.class);
                if (deposit.getData() != null) {
                    // The amount string is shown as it is, without the two-decimal formatting used
                    // for the balance.
                    tvPrice.setText(deposit.getData().getMoney());
                }
            }
        });
    }


    private void info(String path, String id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", id);
        ApiCall.callPost(path, params, new ApiCall.StringCallBack() {

            @Override
            public void onError(Call call, Exception e, int status) {
                super.onError(call, e, status);
            }

            @Override
            public void useFull(String json) {

                // serUser is replaced only after the data check. When data is null, every view
                // keeps its previous content.
                SerUserInfo info = new Gson().fromJson(json, SerUserInfo.class);

                // A response without data, such as an error status, is ignored, and the views and
                // click handlers keep the previous profile.
                if (info.getData() == null) {
                    return;
                }
                serUser = info;


                if (serUser.getData().getZhiMaCredit() != null) {
                    // Pass "1" shows verified and "0" shows under review. Any other value shows
                    // failed, while a null credit object shows the prompt to start.
                    if (serUser.getData().getZhiMaCredit().getPass().equals("1")) {
                        tvZhiMaStatus.setText("已认证");
                    } else if (serUser.getData().getZhiMaCredit().getPass().equals("0")) {
                        tvZhiMaStatus.setText("审核中");
                    } else {
                        tvZhiMaStatus.setText("认证失败");
                    }
                } else {
                    tvZhiMaStatus.setText("去认证");
                }


                // An avatar object loads its URL. Without one, the icon follows the sex name: the
                // female label gives the female icon and any other name the male icon. A null sex
                // gives the error drawable.
                if (serUser.getData() != null && serUser.getData().getAvatar() != null) {
                    ImageLoader.getInstance().displayImage(serUser.getData().getAvatar().getUrl(), ivHead, UnionApplication.getSimpleOptions(R.mipmap.default_error, 0));
                } else {
                    if (serUser.getData().getSex() != null) {

                        if (serUser.getData().getSex().getName().equals("女")) {
                            ivHead.setImageResource(R.mipmap.ic_feal);
                        } else {
                            ivHead.setImageResource(R.mipmap.ic_maile);
                        }
                    } else {

                        ivHead.setImageResource(R.mipmap.default_error);
                    }
                }

                // The level number is shown after a fixed "Lev" prefix, for example level 3 shows
                // "Lev3".
                tvLevel.setText("Lev" + serUser.getData().getLevel().getLevels());
                if (serUser.getData() != null && serUser.getData().getNickName() != null) {
                    tvName.setText(serUser.getData().getNickName());
                }
                tvCouponNum.setText(serUser.getData().getTakingOrderNum());

                // Each certification icon switches between its highlighted and its "_normal"
                // drawable. Real-name and health use the string "1", the card uses a boolean, and
                // skills use a non-empty picture list.
                if (serUser.getData().getTest() != null && serUser.getData().getTest().equals("1")) {
                    tvRealNameCertification.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_ral_name_certification, 0, 0);
                } else {
                    tvRealNameCertification.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_ral_name_certification_normal, 0, 0);
                }

                if (serUser.getData().getHealth() != null && serUser.getData().getHealth().equals("1")) {
                    tvHealthyCertification.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_healthy_certification, 0, 0);
                } else {
                    tvHealthyCertification.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_healthy_certification_normal, 0, 0);
                }
                if (serUser.getData().isCardCertStatus()) {
                    tvCardCerfication.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_card_certification, 0, 0);
                } else {
                    tvCardCerfication.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_card_certification_normal, 0, 0);
                }
                if (serUser.getData().getSkillPic() != null && serUser.getData().getSkillPic().size() > 0) {
                    tvSkillCertification.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_skill_certification, 0, 0);
                } else {
                    tvSkillCertification.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_skill_certification_normal, 0, 0);
                }

                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                //保留两位小数
                if (serUser.getData().getSwallet() != null) {
                    // The balance string is parsed as a double, so a non-numeric value throws here
                    // and the views after this line are not updated. With "#0.00", 12.5 becomes
                    // "¥12.50" and 0.5 becomes "¥0.50".
                    tvBalance.setText("¥" + decimalFormat.format(MathUtils.saveTwoDecimal(Double.parseDouble(serUser.getData().getSwallet().getSwallet()))));
                }
                tvIntegral.setText(serUser.getData().getLevel().getName());

                // Real name and ID card number are copied into the session on every successful
                // fetch, so other screens read the latest values.
                SessionUtils.saveRealName(serUser.getData().getName());
                SessionUtils.saveIdCard(serUser.getData().getIdcard());

                // The trust score drives the progress bar and is shown with a unit suffix.
                pbProgress.setProgress(serUser.getData().getTrust());
                tvTrustValue.setText(serUser.getData().getTrust() + "分");

                // Only the first four pictures reach the grid. With six pictures, subList(0, 4)
                // shows items 0 to 3. The sublist is a view backed by the profile's list.
                if (serUser.getData().getPictures().size() > 4) {
                    List<SerUserInfo.DataBean.PicturesBean> datas = serUser.getData().getPictures().subList(0, 4);
                    adapter.setDatas(datas);
                } else {
                    adapter.setDatas(serUser.getData().getPictures());
                }


            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The type parameter shadows the field and is final so the callback can read it. It holds the
     * code computed in onViewClicked.
     */
    private void switchAccount(String path, final String type, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", mobile);
        ApiCall.callPost(path, params, new ApiCall.StringCallBack() {

            @Override
            public void onResponse(String json, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Status 0 takes the first-time path: the response is read as an employer
                    // record, and the employer info screen is opened to fill in details.
                    if (jsonObject.getInt("status") == 0) {
                        EmpUserInfo empUser = new Gson().fromJson(json, EmpUserInfo.class);
                        String phone = empUser.getData().getMobile();
                        // Stores phone, avatar URL and nickname in the session. Missing avatar or
                        // nickname values are stored as empty strings rather than skipped.
                        SessionUtils.putEmphone(phone);
                        if (empUser.getData().getPicture() != null && empUser.getData().getPicture().getUrl() != null) {
                            SessionUtils.putAvatar(empUser.getData().getPicture().getUrl());
                        } else {
                            SessionUtils.putAvatar("");
                        }
                        if (empUser.getData().getNick() != null) {
                            SessionUtils.putUserNiceName(empUser.getData().getNick());
                        } else {
                            SessionUtils.putUserNiceName("");

                        }

                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        // Sets the push alias to "emp" plus the employer id, so push messages
                        // target the new employer identity. For example, id 42 gives "emp42".
                        tagAliasBean.action = 2;
                        tagAliasBean.alias = "emp" + empUser.getData().getId();
                        tagAliasBean.isAliasAction = true;
                        TagAliasOperatorHelper.getInstance().handleAction(getActivity(), 1, tagAliasBean);
                        // Passes type "0", the mobile number and empId to the employer info
                        // screen, in the same form as employeeRegister.
                        List<ParamUtils.NameValue> create = ParamUtils.build().put("type", String.valueOf(0)).put("mobile", empUser.getData().getMobile()).put("empId", empUser.getData().getId()).create();
                        IntentUtils.startAtyWithParams(getActivity(), EmployerPerfecInfoAty.class, create);

                    } else {

                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();

                        // For any other status the code picks the target role: "1" switches to
                        // employer and "2" to service. Any other code changes nothing.
                        switch (type) {
                            case "1":
                                // 雇主端
                                EmpUserInfo empUser = new Gson().fromJson(json, EmpUserInfo.class);
                                // Session type, user id and phone change before the employer main
                                // screen opens, so that screen reads the new identity.
                                SessionUtils.putType("emp");
                                SessionUtils.putUserId(String.valueOf(empUser.getData().getId()));
                                SessionUtils.putEmphone(empUser.getData().getMobile());

                                tagAliasBean.action = 2;
                                tagAliasBean.alias = "emp" + empUser.getData().getId();
                                tagAliasBean.isAliasAction = true;
                                TagAliasOperatorHelper.getInstance().handleAction(getActivity(), 1, tagAliasBean);

                                IntentUtils.startAty(getActivity(), EmployerMainActivity.class);
                                break;
                            case "2":

                                // 服务端
                                SerUserInfo serviceUserInfo = new Gson().fromJson(json, SerUserInfo.class);
                                // The service branch rewrites type and user id but not the stored
                                // phone, then points the push alias at "ser" plus the new id.
                                SessionUtils.putType("ser");
                                SessionUtils.putUserId(String.valueOf(serviceUserInfo.getData().getId()));

                                tagAliasBean.action = 2;
                                tagAliasBean.alias = "ser" + serviceUserInfo.getData().getId();
                                tagAliasBean.isAliasAction = true;
                                TagAliasOperatorHelper.getInstance().handleAction(getActivity(), 1, tagAliasBean);
                                IntentUtils.startAty(getActivity(), NormalMainActivity.class);
                                break;
                        }

                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged. No session value changes and no screen opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int status) {
            }
        });
    }

    private void employeeRegister(String url, String mobile, String yzm) {


        // The second argument is sent as the password field.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", yzm);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is keyed by the tag "employeeRegister", and the same tag is
                // used to dismiss it on error and on response.
                DialogUtils.showLoading(getActivity(), "employeeRegister");
            }

            @Override
            public void onError(Call call, Exception e, int status) {
                super.onError(call, e, status);
                DialogUtils.dismissLoading("employeeRegister");
            }

            @Override
            public void onResponse(String json, int id) {
                super.onResponse(json, id);
                DialogUtils.dismissLoading("employeeRegister");
                User user = new Gson().fromJson(json, User.class);
                // Status 1 counts as success here and opens employer info with type "0", the
                // mobile number and empId. Any other status shows the server's message as a toast.
                if (user.getStatus() == 1) {
                    List<ParamUtils.NameValue> create = ParamUtils.build().put("type", String.valueOf(0)).put("mobile", user.getData().getMobile()).put("empId", user.getData().getId()).create();
                    IntentUtils.startAtyWithParams(getActivity(), EmployerPerfecInfoAty.class, create);
                } else {
                    ToastUtils.custom(user.getMessage());
                }
            }

        });

    }
}
