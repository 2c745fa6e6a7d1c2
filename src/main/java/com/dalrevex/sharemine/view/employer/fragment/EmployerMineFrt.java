/*
 * Builds the account screen for the "emp" role: it shows profile, verification status, points,
 * trust score, balance and level, and it routes taps to other screens. Each onResume posts the
 * user id to "center/emp/info". The parsed EmpUserInfo is kept in a field that both the screen
 * refresh and every click handler read. Scrolling fades the title bar's background in over a
 * distance equal to the title's own measured height. The identity-switch tap posts the role and
 * mobile number to "Identity/switch". Depending on the reply, it rewrites session values and the
 * push alias, and may open the other role's main activity.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.EmpUserInfo;
import com.dalrevex.sharemine.bean.service.SerUserInfo;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.common.ui.BalanceAty;
import com.dalrevex.sharemine.view.common.ui.MsglistAty;
import com.dalrevex.sharemine.view.common.ui.WebViewAty;
import com.dalrevex.sharemine.view.employer.ui.AfterSellerAty;
import com.dalrevex.sharemine.view.employer.ui.CommentlistAty;
import com.dalrevex.sharemine.view.employer.ui.CouponsAty;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.employer.ui.FeedbackAty;
import com.dalrevex.sharemine.view.employer.ui.IntegralAty;
import com.dalrevex.sharemine.view.employer.ui.MatchIngOrderActivity;
import com.dalrevex.sharemine.view.employer.ui.MyAddressAty;
import com.dalrevex.sharemine.view.employer.ui.MyCarAty;
import com.dalrevex.sharemine.view.employer.ui.MyOrderListAty;
import com.dalrevex.sharemine.view.employer.ui.PersonInfoAty;
import com.dalrevex.sharemine.view.employer.ui.SesameActivity;
import com.dalrevex.sharemine.view.employer.ui.SettingAty;
import com.dalrevex.sharemine.view.employer.ui.SignActivity;
import com.dalrevex.sharemine.view.normal.ui.IdentityRecognitionAty;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.sharemine.view.normal.ui.RefundActivity;
import com.dalrevex.sharemine.view.widget.ObservableScrollView;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.CircleImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import union.jpush.TagAliasOperatorHelper;

/**
 * Registers itself as the scroll listener, so onScrollChanged runs on every scroll of the bound
 * ObservableScrollView.
 */
