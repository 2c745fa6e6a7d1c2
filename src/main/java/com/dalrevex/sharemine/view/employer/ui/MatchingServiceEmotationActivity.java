/*
 * Confirms an order for one chosen match person, works out the amount to pay and submits it.
 * initComponent reads the product, the chosen person and the order-type extras from the launching
 * intent and shows the base price. asyncRetrive then loads the points balance, the points
 * percentage and the insurance fee; each arrives on its own and stays at its default until its
 * response lands. The points field watcher and the insurance dialog both recompute realPrice from
 * the shared basePrice and discountAmount. Tapping tvAccount posts either a plain order or a
 * multipart order with images, chosen by emotionType, and a successful response opens OrderPayAty
 * with the new order's id, price and number.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.Insurance;
import com.dalrevex.sharemine.bean.emp.IntegalBalance;
import com.dalrevex.sharemine.bean.emp.IntegralY;
import com.dalrevex.sharemine.bean.emp.MatchList;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.bean.emp.SubmitInfo;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.MiddleView;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 匹配服务页面
 */

public class MatchingServiceEmotationActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvVoiceTime)
    TextView tvVoiceTime;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvImg)
    ImageView tvImg;
    /**
     * The person picked on the previous screen, read from the "server" extra; its id is sent as
     * serveId and its voice URL feeds the player.
     */
    private MatchList.DataBean.MatchPersonsBean server;
    /**
     * These fields are filled only for types 10, 11 and 14; for 12 and 13 they stay null and are
     * passed back unchanged when the list screen is reopened.
     */
    private String date;
    private String serviceTime;
    private String gender;
    /**
     * Read from the same "emotionType" extra, so for types 10 to 14 it equals emotionType; for any
     * other type it stays 0.
     */
    private int matchType;
    private String contactName;
    private String contactType;
    private String contact;
    /**
     * Read for both order groups and sent with either order call.
     */
    private String serviceRemark;
    @BindView(R.id.tvTotalPriceAccount)
    TextView tvTotalPriceAccount;
    /**
     * Created in initComponent, used only under the activity's monitor, then released and set to
     * null in onDestroy; the voice thread checks for null, so a tap that races with destruction
     * plays nothing.
     */
    private MediaPlayer mediaPlayer;
    //情绪类型
    private int emotionType;
    //图片
    private String email;
    /**
     * Local file paths from the intent for types 12 and 13; each non-empty one is uploaded by
     * expressionOrder.
     */
    private String img1, img2, img3, img4, img5, img6;
    private String matchNo;
    //页面数据
    private ProductDetail.DataBean dataBean;
    /**
     * Text form of basePrice: it starts as the product price and is rewritten after each insurance
     * toggle.
     */
    private String price;
    /**
     * No code on this screen assigns it, so it is sent as "0"; the voucher row is hidden in
     * findWidgets.
     */
    private String couponPrice = "0";
    private String insurePrice = "0";
    /**
     * Product price plus the insurance fee while insurance is selected. The points discount is
     * never folded in, so it can be subtracted afresh each time the discount changes.
     */
    private double basePrice = 0.0;

    //积分抵扣相关
    @BindView(R.id.etIntegralDiscount)
    EditText etIntegralDiscount;
    @BindView(R.id.tvIntegralDiscount)
    TextView tvIntegralDiscount;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.llSelectVoucher)
    LinearLayout llSelectVoucher;

    /**
     * Money value of the entered points, points × perCent / 100; reset to 0 whenever the field is
     * empty or over the balance.
     */
    private double discountAmount;
    /**
     * Points balance from integalBalance. It is 0 until that response arrives, so any positive
     * entry made earlier is rejected as over the balance.
     */
    private int integral;

    //实付款
    private double realPrice = 0.0;

    /**
     * Collected from etMark only for types 10, 11 and 14; expressionOrder sends no remark.
     */
    private String remark = "";
    /**
     * Points string sent as integralScore. It is set on each tvAccount tap before either order
     * call, which is why expressionOrder can read it from this field.
     */
    private String integralParams;
    /**
     * Money units per 100 points: 500 points at 10 give 50.0. It is 0 until integalPercent
     * answers, and a returned 0 is replaced by 1.
     */
    private int perCent;

    //保险
    private String insurance1 = "0";
    /**
     * True while insurance is ticked in the dialog; it presets the checkbox when the dialog
     * reopens and decides the insurance value expressionOrder sends.
     */
    private boolean isInIntro;
    @BindView(R.id.tvIntro)
    TextView tvIntro;
    @BindView(R.id.tvVoucherValue)
    TextView tvVoucherValue;
    @BindView(R.id.etMark)
    EditText etMark;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_matching_service_emotation);
    }

    @Override
    protected void findWidgets() {
        // Hiding the voucher row means no coupon can be picked here, which matches the fixed "无"
        // voucher label and couponPrice staying "0".
        llSelectVoucher.setVisibility(View.GONE);
    }

    /**
     * Reads everything this screen needs from the launching intent. The "object" and "server"
     * extras must be present because their getters are called directly, and the product price must
     * parse as a double or Double.parseDouble throws.
     */
    @Override
    protected void initComponent() {
        mediaPlayer = new MediaPlayer();
        emotionType = getIntent().getIntExtra("emotionType", 0);
        dataBean = (ProductDetail.DataBean) getIntent().getSerializableExtra("object");
        server = (MatchList.DataBean.MatchPersonsBean) getIntent().getSerializableExtra("server");

        // With a head picture URL, the image loader gets a sex-based default picture for both
        // option arguments ("女" picks the female one); without a URL, that default is shown
        // directly. getSex() must be non-null for either branch.
        if (server.getHeadPicUrl() != null) {
            if (server.getSex().equals("女")) {
                ImageLoader.getInstance().displayImage(server.getHeadPicUrl(), tvImg, UnionApplication.getSimpleOptions(R.mipmap.ic_feal, R.mipmap.ic_feal));
            } else {
                ImageLoader.getInstance().displayImage(server.getHeadPicUrl(), tvImg, UnionApplication.getSimpleOptions(R.mipmap.ic_maile, R.mipmap.ic_maile));
            }
        } else {
            if (server.getSex().equals("女")) {
                tvImg.setImageResource(R.mipmap.ic_feal);
            } else {
                tvImg.setImageResource(R.mipmap.ic_maile);
            }
        }

        // realPrice, basePrice and both price labels all start from the product price; for
        // example, "99.00" gives 99.0 and "¥99.00".
        price = dataBean.getPrice();
        //价格
        realPrice = Double.parseDouble(dataBean.getPrice());

        basePrice = Double.parseDouble(price);
        tvTotalPriceAccount.setText("¥" + price);
        tvTotalPrice.setText("¥" + price);

        // Only types 10, 11, 14 and 12, 13 read extras. Any other type leaves them all null, and
        // tvAccount then sends nothing because its switch has no matching case.
        switch (emotionType) {
            case 10:
            case 11:
            case 14:
                // Extras for the date-and-contact group; the llMatchServer branch writes the same
                // keys back.
                date = getIntent().getStringExtra("date");
                serviceTime = getIntent().getStringExtra("empSerTime");
                gender = getIntent().getStringExtra("gender");
                matchType = getIntent().getIntExtra("emotionType", 0);
                contactName = getIntent().getStringExtra("contactName");
                contactType = getIntent().getStringExtra("contactType");
                contact = getIntent().getStringExtra("contact");
                serviceRemark = getIntent().getStringExtra("serviceRemark");
                matchNo = getIntent().getStringExtra("matchNo");
                break;
            case 12:
            case 13:
                matchType = getIntent().getIntExtra("emotionType", 0);
                // Extras for the email-and-images group; any of img1 to img6 may be absent and is
                // then null.
                email = getIntent().getStringExtra("email");
                img1 = getIntent().getStringExtra("img1");
                img2 = getIntent().getStringExtra("img2");
                img3 = getIntent().getStringExtra("img3");
                img4 = getIntent().getStringExtra("img4");
                img5 = getIntent().getStringExtra("img5");
                img6 = getIntent().getStringExtra("img6");
                serviceRemark = getIntent().getStringExtra("serviceRemark");
                matchNo = getIntent().getStringExtra("matchNo");
                break;
        }

        // The voucher label is fixed to "无" (none), in line with the hidden voucher row.
        tvVoucherValue.setText("无");
        tvName.setText(server.getName());
        tvVoiceTime.setText(server.getVoiceTime() + " ″");

        // tvAge shows the person's past order count followed by "次", not an age.
        tvAge.setText(server.getHistoryOrderNum() + "次");

    }

    @Override
    protected void initListener() {
        super.initListener();
        etIntegralDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the setText("") calls inside it. Those calls
            // re-enter this method with an empty field, which resets discountAmount to 0 before
            // the outer call resumes.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etIntegralDiscount.getText().toString())) {

                    // BigInteger throws NumberFormatException for text that is not a whole number.
                    if ((new BigInteger(etIntegralDiscount.getText().toString()).compareTo(BigInteger.valueOf(integral)) > 0)) {
                        // For an entry over the balance, the discount is dropped, the field is
                        // cleared and both labels fall back to the undiscounted basePrice.
                        discountAmount = 0.0;
                        if (!TextUtils.isEmpty(etIntegralDiscount.getText().toString())) {
                            ToastUtils.custom("输入积分大于可用积分");
                            etIntegralDiscount.setText("");
                        }
                        tvIntegralDiscount.setText("¥" + "0.00");
                        tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(basePrice));
                    } else {

                        // The text already passed the BigInteger check, so it is a whole number.
                        // For example, 500 points with perCent 10 give 500 × 10 / 100 = 50.0.
                        discountAmount = MathUtils.saveTwoDecimal(Double.parseDouble(etIntegralDiscount.getText().toString()) * perCent / 100.0);

                        // The discount must leave a positive amount. With basePrice 40 and a 50.0
                        // discount, the field is cleared, the nested call sets discountAmount to
                        // 0, and the following label update shows the full 40.
                        if (basePrice - discountAmount <= 0) {
                            ToastUtils.custom("优惠金额大于或等于商品价格，暂不可抵扣");
                            etIntegralDiscount.setText("");
                        } else {
                            tvIntegralDiscount.setText("¥" + discountAmount);
                        }
                        tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(basePrice - discountAmount));
                    }

                } else {
                    // An empty field means no discount, so the total shown is basePrice itself.
                    discountAmount = 0.0;
                    if (!TextUtils.isEmpty(etIntegralDiscount.getText().toString())) {
                        ToastUtils.custom("输入积分大于可用积分");
                        etIntegralDiscount.setText("");
                    }
                    tvIntegralDiscount.setText("¥" + "0.00");
                    tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(basePrice));
                }

                // Only a positive result updates realPrice; otherwise realPrice keeps its last
                // value. For example, basePrice 99 with a 50.0 discount gives realPrice 49.0.
                if (MathUtils.saveTwoDecimal(basePrice - discountAmount) > 0) {
                    realPrice = MathUtils.saveTwoDecimal(basePrice - discountAmount);
                    tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(basePrice - discountAmount));
                }

            }
        });

    }

    /**
     * The three requests run independently and can finish in any order; each fills only its own
     * field (integral, perCent or insurance1).
     */
    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        integalBalance("center/emp/getIntegral", SessionUtils.getUserId());
        //积分抵扣
        integalPercent("emp/IntegalPercent", SessionUtils.getUserId());
        getInsurance("order/getInsurance");
    }

    @OnClick({R.id.ivVoice, R.id.llMatchServer, R.id.llServerDanger, R.id.tvAccount, R.id.tvMustKnow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivVoice:
                // Playback is prepared on a background thread that locks on the activity, the same
                // lock onDestroy takes, so the player cannot be released between reset and
                // prepareAsync.
                new Thread() {
                    @Override
                    public void run() {
                        synchronized (MatchingServiceEmotationActivity.this) {
                        try {
                            if (mediaPlayer != null && server.getVoiceFileUrl() != null) {
                                // reset returns the player to idle so a repeated tap can load the
                                // source again; playback starts in onPrepared once prepareAsync
                                // finishes.
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(MatchingServiceEmotationActivity.this, Uri.parse(server.getVoiceFileUrl()));
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });
                                mediaPlayer.prepareAsync();
                            }
                        } catch (IOException e) {
                            // After an IOException from setDataSource, the player is replaced with
                            // a fresh one so a later tap starts from a clean state.
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                        }
                        }
                    }
                }.start();
                break;
            //结算
            case R.id.tvAccount:
                // An empty points field is sent as "0" points, by every order type.
                if (TextUtils.isEmpty(etIntegralDiscount.getText().toString())) {
                    integralParams = "0";
                } else {
                    integralParams = etIntegralDiscount.getText().toString();
                }
                switch (emotionType) {

                    case 10:
                    case 11:
                    case 14:

                        // The server receives date and time as one string joined by a comma, for
                        // example "D" and "T" become "D,T".
                        String dateTime = date + "," + serviceTime;
                        remark = etMark.getText().toString();

                        // An empty tvIntro means insurance was not chosen, so "0.00" is sent.
                        String insuranceParam = insurance1;
                        if (tvIntro.getText().toString().isEmpty()) {
                            insuranceParam = "0.00";
                        }

                        // realPrice goes out as orderPrice and the undiscounted product price as
                        // productPrice, along with the points string as integralScore.
                        emotionalPerson("emp/emotionalOrder",
                                SessionUtils.getUserId(),
                                String.valueOf(server.getId()),
                                dateTime,
                                couponPrice,
                                dataBean.getCategory().getName(),
                                insuranceParam,
                                String.valueOf(realPrice),
                                dataBean.getPrice(),
                                serviceRemark,
                                gender,
                                contactName,
                                contactType,
                                contact,
                                String.valueOf(dataBean.getId()), matchNo, integralParams, remark);
                        break;

                    case 12:
                    case 13:
                        // Insurance is sent as insurance1 only while isInIntro is true, otherwise
                        // "0.00"; prices are sent as in the other branch.
                        expressionOrder("emp/expressionOrder", SessionUtils.getUserId(), String.valueOf(server.getId()),
                                email, dataBean.getCategory().getName(), isInIntro ? insurance1 : "0.00", String.valueOf(realPrice), dataBean.getPrice(),
                                serviceRemark, String.valueOf(dataBean.getId()), img1, img2, img3, img4, img5, img6, matchNo);
                        break;
                }

                break;
            case R.id.llMatchServer:
                // Reopens the list screen with the same extras this screen received, so another
                // person can be picked for the same request; only the first group adds "book".
                ParamUtils params = ParamUtils.build();
                switch (emotionType) {

                    case 10:
                    case 11:
                    case 14:
                        params.put("date", date);
                        params.put("empSerTime", serviceTime);
                        params.put("gender", gender);
                        params.put("emotionType", matchType);
                        params.put("object", dataBean);
                        params.put("contactName", contactName);
                        params.put("contactType", contactType);
                        params.put("contact", contact);
                        params.put("serviceRemark", serviceRemark);
                        params.put("book", "book");
                        break;

                    case 12:
                    case 13:

                        params.put("object", dataBean);
                        params.put("email", email);
                        params.put("img1", img1);
                        params.put("img2", img2);
                        params.put("img3", img3);
                        params.put("img4", img4);
                        params.put("img5", img5);
                        params.put("img6", img6);
                        params.put("serviceRemark", serviceRemark);
                        params.put("emotionType", emotionType);
                        break;
                }
                IntentUtils.startAtyWithParams(this, MatchingServiceEmotionListActivity.class, params.create());
                break;
            case R.id.llServerDanger:
                showDialog();
                break;

            //必读项目
            case R.id.tvMustKnow:
                IntentUtils.startAty(this, ServiceCoverageActivity.class);
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shares the voice thread's lock, and nulling the player makes any later voice thread skip
        // playback.
        synchronized (this) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Opens the insurance dialog with the checkbox preset from isInIntro. Ticking adds insurance1
     * to basePrice and unticking removes it: basePrice 99 with a fee of "5" becomes 104, and with
     * a 50.0 discount realPrice becomes 54.0.
     */
    public void showDialog() {
        final MiddleView middleView = new MiddleView(this, R.layout.panel_must_know);
        TextView cancelView = middleView.getView().findViewById(R.id.tvCancel);
        TextView confirmView = middleView.getView().findViewById(R.id.tvConfirm);
        final CheckBox tvCk = middleView.getView().findViewById(R.id.tvCk);
        // The label and the price change use insurance1 as last fetched; before getInsurance
        // answers, it is "0" and toggling leaves the price unchanged.
        tvCk.setText("保险费" + insurance1 + "元");

        tvCk.setChecked(isInIntro);

        tvCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvCk.isChecked()) {
                    isInIntro = true;
                    tvIntro.setText("保险费" + insurance1 + "元");
                    basePrice += Double.parseDouble(insurance1);
                    price = String.valueOf(basePrice);
                    tvTotalPriceAccount.setText("¥" + price);
                } else {
                    // Unticking removes the fee and clears tvIntro, which tvAccount reads as no
                    // insurance for types 10, 11 and 14.
                    basePrice -= Double.parseDouble(insurance1);
                    price = String.valueOf(basePrice);
                    tvTotalPriceAccount.setText("¥" + price);
                    isInIntro = false;
                    tvIntro.setText("");
                }


                // When basePrice minus the discount is 0 or less, realPrice is set to 0.1 and the
                // label shows "¥0.1".
                if (MathUtils.saveTwoDecimal(basePrice - discountAmount) > 0) {
                    realPrice = MathUtils.saveTwoDecimal(basePrice - discountAmount);
                    tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(basePrice - discountAmount));
                } else {
                    realPrice = 0.1;
                    tvTotalPriceAccount.setText("¥0.1");
                }

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel undoes a ticked box, so cancelling leaves the order without insurance
                // even if it was chosen on an earlier opening of the dialog.
                if (tvCk.isChecked()) {
                    isInIntro = false;
                    basePrice -= Double.parseDouble(insurance1);
                    tvIntro.setText("");
                    price = String.valueOf(basePrice);
                    tvTotalPriceAccount.setText("¥" + price);
                }

                if (MathUtils.saveTwoDecimal(basePrice - discountAmount) > 0) {
                    realPrice = MathUtils.saveTwoDecimal(basePrice - discountAmount);
                    tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(basePrice - discountAmount));
                } else {
                    realPrice = 0.1;
                    tvTotalPriceAccount.setText("¥0.1");
                }

                middleView.dismissMiddleView();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only closes the dialog, keeping whatever the checkbox set.
                middleView.dismissMiddleView();
            }
        });

        middleView.showModdleView(true);
    }


    //保险
    protected void getInsurance(String httpUrl) {
        // Posts an empty parameter map. On success, insurance1 takes the fee string from the
        // response; failures keep the previous value, which is "0" at first.
        Map<String, String> map = new HashMap<>();
        ApiCall.callPost(httpUrl, map, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void useFull(String content) {
                Insurance insurance = new Gson().fromJson(content, Insurance.class);
                insurance1 = insurance.getData().getInsurance();
            }

            @Override
            public void error(String content) {

            }
        });
    }

    private void emotionalPerson(String httpUrl, String empId, String serveId, String serviceTime,
                                 String couponPrice, String productName, String insurePrice, String orderPrice,
                                 String productPrice, String serviceRemark, String sex, String contactName, String contactType,
                                 String contact, String productId, String matchNo, String integralScore, String remark) {


        // Each argument goes out under its own key; an intent extra that was absent is put into
        // the map as null.
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        map.put("serveId", serveId);
        map.put("serviceTime", serviceTime);
        map.put("couponPrice", couponPrice);
        map.put("productName", productName);
        map.put("insurePrice", insurePrice);
        map.put("orderPrice", orderPrice);
        map.put("productPrice", productPrice);
        map.put("serviceRemark", serviceRemark);
        map.put("sex", sex);
        map.put("contactName", contactName);
        map.put("contactType", contactType);
        map.put("contact", contact);
        map.put("productId", productId);
        map.put("matchNo", matchNo);
        map.put("integralScore", integralScore);
        map.put("remark", remark);


        ApiCall.callPost(httpUrl, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is tagged "emotionalPerson", and every outcome below
                // dismisses it by the same tag.
                DialogUtils.showLoading(MatchingServiceEmotationActivity.this, "emotionalPerson");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("emotionalPerson");
            }

            @Override
            public void useFull(String content) {
                DialogUtils.dismissLoading("emotionalPerson");
                ToastUtils.custom("提交成功");
                // The payment screen gets the server's order id, number and orderPrice (not the
                // local realPrice), plus the product's category name.
                SubmitInfo submitInfo = new Gson().fromJson(content, SubmitInfo.class);
                ParamUtils param2 = ParamUtils.build();
                param2.put("orderId", submitInfo.getData().getId());
                param2.put("price", submitInfo.getData().getOrderPrice());
                param2.put("orderNo", submitInfo.getData().getOrderNo());
                param2.put("categoryName", dataBean.getCategory().getName());
                IntentUtils.startAtyWithParams(MatchingServiceEmotationActivity.this, OrderPayAty.class, param2.create());
            }

            @Override
            public void error(String content) {
                // Shows the server's error text, then closes the loading dialog.
                ToastUtils.custom(content);
                DialogUtils.dismissLoading("emotionalPerson");
            }
        });


    }


    //图片
    private void expressionOrder(String httpUrl, String empId, String serveId, String email, String productName, String insurePrice,
                                 String orderPrice, String productPrice, String serviceRemark,
                                 String cateId, String img1, String img2, String img3, String img4, String img5, String img6, String matchNo) {

        // Text fields go in one map and files in a second, keyed file1 to file6. Only non-empty
        // paths are added, so a missing image sends no file part. dataBean's id is sent under the
        // key cateId.
        Map<String, String> map = new HashMap<>();
        Map<String, File> file = new HashMap<>();
        map.put("empId", empId);
        map.put("serveId", serveId);
        map.put("email", email);
        map.put("serviceRemark", serviceRemark);
        map.put("productName", productName);
        map.put("insurePrice", insurePrice);
        map.put("orderPrice", orderPrice);
        map.put("productPrice", productPrice);
        map.put("cateId", cateId);
        map.put("matchNo", matchNo);
        // The points taken off orderPrice are spent, as on the other emotion orders.
        map.put("integralScore", integralParams);

        if (!TextUtils.isEmpty(img1)) {
            File ima1 = new File(img1);
            file.put("file1", new File(img1));
        }

        if (!TextUtils.isEmpty(img2)) {
            File ima2 = new File(img2);
            file.put("file2", new File(img2));
        }

        if (!TextUtils.isEmpty(img3)) {
            File ima3 = new File(img3);
            file.put("file3", new File(img3));
        }

        if (!TextUtils.isEmpty(img4)) {
            File ima4 = new File(img4);
            file.put("file4", new File(img4));
        }

        if (!TextUtils.isEmpty(img5)) {
            File ima5 = new File(img5);
            file.put("file5", new File(img5));
        }

        if (!TextUtils.isEmpty(img6)) {
            File ima6 = new File(img6);
            file.put("file6", new File(img6));
        }

        // This is a multipart upload through ApiCall.callUploadFilePost, with the same
        // loading-dialog pattern tagged "expressionOrder".
        ApiCall.callUploadFilePost(httpUrl, map, file, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MatchingServiceEmotationActivity.this, "expressionOrder");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("expressionOrder");
            }

            @Override
            public void useFull(String content) {
                DialogUtils.dismissLoading("expressionOrder");
                ToastUtils.custom("提交成功");

                // Unlike emotionalPerson, no categoryName is passed on to the payment screen.
                SubmitInfo submitInfo = new Gson().fromJson(content, SubmitInfo.class);
                ParamUtils param3 = ParamUtils.build();
                param3.put("orderId", submitInfo.getData().getId());
                param3.put("price", submitInfo.getData().getOrderPrice());
                param3.put("orderNo", submitInfo.getData().getOrderNo());

                IntentUtils.startAtyWithParams(MatchingServiceEmotationActivity.this, OrderPayAty.class, param3.create());
            }

            @Override
            public void error(String content) {
                // Server errors only close the loading dialog; no message is shown.
                DialogUtils.dismissLoading("expressionOrder");
            }
        });
    }


    //积分抵扣（积分值）
    private void integalBalance(String httpUrl, String empId) {
        // On success, integral takes the returned balance and the label shows it followed by "积分";
        // a failure leaves integral at its previous value.
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        ApiCall.callPost(httpUrl, map, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void useFull(String content) {
                IntegralY integralY = new Gson().fromJson(content, IntegralY.class);
                integral = integralY.getData().getIntegral();
                tvIntegral.setText(String.valueOf(integral) + "积分");
            }

            @Override
            public void error(String content) {
            }
        });
    }

    //积分抵扣（抵扣比例）
    private void integalPercent(String httpUrl, String empId) {
        // On success, perCent takes the returned integer. A 0 becomes 1, so 100 points are still
        // worth 1.0 rather than nothing; failures leave perCent unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        ApiCall.callPost(httpUrl, map, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void useFull(String content) {
                IntegalBalance integalBalance = new Gson().fromJson(content, IntegalBalance.class);
                //积分抵扣
                perCent = integalBalance.getData();
                if (perCent == 0) {
                    perCent = 1;
                }
            }

            @Override
            public void error(String content) {
            }
        });
    }

}
