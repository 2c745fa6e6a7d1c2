/*
 * Lists the signed-in employer's cars and lets the user add, edit, delete or mark one as the
 * default. When the screen is opened with a "type" extra of "16", tapping a row returns that car
 * to the caller instead. asyncRetrive posts the user id to the car-list endpoint and hands the
 * parsed list to the adapter. Each row's controls either open AddCarAty for a result under request
 * code 1001, or post a delete or save request. A successful delete or default change, or an add or
 * edit that returns RESULT_OK, ends in a fresh list fetch, so rows are always redrawn from the
 * server's data and never patched locally. Each request shows a loading dialog under its own tag
 * and dismisses it under that same tag on success and on both failure callbacks.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.sharemine.bean.emp.MyCar;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MyCarAty extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Row adapter over the server's car beans. It is created in initComponent and its whole data
     * set is replaced by setDatas after each list fetch.
     */
    private BaseQuickAdapter<MyCar.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_car);

    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // convert binds one car to one row. The listeners are attached again on every bind and
        // capture that call's final item, so a click always acts on the car the row currently
        // shows.
        adapter = new BaseQuickAdapter<MyCar.DataBean>(this, R.layout.item_car) {
            // The start-side compound drawable call below is only available from API 17, which is
            // why convert carries this annotation.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void convert(BaseViewHolder helper, final MyCar.DataBean item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_phone, item.getMobile());
                helper.setText(R.id.tvModel, item.getBrand());
                helper.setText(R.id.tvColor, item.getColor());
                helper.setText(R.id.tvCarNum, item.getCarNum());
                // The address line is the detail string joined directly to the door number, with
                // no separator between them.
                helper.setText(R.id.tv_address, item.getAddressDetail() + item.getDoorNum());
                final TextView textView = helper.getView(R.id.cb_set);

                // isDefaultX chooses between two icon and label pairs, so the same view reads as
                // either the current default or an offer to make this car the default.
                if (item.isDefaultX()) {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_order_pay_o, 0, 0, 0);
                    textView.setText("默认车辆");

                } else {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_order_pay_f, 0, 0, 0);
                    textView.setText("设为默认车辆");
                }

                helper.setOnClickListener(R.id.tv_compile, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit path: type "1" with the whole car bean under "object". The add
                        // button sends type "0" with no bean. Both use request code 1001, which
                        // onActivityResult checks.
                        ParamUtils paramUtils = ParamUtils.build();
                        paramUtils.put("type", "1");
                        paramUtils.put("object", item);
                        IntentUtils.startAtyForResult(MyCarAty.this, AddCarAty.class, 1001, paramUtils.create());
                    }
                });
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {


                        // Only the right-hand confirm button deletes. The left-hand button's
                        // handler is empty.
                        new RLAlertDialog(MyCarAty.this, "提示", "是否删爱车?", "取消", "确认", new RLAlertDialog.Listener() {
                            @Override
                            public void onLeftClick() {


                            }


                            @Override
                            public void onRightClick() {

                                empDeleteCar("center/emp/delCar", String.valueOf(item.getId()));

                            }
                        }).show();


                    }
                });
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the opposite of the current flag. A car that is already the
                        // default is posted with "0"; any other car is posted with "1".
                        String defalut = item.isDefaultX() ? "0" : "1";
                        // Uses the same save-or-update request as a full edit, so every field of
                        // the bean is sent again unchanged except isDefault. The user id comes
                        // from the session, not from the bean. The car id is always non-null here,
                        // so saveOrUpdateCar always includes carId.
                        saveOrUpdateCar("center/emp/saveOrUpdateCar", String.valueOf(item.getId()), item.getBrand(), item.getCarNum()
                                , String.valueOf(item.getCityBase().getId())
                                , item.getColor()
                                , item.getContent()
                                , item.getDoorNum()
                                , SessionUtils.getUserId()
                                , item.getMobile()
                                , item.getModel()
                                , item.getName()
                                , defalut
                                , item.getAddressDetail()
                                , item.getLat()
                                , item.getLon());
                    }
                });

            }
        };
        mListView.setAdapter(adapter);
    }

    /**
     * Add button. It starts AddCarAty with type "0" and no car bean, and the outcome comes back
     * through onActivityResult under code 1001.
     */
    @OnClick(R.id.tvAddCar)
    public void onViewClicked() {
        ParamUtils paramUtils = ParamUtils.build();
        paramUtils.put("type", "0");
        IntentUtils.startAtyForResult(this, AddCarAty.class, 1001, paramUtils.create());

    }

    @Override
    protected void initListener() {
        // Row taps do nothing unless the launching intent's "type" extra equals "16". In that case
        // the tapped bean is put under "object", returned with RESULT_OK, and the screen finishes,
        // so it works as a car picker.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getIntent() != null) {
                    if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("16")) {
                        Intent intent = new Intent();
                        intent.putExtra("object", adapter.getItem(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Loads the current user's cars. It is also called after a successful delete and after an
     * AddCarAty result.
     */
    @Override
    protected void asyncRetrive() {
        empMyCar("center/emp/myCar", SessionUtils.getUserId());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only AddCarAty launches (code 1001) that end with RESULT_OK trigger a reload. A
        // cancelled add or edit leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            asyncRetrive();
        }
    }

    /**
     * Posts empId and replaces the adapter's contents with the response. Failures only close the
     * loading dialog, so the previous rows stay visible.
     */
    private void empMyCar(String url, String empId) {
        Map<String, String> p = new HashMap<>();
        p.put("empId", empId);
        ApiCall.callPost(url, p, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MyCarAty.this, "empMyCar");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empMyCar");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("empMyCar");

            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("empMyCar");
                MyCar myCar = new Gson().fromJson(response, MyCar.class);
                // Switches between the empty placeholder and the list. setDatas runs in both
                // cases, so an empty response also clears any stale rows.
                if (myCar.getData().size() == 0) {
                    llempty.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    llempty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
                adapter.setDatas(myCar.getData());
            }
        });
    }


    /**
     * Deletes by car id and, on success, reloads the whole list rather than removing the row
     * locally. Failures only close the dialog.
     */
    private void empDeleteCar(String url, String carId) {
        Map<String, String> p = new HashMap<>();
        p.put("carId", carId);
        ApiCall.callPost(url, p, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MyCarAty.this, "empDeleteCar");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empDeleteCar");

            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("empDeleteCar");

            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("empDeleteCar");
                asyncRetrive();

            }
        });
    }

    /**
     * Builds the form for the save-or-update endpoint. carId is added only when it is non-null;
     * every other field is put into the map as given.
     */
    private void saveOrUpdateCar(String url, String carId, String brand, String carNum
            , String cityId, String color, String content, String doorNum, String empId
            , String mobile, String model, String name, String isDefault, String addressDetail, String lat, String lon) {
        Map<String, String> p = new HashMap<>();
        if (carId != null) {
            p.put("carId", carId);
        }
        p.put("brand", brand);
        p.put("carNum", carNum);
        p.put("cityId", cityId);
        p.put("color", color);
        p.put("content", content);
        p.put("doorNum", doorNum);
        p.put("empId", empId);
        p.put("mobile", mobile);
        p.put("model", model);
        p.put("name", name);
        p.put("isDefault", isDefault);
        p.put("addressDetail", addressDetail);
        p.put("lat", lat);
        p.put("lon", lon);
        ApiCall.callPost(url, p, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MyCarAty.this, "saveOrUpdateCar");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("saveOrUpdateCar");

            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("saveOrUpdateCar");

            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("saveOrUpdateCar");
                // After any successful response, reloads the list and toasts the server's message,
                // whatever that message says.
                ResponseBaseCode responseBaseCode = new Gson().fromJson(response, ResponseBaseCode.class);
                empMyCar("center/emp/myCar", SessionUtils.getUserId());
                ToastUtils.custom(responseBaseCode.getMessage());
            }
        });
    }
}