public class EmployerMineFrt extends BaseFragment implements ObservableScrollView.ScrollViewListener {

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvShiMing)
    TextView tvShiMing;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvTrustValue)
    TextView tvTrustValue;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvFinishOrder)
    TextView tvFinishOrder;
    @BindView(R.id.tvZhiMaStatus)
    TextView tvZhiMaStatus;

    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    Unbinder unbinder;

    /**
     * Height of the title bar in pixels, used as the fade distance. It stays 0 until the first
     * global layout pass measures the title.
     */
    private int imageHeight;
    /**
     * Last profile reply from info(). It is null until the first reply arrives, and onViewClicked
     * ignores all taps while it is null.
     */
    private EmpUserInfo empUserInfo;
    /**
     * Extras for the order list screen. The order-list cases overwrite it on each tap.
     */
    private List<ParamUtils.NameValue> extrasList;
    /**
     * Role code sent to "Identity/switch". Only the identity-switch tap changes it, before it is
     * passed to switchAccount.
     */
    private String type="1";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through the activity's inflater with no parent, so the container
        // passed in is not used for layout params.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_employer_mine, null, false);
        unbinder = ButterKnife.bind(this, createView(view));
        return createView(view);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initListener() {
        // Attaches the listener at once, so scrolls before the first layout still update the
        // title. Until then imageHeight is 0, so any positive scroll takes the full main-color
        // branch.
        scrollView.setScrollViewListener(this);
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the height is read only once and not on every later
                // layout pass.
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // For example, a 200-pixel title makes the fade run from scroll 0 to scroll 200.
                imageHeight = title.getHeight();
                scrollView.setScrollViewListener(EmployerMineFrt.this);
            }
        });

    }

    @Override
    protected void asyncRetrive() {

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // A scroll at or above the top makes the title fully transparent (alpha 0).
        if (y <= 0) {
            title.setBackgroundColor(Color.argb((int) 0, 227, 29, 26));
        } else if (y > 0 && y <= imageHeight) {
            // For example, imageHeight 200 and y 50 give scale 0.25. Alpha is then 63.75, and the
            // cast to int makes it 63.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            title.setBackgroundColor(Color.argb((int) alpha, 55, 133, 255));
        } else {
            // Beyond the title's height the bar keeps the opaque main color, so further scrolling
            // does not change it.
            title.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the profile each time the fragment returns to the foreground. The values shown
        // and the data the clicks use are therefore those of the latest reply.
        info("center/emp/info", SessionUtils.getUserId());
    }


    /**
     * 销毁View
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views. A reply that arrives after this sees tvShiMing as
        // null, and info() then skips all view updates.
        unbinder.unbind();
    }


    @OnClick({R.id.tvIdentitySwitch,R.id.RlZhiMaRg, R.id.shiMing, R.id.tvOrderServe, R.id.tvOrderAppraise, R.id.lvInfo,
            R.id.rvMsg,
            R.id.ivSet,
            R.id.lvBalance,
            R.id.tvOrderPay,
            R.id.tvAfterSale,
            R.id.rvOrder,
            R.id.tvOrderAffirm,
            R.id.lvIntegral,
            R.id.ivSign,
            R.id.rvComment,
            R.id.rvApplyBack,
            R.id.rvCar,
            R.id.rvQuestion,
            R.id.rvMatchIngOrder,
            R.id.rvMyVoucher,
            R.id.rvFeedback,
            R.id.rvAddress
    })
    public void onViewClicked(View view) {

        // Every target below may need profile data, so no navigation happens before the first
        // info() reply has been parsed.
        if (empUserInfo == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.rvCar://我的车辆
                IntentUtils.startAty(getActivity(), MyCarAty.class);
                break;
            case R.id.rvApplyBack:
                IntentUtils.startAty(getActivity(), RefundActivity.class);
                break;
            case R.id.rvComment:
                IntentUtils.startAty(getActivity(), CommentlistAty.class);
                break;
            case R.id.ivSet:
                IntentUtils.startAty(getActivity(), SettingAty.class);
                break;
            case R.id.lvInfo:
                if (empUserInfo != null) {
                    ParamUtils paramUtils = ParamUtils.build();
                    paramUtils.put("object", empUserInfo);
                    IntentUtils.startAtyWithParams(getActivity(), PersonInfoAty.class, paramUtils.create());
                }
                break;
            case R.id.lvBalance://余额
                // The balance is passed as a string, read through getSwallet() twice, from the
                // nested wallet object of the data.
                if (empUserInfo.getData() != null) {
                    IntentUtils.startAtyWithSingleParam(getActivity(), BalanceAty.class, "balance", String.valueOf(empUserInfo.getData().getSwallet().getSwallet()));
                }
                break;
            case R.id.lvIntegral:
                if (empUserInfo.getData() != null) {
                    IntentUtils.startAtyWithSingleParam(getActivity(), IntegralAty.class, "integral", empUserInfo.getData().getIntegral());
                }
                break;
            case R.id.ivSign:
                IntentUtils.startAty(getActivity(), SignActivity.class);
                break;
            case R.id.rvAddress://地址
                IntentUtils.startAty(getActivity(), MyAddressAty.class);
                break;
            case R.id.rvMsg://消息
                IntentUtils.startAty(getActivity(), MsglistAty.class);
                break;
            case R.id.tvOrderPay://未付款订单
                // The order-list cases differ only in the "type" extra ("1", "2", "0", "3" or
                // "4"), and all of them send "from" as "1".
                extrasList = ParamUtils.build().put("type", "1").put("from", "1").create();
                IntentUtils.startAtyWithParams(getActivity(), MyOrderListAty.class, extrasList);
                break;
            case R.id.tvOrderServe://待服务
                extrasList = ParamUtils.build().put("type", "2").put("from", "1").create();
                IntentUtils.startAtyWithParams(getActivity(), MyOrderListAty.class, extrasList);
                break;
            case R.id.rvOrder://全部订单
                extrasList = ParamUtils.build().put("type", "0").put("from", "1").create();
                IntentUtils.startAtyWithParams(getActivity(), MyOrderListAty.class, extrasList);
                break;
            case R.id.tvOrderAffirm://待确认订单
                extrasList = ParamUtils.build().put("type", "3").put("from", "1").create();
                IntentUtils.startAtyWithParams(getActivity(), MyOrderListAty.class, extrasList);
                break;
            case R.id.tvOrderAppraise://待评价订单
                extrasList = ParamUtils.build().put("type", "4").put("from", "1").create();
                IntentUtils.startAtyWithParams(getActivity(), MyOrderListAty.class, extrasList);
                break;
            case R.id.rvQuestion://常见问题
                IntentUtils.startAtyWithSingleParam(getActivity(), WebViewAty.class, "type", "1");
                break;
            case R.id.tvAfterSale://售后订单
                IntentUtils.startAty(getActivity(), AfterSellerAty.class);
                break;
            case R.id.rvMatchIngOrder://配单中订单
                IntentUtils.startAty(getActivity(), MatchIngOrderActivity.class);
                break;
            case R.id.rvMyVoucher/*我的代金券*/:
                IntentUtils.startAty(getActivity(), CouponsAty.class);
                break;
            case R.id.shiMing:
                if (empUserInfo.getData() != null) {
                    // A test value of "1" or "0" shows a toast and stays on this screen. Any other
                    // value, including null, opens identity recognition with an empty parameter
                    // list.
                    if (empUserInfo.getData().getTest() != null && empUserInfo.getData().getTest().equals("1")) {
                        ToastUtils.custom("本项认证已完成");
                    } else if (empUserInfo.getData().getTest() != null && empUserInfo.getData().getTest().equals("0")) {
                        ToastUtils.custom("正在审核中");
                    } else {
                        // The screen opens with an empty parameter list, so it gets no profile
                        // data from here.
                        ParamUtils paramUtils = ParamUtils.build();
                        IntentUtils.startAtyWithParams(getActivity(), IdentityRecognitionAty.class, paramUtils.create());
                    }
                }
                break;
            case R.id.rvFeedback:
                IntentUtils.startAty(getActivity(), FeedbackAty.class);
                break;
            case R.id.RlZhiMaRg:
                if (empUserInfo.getData() != null) {
                    ParamUtils paramUtils = ParamUtils.build();
                    // The ZhiMaCredit object is passed even when it is null, so SesameActivity
                    // receives whatever the profile holds.
                    paramUtils.put("zhima", empUserInfo.getData().getZhiMaCredit());
                    IntentUtils.startAtyWithParams(getActivity(), SesameActivity.class, paramUtils.create());
                }
                break;
            case R.id.tvIdentitySwitch:
                // The change-role marker "2" is stored before the request is sent, whether or not
                // the request succeeds.
                SessionUtils.putChageRoletype("2");
                this.type="1";
                // A session type of "ser" sends type "1", and any other type sends "2".
                // switchAccount's non-zero-status branch reads this value as "1" for the emp role
                // and "2" for the ser role.
                if (SessionUtils.getType().equals("ser")) {
                    this.type="1";
                } else {
                    this.type="2";
                }
                // The mobile number comes from the last profile reply. Without data no request is
                // sent, but the session marker above has already been written.
                if (empUserInfo != null && empUserInfo.getData() != null) {
                    switchAccount("Identity/switch",type,this.empUserInfo.getData().getMobile());
                }
                break;
        }
    }


    /**
     * Posts the user id under "empId" and fills the screen from the reply. The same parsed object
     * is then used by the click handlers.
     */
    private void info(String url, String empId) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", empId);

        // Only useFull does any work. Both error callbacks are empty, so after a failure the
        // screen and empUserInfo keep their previous values.
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String result) {
                Gson gson = new Gson();
                // Replaces the stored profile before any check. A reply without data therefore
                // still becomes the object that the click handlers test.
                empUserInfo = gson.fromJson(result, EmpUserInfo.class);

                // A reply without data leaves every view as it was.
                if (empUserInfo.getData() == null) {
                    return;
                }

                // When the views are unbound, only the verification flag is saved to the session,
                // because setting any text would hit a null view.
                if (tvShiMing == null) {
                    SessionUtils.putTest("1".equals(empUserInfo.getData().getTest()));
                    return;
                }

                // The label is chosen from the test value: "1", then "0", then anything else,
                // including null.
                if (empUserInfo.getData().getTest() != null && empUserInfo.getData().getTest().equals("1")) {
                    tvShiMing.setText("已认证");
                } else if (empUserInfo.getData().getTest() != null && empUserInfo.getData().getTest().equals("0")) {
                    tvShiMing.setText("审核中");
                } else {
                    tvShiMing.setText("去认证");
                }

                // A missing ZhiMaCredit shows the start label. Otherwise its pass value picks one
                // of three texts, with "1" and "0" having their own texts and any other value
                // getting the third.
                if (empUserInfo.getData().getZhiMaCredit() != null) {
                    if (empUserInfo.getData().getZhiMaCredit().getPass().equals("1")) {
                        tvZhiMaStatus.setText("已认证");
                    } else if (empUserInfo.getData().getZhiMaCredit().getPass().equals("0")) {
                        tvZhiMaStatus.setText("审核中");
                    } else {
                        tvZhiMaStatus.setText("认证失败");
                    }
                } else {
                    tvZhiMaStatus.setText("去认证");
                }

                // Stores true only for test "1". Both "0" and null store false.
                if (empUserInfo.getData().getTest() != null && empUserInfo.getData().getTest().equals("1")) {
                    SessionUtils.putTest(true);
                } else {
                    SessionUtils.putTest(false);
                }

                if (empUserInfo.getData().getNick() != null) {
                    tvName.setText(empUserInfo.getData().getNick());
                }

                // A remote avatar URL wins. Without one, the sex name picks one of two bundled
                // images, and with no sex at all the default error image is used.
                if (empUserInfo.getData().getPicture() != null && empUserInfo.getData().getPicture().getUrl() != null) {
                    ImageLoader.getInstance().displayImage(empUserInfo.getData().getPicture().getUrl(), ivHead);
                } else {
                    if (empUserInfo.getData().getSex() != null) {
                        if (empUserInfo.getData().getSex().getName().equals("女")) {
                            ivHead.setImageResource(R.mipmap.ic_feal);
                        } else {
                            ivHead.setImageResource(R.mipmap.ic_maile);
                        }
                    } else {
                        ivHead.setImageResource(R.mipmap.default_error);
                    }
                }

                // String.valueOf is used because getIntegral() is not passed straight to setText.
                tvIntegral.setText(String.valueOf(empUserInfo.getData().getIntegral()));

                pbProgress.setProgress(empUserInfo.getData().getTrust());

                tvTrustValue.setText(empUserInfo.getData().getTrust() + "分");

                //保留小数点后两位
                DecimalFormat df = new DecimalFormat("#0.00");
                // The wallet string is parsed to a double, passed through saveTwoDecimal, then
                // formatted with "#0.00". For example, "12.3" shows as "¥12.30" and "0" shows as
                // "¥0.00".
                tvBalance.setText("¥" + df.format(MathUtils.saveTwoDecimal(Double.parseDouble(empUserInfo.getData().getSwallet().getSwallet()))));

                // The level number is shown after the prefix "Lev", so level 3 reads "Lev3".
                tvLevel.setText("Lev" + String.valueOf(empUserInfo.getData().getLevel().getLevels()));

                tvFinishOrder.setText(empUserInfo.getData().getPlaceOrderNum());
            }

            @Override
            public void error(String errorMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * 切换身份
     */

    private void switchAccount(String url, String type,String mobile) {
        // Both keys are always sent. The role code comes from the identity-switch tap, and the
        // mobile number from the last profile reply.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", mobile);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException if "status" is missing or not a number. The
                    // catch below then skips all session and alias updates.
                    int status = jsonObject.getInt("status");

                    if (status == 0) {
                        // With status 0 the reply is read as SerUserInfo. Its phone, avatar URL
                        // and nickname go into the session, with an empty string stored when the
                        // avatar or nickname is missing.
                        SerUserInfo info = new Gson().fromJson(response, SerUserInfo.class);

                        SessionUtils.putEmphone(info.getData().getMobile());

                        if (info.getData().getAvatar() != null && info.getData().getAvatar().getUrl() != null) {
                            SessionUtils.putAvatar(info.getData().getAvatar().getUrl());
                        } else {
                            SessionUtils.putAvatar("");
                        }

                        if (info.getData().getNickName() != null) {
                            SessionUtils.putUserNiceName(info.getData().getNickName());
                        } else {
                            SessionUtils.putUserNiceName("");
                        }

                        // Sets the push alias to "emp" followed by the returned id. No screen
                        // change happens in this branch.
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action = 2;
                        tagAliasBean.alias = "emp" + info.getData().getId();
                        tagAliasBean.isAliasAction = true;
                        TagAliasOperatorHelper.getInstance().handleAction(getActivity(), 1, tagAliasBean);


                        ParamUtils.build()
                                .put("type", String.valueOf(1))
                                .put("serId", info.getData().getId() + "")
                                .put("phone", info.getData().getMobile())
                                .put("pwd", info.getData().getPassword())
                                .put("object", info.getData())
                                .create();

                    } else {

                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();

                        // With a non-zero status the reply is parsed by the role code sent. A code
                        // other than "1" or "2" changes nothing.
                        switch (type) {
                            case "1":
                                // For "1", it stores session type "emp", the user id and the
                                // phone, then sets alias "emp" plus the id and opens the employer
                                // main screen.
                                EmpUserInfo info = new Gson().fromJson(response, EmpUserInfo.class);
                                SessionUtils.putType("emp");
                                SessionUtils.putUserId(String.valueOf(info.getData().getId()));
                                SessionUtils.putEmphone(info.getData().getMobile());


                                tagAliasBean.action = 2;
                                tagAliasBean.alias = "emp" + info.getData().getId();
                                tagAliasBean.isAliasAction = true;
                                TagAliasOperatorHelper.getInstance().handleAction(getActivity(), 1, tagAliasBean);
                                IntentUtils.startAty(getActivity(), EmployerMainActivity.class);

                                break;
                            case "2":
                                // For "2", it stores session type "ser" and the user id but not
                                // the phone. It sets alias "ser" plus the id and opens the normal
                                // main screen.
                                SerUserInfo info1 = new Gson().fromJson(response, SerUserInfo.class);
                                SessionUtils.putType("ser");
                                SessionUtils.putUserId(String.valueOf(info1.getData().getId()));

                                tagAliasBean.action = 2;
                                tagAliasBean.alias = "ser" + info1.getData().getId();
                                tagAliasBean.isAliasAction = true;
                                TagAliasOperatorHelper.getInstance().handleAction(getActivity(), 1, tagAliasBean);
                                IntentUtils.startAty(getActivity(), NormalMainActivity.class);
                                break;
                        }
                    }

                } catch (JSONException e) {
                    // A JSON failure is only printed, so the session keeps the values it had
                    // before the switch.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
