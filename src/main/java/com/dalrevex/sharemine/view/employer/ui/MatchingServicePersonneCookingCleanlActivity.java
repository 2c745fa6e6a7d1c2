/*
 * Builds the order-confirmation screen for a matched service person: it shows that person's
 * profile and the price for the chosen product and quantity, lets the user apply points, a voucher
 * and optional insurance, and submits the order. Booking data arrives as Intent extras read in
 * initComponent, while asyncRetrive fetches the points balance, the points-to-money percentage and
 * the insurance fee. The field mul holds the running base amount. The points watcher, the
 * insurance dialog and the voucher result each recompute realPrice and the shown total from mul,
 * integralDiscount, voucherPrice, insurance1 and type. Submitting posts realPrice together with
 * the booking fields, and on success opens the payment screen with the order data the server
 * returned.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Order confirmation screen; pricing state lives in the fields below and is shared by the text
 * watcher, the insurance dialog callbacks and onActivityResult.
 */
public class MatchingServicePersonneCookingCleanlActivity extends BaseActivity {


    @BindView(R.id.tvTrustValue)
    TextView tvTrustValue;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.etIntegralDiscount)
    EditText etIntegralDiscount;
    @BindView(R.id.tvIntegralDiscount)

    TextView tvIntegralDiscount;
    @BindView(R.id.etMark)
    EditText etMark;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvVoucherValue)
    TextView tvVoucherValue;
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvTotalPriceAccount)
    TextView tvTotalPriceAccount;
    @BindView(R.id.tvIntro)
    TextView tvIntro;

    /**
     * Forwarded unchanged as "matchtype" when the user goes back to pick another person.
     */
    private int matchType;

    private ProductDetail.DataBean product;
    /**
     * Quantity as a string; multiplied by the product's minimum price and sent as "amount".
     */
    private String value = "0";
    /**
     * Running base amount: price times quantity, plus insurance1 while insurance is ticked. It is
     * changed in place by the dialog handlers.
     */
    private double mul = 0;
    private String empServiceTime;//服务时间
    private String isVedio;
    private String currentDate;
    private String isTrusteeship;
    private String expectTime;
    private String trusteeContent;
    private String addressId;
    private String lat = "";
    private String lon = "";
    private String matchNo;
    private String totalPrice; // 总价
    private MatchList.DataBean.MatchPersonsBean item;
    private String reMark = "";
    /**
     * Points balance from the server; the points field rejects any entry above it, so it stays 0
     * and blocks all input until the balance response arrives.
     */
    private int integral;
    private int pos;
    /**
     * Money value of the entered points, recomputed by the text watcher and subtracted in every
     * total formula.
     */
    private double integralDiscount;
    private String integralParams;//抵扣积分

    /**
     * Stays null until a voucher is returned, and is then left out of the submit request.
     */
    private String couponId;
    private String voucherPrice = "0";//代表全部抵用金额
    private String voucherPriceMin = "0";//除去保险费可抵用金额
    /**
     * Payable amount sent as "orderPrice"; every recompute floors it at 0.1 instead of letting it
     * reach zero or go negative.
     */
    private double realPrice = 0;
    /**
     * Percentage of a point's money value; 0 until integalPercent succeeds, which makes every
     * points discount 0 until then.
     */
    private int perCent;
    /**
     * Insurance fee as text from the server; it is parsed with Double.parseDouble wherever it is
     * added or removed.
     */
    private String insurance1 = "0";
    /**
     * Set only after getInsurance succeeds; showDialog refuses to open before that.
     */
    private boolean insuranceLoaded;
    /**
     * Price times quantity fixed at start; it is passed to the voucher picker so the voucher is
     * chosen against the amount without insurance.
     */
    private double orderPrice;

    /**
     * Mirrors the dialog checkbox and selects whether the type-2 formulas add insurance1.
     */
    private boolean isInIntro;// 是否需要保险
    /**
     * Voucher type returned by the picker; 2 switches every total formula to a voucherPrice-based
     * calculation.
     */
    private int type = 0;

    @Override
    protected void initComponent() {
        tvVoucherValue.setText("");
        // The "object" and "product" extras are dereferenced below without null checks, so the
        // launching screen must supply both.
        item = (MatchList.DataBean.MatchPersonsBean) getIntent().getSerializableExtra("object");
        product = (ProductDetail.DataBean) getIntent().getSerializableExtra("product");
        value = getIntent().getStringExtra("value");
        empServiceTime = getIntent().getStringExtra("empServiceTime");
        isVedio = getIntent().getStringExtra("isVedio");
        currentDate = getIntent().getStringExtra("currentDate");
        isTrusteeship = getIntent().getStringExtra("isTrusteeship");
        expectTime = getIntent().getStringExtra("expectTime");
        trusteeContent = getIntent().getStringExtra("trusteeContent");
        addressId = getIntent().getStringExtra("addressId");
        matchNo = getIntent().getStringExtra("matchNo");
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        pos = getIntent().getIntExtra("pos", 0);
        matchType = getIntent().getIntExtra("matchtype", 0);
        if (item.getName() != null) {
            tvName.setText(item.getName());
        }
        if (item.getHeadPicUrl() != null) {
            int defaultRe;
            // Picks the placeholder image by comparing the sex value with a fixed string; getSex()
            // must be non-null here.
            if (item.getSex().equals("女")) {
                defaultRe = R.mipmap.ic_feal;
            } else {
                defaultRe = R.mipmap.ic_maile;
            }
            ImageLoader.getInstance().displayImage(item.getHeadPicUrl(), ivImg, UnionApplication.getSimpleOptions(defaultRe, defaultRe));
        } else {
            if (item.getSex().equals("女")) {
                ivImg.setImageResource(R.mipmap.ic_feal);
            } else {
                ivImg.setImageResource(R.mipmap.ic_maile);
            }
        }
        // The trust score drives both the progress bar and the text label below it.
        pbProgress.setProgress(item.getTrust());
        tvOrderNum.setText("历史接单：" + item.getHistoryOrderNum() + "次");
        tvTrustValue.setText(item.getTrust() + "分");
        // For example, minPrice "50" and value "2" give mul 100.0, so both totals show "¥100.0".
        // Both strings must be numeric, because parseDouble throws on null or non-numeric text.
        mul = MathUtils.mul(Double.parseDouble(product.getMinPrice()) , Double.parseDouble(value));
        // realPrice and orderPrice start equal to the base amount; only realPrice is recomputed
        // later.
        realPrice = mul;
        orderPrice = mul;
        totalPrice = String.valueOf(mul);
        tvTotalPrice.setText("¥" + totalPrice);
        tvTotalPriceAccount.setText("¥" + totalPrice);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_matching_service_personne_cooking_cleanl);
    }

    @Override
    protected void initListener() {


        // Only afterTextChanged does work. It validates the entered points, converts them to money
        // and then recomputes the payable total.
        etIntegralDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // BigInteger parses the text, so a long digit string is compared with the balance
                // without overflowing int; text that is not a number makes the constructor throw.
                if (!TextUtils.isEmpty(etIntegralDiscount.getText().toString()) && new BigInteger(etIntegralDiscount.getText().toString()).compareTo(BigInteger.valueOf(integral)) <= 0) {

                    // Converts points to money by the server percentage, for example 500 points at
                    // perCent 10 gives 500 * 10 / 100 = 50.0.
                    integralDiscount = MathUtils.saveTwoDecimal(Double.parseDouble(etIntegralDiscount.getText().toString()) * perCent / 100);
                    // The discount must stay strictly below mul. Clearing the field re-enters this
                    // watcher with empty text, which resets integralDiscount to 0 in the else
                    // branch.
                    if (mul - integralDiscount > 0) {
                        tvIntegralDiscount.setText("¥" + integralDiscount);
                    } else {
                        ToastUtils.custom("优惠金额大于或等于商品价格，暂不可抵扣");
                        etIntegralDiscount.setText("");
                    }


                } else {
                    integralDiscount = 0;
                    // The toast appears only for an over-balance entry. Once the text is cleared,
                    // the re-entered watcher takes this branch again with empty text, and only
                    // zeroes the discount and the label.
                    if (!TextUtils.isEmpty(etIntegralDiscount.getText().toString())) {
                        ToastUtils.custom("输入积分大于可用积分");
                        etIntegralDiscount.setText("");
                    }
                    tvIntegralDiscount.setText("¥0.00");
                }

                if (type != 2) {
                    // Without a type-2 voucher, payable = mul - points discount - voucherPrice.
                    // As in the dialog and voucher paths, a non-positive result floors realPrice
                    // and the shown total at 0.1.
                    if (MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice)) > 0) {
                        realPrice = MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice));
                        tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice)));
                    } else {
                        realPrice = 0.1;
                        tvTotalPriceAccount.setText("¥0.1");
                    }
                } else {
                    // With a type-2 voucher the base is voucherPrice instead of mul, with
                    // insurance1 added while insurance is ticked. For example, voucherPrice "80",
                    // insurance "5" and discount 10 give 75.0.
                    if (MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount) > 0) {
                        if (isInIntro) {
                            realPrice = MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) + Double.parseDouble(insurance1) - integralDiscount);
                            tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) + Double.parseDouble(insurance1) - integralDiscount));
                        } else {
                            realPrice = MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount);
                            tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount));
                        }
                    } else {
                        realPrice = 0.1;
                        tvTotalPriceAccount.setText("¥0.1");
                    }
                }

            }
        });

    }

    @Override
    protected void findWidgets() {

    }

    /**
     * Routes the four bound clicks: re-matching, the insurance dialog, the coverage notice and
     * order submission.
     */
    @OnClick({R.id.llMatchServer, R.id.llServerDanger,R.id.tvMustKnow,R.id.tvAccount})
    public void onClick(View view) {
        switch (view.getId()) {
            // Reopens the matching list with the same booking parameters so another person can be
            // picked, together with a fixed "book" marker.
            case R.id.llMatchServer:
                ParamUtils utils = ParamUtils.build();
                utils.put("object", product);
                utils.put("value", value);
                utils.put("time", empServiceTime);
                utils.put("book", "book");
                utils.put("matchtype", matchType);
                utils.put("isVedio", isVedio);
                utils.put("currentDate", currentDate);
                utils.put("isTrusteeship", isTrusteeship);
                utils.put("expectTime", expectTime);
                utils.put("trusteeContent", trusteeContent);
                utils.put("addressId", addressId);
                utils.put("addressId", addressId);
                utils.put("lat", lat);
                utils.put("lon", lon);
                utils.put("matchNo", matchNo);
                IntentUtils.startAtyWithParams(this, MatchingServiceListActivity.class, utils.create());
                break;
            case R.id.llServerDanger:
                showDialog();
                break;
            case R.id.tvMustKnow:
                IntentUtils.startAty(this, ServiceCoverageActivity.class);
                break;
            case R.id.tvAccount:
                // Collects the submit fields. The service time is sent as currentDate and
                // empServiceTime joined by a comma.
                String needVideo = isVedio;
                String serviceTime = currentDate + "," + empServiceTime;
                String amount = value;

                // Without a quantity the order is not sent; this guard only catches null, since an
                // empty string passes.
                if (amount == null) {
                    ToastUtils.custom("请选择服务数量");
                    return;
                }

                String productPicId = "";
                // The first picture's id is sent when one exists, otherwise an empty string;
                // getPictures() must not be null.
                if (product.getPictures().size() > 0) {
                    productPicId = String.valueOf(product.getPictures().get(0).getId());
                }

                // An empty points field sends an empty string, not "0".
                if (TextUtils.isEmpty(etIntegralDiscount.getText().toString())) {
                    integralParams = "";
                } else {
                    integralParams = etIntegralDiscount.getText().toString();
                }
                reMark = etMark.getText().toString();
                // An empty tvIntro means insurance was never chosen or was cancelled, and then
                // "0.00" is sent as the insurance fee.
                String insurePrice = insurance1;
                if (tvIntro.getText().toString().isEmpty()) {
                    insurePrice = "0.00";
                }

                String couponPrice = "";
                // A type-2 voucher sends voucherPriceMin as the coupon amount, and any other type
                // sends voucherPrice.
                if (type == 2) {
                    couponPrice = voucherPriceMin;
                } else {
                    couponPrice = voucherPrice;
                }
                // Argument order maps the minimum price onto submitOrder's orderPrice parameter,
                // which is posted as "productPrice", and realPrice onto its productPrice
                // parameter, which is posted as "orderPrice".
                submitOrder("emp/submitOrder", product.getMinPrice(), insurePrice, amount, String.valueOf(realPrice), couponPrice, SessionUtils.getUserId(),
                        lat, lon, needVideo, serviceTime, String.valueOf(product.getId()), product.getName(), trusteeContent, isTrusteeship
                        , String.valueOf(item.getId()), expectTime, addressId, productPicId, integralParams, couponId, String.valueOf(integralDiscount), matchNo, reMark);
                break;

        }
    }

    /**
     * Shows the insurance choice. If the fee is not loaded yet, it starts a new fetch and returns,
     * and the user has to tap again.
     */
    public void showDialog() {
        if (!insuranceLoaded) {
            ToastUtils.custom("暂未获取到保险费，请稍后重试");
            getInsurance("order/getInsurance");
            return;
        }


        MiddleView middleView = new MiddleView(this, R.layout.panel_must_know);
        TextView tvCancel = (TextView) middleView.getView().findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
        CheckBox tvCk = (CheckBox) middleView.getView().findViewById(R.id.tvCk);
        // The label and the checked state are taken from the current fields, so reopening the
        // dialog keeps the earlier choice.
        tvCk.setText("保险费" + insurance1 + "元");
        tvCk.setChecked(isInIntro);
        tvCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking adds the fee to mul and fills tvIntro, whose text later decides whether
                // the fee is submitted. For example, mul 100.0 with insurance "5" becomes 105.0.
                if (tvCk.isChecked()) {
                    isInIntro = true;
                    tvIntro.setText("保险费" + insurance1 + "元");
                    mul += Double.parseDouble(insurance1);
                    totalPrice = String.valueOf(mul);
                } else {
                    mul -= Double.parseDouble(insurance1);
                    totalPrice = String.valueOf(mul);
                    tvTotalPriceAccount.setText("¥" + totalPrice);
                    isInIntro = false;
                    tvIntro.setText("");
                }

                // Recomputes the payable amount with the same formulas as the points watcher,
                // flooring it at 0.1.
                if (type != 2) {
                    if (MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice)) > 0) {
                        realPrice = MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice));
                        tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice)));
                    } else {
                        realPrice = 0.1;
                        tvTotalPriceAccount.setText("¥0.1");
                    }
                } else {
                    // For a type-2 voucher this total is voucherPrice plus insurance1 less the
                    // points discount.
                    if (MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) + Double.parseDouble(insurance1) - integralDiscount) > 0) {
                        realPrice = MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) + Double.parseDouble(insurance1) - integralDiscount);
                        tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) + Double.parseDouble(insurance1) - integralDiscount));
                    } else {
                        realPrice = 0.1;
                        tvTotalPriceAccount.setText("¥0.1");
                    }
                }

            }
        });
        // Cancelling while the box is ticked takes the fee back out of mul, clears tvIntro and
        // recomputes the total before closing.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvCk.isChecked()) {
                    isInIntro = false;
                    mul -= Double.parseDouble(insurance1);
                    tvIntro.setText("");
                    totalPrice = String.valueOf(mul);

                    if (type != 2) {
                        if (MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice)) > 0) {
                            realPrice = MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice));
                            tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice)));
                        } else {
                            realPrice = 0.1;
                            tvTotalPriceAccount.setText("¥0.1");
                        }
                    } else {
                        if (MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount) > 0) {
                            realPrice = MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount);
                            tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount));
                        } else {
                            realPrice = 0.1;
                            tvTotalPriceAccount.setText("¥0.1");
                        }
                    }
                }
                middleView.dismissMiddleView();
            }
        });
        // Confirm only closes the dialog and keeps whatever the checkbox handler already applied.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                middleView.dismissMiddleView();
            }
        });
        middleView.showModdleView(true);
    }

    /**
     * Handles the points row and the voucher row; tapping the points row does nothing.
     */
    @OnClick({R.id.llIntegral, R.id.llSelectVoucher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llIntegral:
                break;
            case R.id.llSelectVoucher:
                // The voucher picker receives the second-level category name, the product id and
                // orderPrice, and its result comes back under request code 1001.
                ParamUtils utils = ParamUtils.build();
                utils.put("cateName", product.getCategory().getSecondType().getName());
                utils.put("productId", product.getId());
                utils.put("price", String.valueOf(orderPrice));
                IntentUtils.startAtyForResult(this, UserVoucherActivity.class, 1001, utils.create());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing; only RESULT_OK with request code 1001 updates the
        // voucher state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    couponId = data.getStringExtra("couponId");
                    voucherPrice = data.getStringExtra("voucherPrice");
                    String desc = data.getStringExtra("desc");
                    // A missing "type" extra counts as 0, that is, a voucher that is not type 2.
                    type = data.getIntExtra("type", 0);
                    tvVoucherValue.setText(desc);
                    // voucherPrice from the result must be numeric, because each formula parses
                    // it.
                    if (type != 2) {
                        if (MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice)) > 0) {
                            realPrice = MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice));
                            tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(mul - integralDiscount - Double.parseDouble(voucherPrice)));
                        } else {
                            realPrice = 0.1;
                            tvTotalPriceAccount.setText("¥0.1");
                        }
                    } else {
                        // voucherPriceMin is updated only for type-2 vouchers, and it is the value
                        // sent as couponPrice for them.
                        voucherPriceMin = data.getStringExtra("voucherPriceMin");
                        if (MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount) > 0) {
                            if (isInIntro) {
                                realPrice = MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) + Double.parseDouble(insurance1) - integralDiscount);
                                tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) + Double.parseDouble(insurance1) - integralDiscount));
                            } else {
                                realPrice = MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount);
                                tvTotalPriceAccount.setText("¥" + MathUtils.saveTwoDecimal(Double.parseDouble(voucherPrice) - integralDiscount));
                            }
                        } else {
                            realPrice = 0.1;
                            tvTotalPriceAccount.setText("¥0.1");
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Fires three independent requests whose responses may arrive in any order; until each one
     * succeeds, its field keeps its default value.
     */
    @Override
    protected void asyncRetrive() {
        integalBalance("center/emp/getIntegral", SessionUtils.getUserId());
        integalPercent("emp/IntegalPercent", SessionUtils.getUserId());
        getInsurance("order/getInsurance");
    }

    /**
     * Posts an empty body. On success it stores the fee and marks it loaded; both failure
     * callbacks are empty, so the flag stays false and showDialog fetches again.
     */
    protected void getInsurance(String url) {
        Map map = new HashMap();

        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String s) {
                Insurance insurance = new Gson().fromJson(s, Insurance.class);
                insurance1 = insurance.getData().getInsurance();
                insuranceLoaded = true;
            }

            @Override
            public void error(String code) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * Posts the order form. The parameter names differ from the keys they are posted under, so
     * check the key when changing a value.
     */
    private void submitOrder(String url, String orderPrice, String insurePrice, String amount,
                             String productPrice, String couponPrice, String empId, String lat, String lon,
                             String needVideo, String serviceTime, String productId, String productName,
                             String trusteeContent, String isTrusteeship, String serveId, String expectTime,
                             String addressId, String productPicId, String integralScore, String couponId
            , String integralPrice, String matchNo, String remark
    ) {

        Map map = new HashMap();

        map.put("productPrice", orderPrice);
        map.put("insurePrice", insurePrice);
        map.put("amount", amount);
        map.put("orderPrice", productPrice);
        map.put("couponPrice", couponPrice);
        map.put("empId", empId);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("needVideo", needVideo);
        map.put("serviceTime", serviceTime);
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("trusteeContent", trusteeContent);
        map.put("isTrusteeship", isTrusteeship);
        map.put("serveId", serveId);
        map.put("expectTime", expectTime);
        // Products whose second-level category type is "2" send the address id as "carAddressId",
        // and all others send it as "addressId".
        if (product.getCategory().getSecondType().getType().equals("2")) {
            map.put("carAddressId", addressId);
        } else {
            map.put("addressId", addressId);
        }
        map.put("productPicId", productPicId);
        map.put("integralScore", integralScore);
        if (couponId != null) {
            map.put("couponId", couponId);
        }
        map.put("integralPrice", integralPrice);
        map.put("matchNo", matchNo);
        map.put("remark", remark);
        // The loading dialog is keyed "submitOrder"; onError, error and useFull each dismiss that
        // same key.
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MatchingServicePersonneCookingCleanlActivity.this, "submitOrder");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("submitOrder");
                ToastUtils.custom("网络异常，订单提交失败");
            }


            @Override
            public void useFull(String s) {
                DialogUtils.dismissLoading("submitOrder");
                ToastUtils.custom("提交成功");
                // On success the server's order id, price and order number, plus the category
                // name, are passed to the payment screen.
                SubmitInfo submitInfo = new Gson().fromJson(s, SubmitInfo.class);
                ParamUtils utils = ParamUtils.build();
                utils.put("orderId", submitInfo.getData().getId());
                utils.put("price", submitInfo.getData().getOrderPrice());
                utils.put("orderNo", submitInfo.getData().getOrderNo());
                utils.put("categoryName", product.getCategory().getName());
                IntentUtils.startAtyWithParams(MatchingServicePersonneCookingCleanlActivity.this, OrderPayAty.class, utils.create());
            }

            @Override
            public void error(String code) {
                super.error(code);
                DialogUtils.dismissLoading("submitOrder");
            }
        });

    }


    /**
     * Loads the points balance that caps the points input and labels it next to the points row;
     * failures leave integral at 0.
     */
    private void integalBalance(String url, String empId) {

        Map map = new HashMap();
        map.put("empId", empId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String s) {
                IntegralY integralY = new Gson().fromJson(s, IntegralY.class);
                integral = integralY.getData().getIntegral();
                tvIntegral.setText(String.valueOf(integral) + "积分");
            }

            @Override
            public void error(String code) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Loads the conversion percentage. A returned 0 is replaced by 100, so 100 points then give
     * 100 * 100 / 100 = 100.0 of discount.
     */
    private void integalPercent(String url, String empId) {

        Map map = new HashMap();
        map.put("empId", empId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String s) {
                IntegalBalance balance = new Gson().fromJson(s, IntegalBalance.class);
                perCent = balance.getData();
                if (perCent == 0) {
                    perCent = 100;
                }
            }

            @Override
            public void error(String code) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
