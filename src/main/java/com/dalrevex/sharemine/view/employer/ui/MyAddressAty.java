/*
 * Lists the user's saved addresses. From here the user can add, edit, delete or set an address as
 * default, or, when the screen is opened for picking, return one to the caller. asyncRetrive loads
 * the list through empAddress. A successful delete or default toggle calls asyncRetrive again, and
 * a RESULT_OK from AddAddressAty under request code 1001 reloads the list in onActivityResult. The
 * adapter's convert fills each row and attaches handlers that capture that row's item.
 * SessionUtils.getType picks the emp or serve endpoints and id key, and each request shows and
 * dismisses a loading dialog under its own tag.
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
import com.dalrevex.sharemine.bean.emp.MyAddress;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MyAddressAty extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;

    /**
     * Holds the addresses being shown. setDatas replaces its data after each successful load, and
     * the item-click handler reads from it to return a picked address.
     */
    private BaseQuickAdapter<MyAddress.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_address);
    }

    @Override
    protected void findWidgets() {}

    @Override
    protected void initComponent() {
        adapter = new BaseQuickAdapter<MyAddress.DataBean>(this, R.layout.item_address) {
            // setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17, hence the annotation
            // on convert.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void convert(BaseViewHolder holder, final MyAddress.DataBean item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_phone, item.getMobile());
                // Removes every occurrence of 市辖区 from the detail text, then appends the door
                // number directly, with no separator.
                holder.setText(R.id.tv_address, item.getAddressDetail().replaceAll("市辖区", "") + item.getDoorNum());
                TextView cbSet = (TextView) holder.getView(R.id.cb_set);
                // cbSet is a TextView that acts as a toggle. The default address gets one icon and
                // label, and every other address gets the other pair.
                if (item.isDefaultX()) {
                    cbSet.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_order_pay_o, 0, 0, 0);
                    cbSet.setText("默认地址");
                } else {
                    cbSet.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_order_pay_f, 0, 0, 0);
                    cbSet.setText("设为默认");
                }
                holder.setOnClickListener(R.id.tv_compile, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit passes type "1", the whole item and its id to AddAddressAty. The
                        // Serializable cast requires DataBean to implement that interface, or it
                        // throws ClassCastException.
                        ParamUtils paramUtils = ParamUtils.build();
                        paramUtils.put("type", "1");
                        paramUtils.put("object", (Serializable) item);
                        paramUtils.put("addId", String.valueOf(item.getId()));
                        IntentUtils.startAtyForResult(MyAddressAty.this, AddAddressAty.class, 1001, paramUtils.create());
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion happens only on the right-hand confirm button; the left
                        // button's handler does nothing.
                        new RLAlertDialog(MyAddressAty.this, "提示", "是否删除地址?", "取消", "确认", new RLAlertDialog.Listener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                empDelAddress(String.valueOf(item.getId()));
                            }
                        }).show();

                    }
                });
                cbSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag sent is the opposite of the current state: the default address
                        // sends "0", and any other address sends "1". All other fields are resent
                        // from the item as they are, so only the default flag differs from what
                        // the item holds.
                        String isDefau = "0";
                        if (!item.isDefaultX()) {
                            isDefau = "1";
                        }
                        empSaveOrUpdateAddress(String.valueOf(item.getId()), SessionUtils.getUserId(), item.getName(),
                                item.getMobile(), isDefau,
                                String.valueOf(item.getCityBase().getId()), item.getDoorNum(), item.getContent(),
                                item.getAddressDetail(), item.getLat(), item.getLon());
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    @OnClick(R.id.tvAddAddress)
    public void onViewClicked() {
        // Adding uses type "0" and the same request code 1001 as editing, so onActivityResult
        // reloads after either one.
        IntentUtils.startAtyForResult(MyAddressAty.this, AddAddressAty.class, 1001, "type", "0");
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap does something only when the screen was opened with the extra type
                // "15". It then returns the tapped address as "object" with RESULT_OK and closes;
                // otherwise the tap is ignored. The null checks stop a missing intent or extra
                // from throwing.
                if (getIntent() != null && getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("15")) {
                    Intent intent = new Intent();
                    intent.putExtra("object", (Serializable) adapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        empAddress(SessionUtils.getUserId());
    }

    /**
     * 获取地址列表
     */
    private void empAddress(String empId) {
        Map<String, String> map = new HashMap<>();
        String url;
        // Only session type "ser" uses the serve endpoint and the serveId key here; any other
        // value goes to the emp endpoint with empId.
        if (SessionUtils.getType().equals("ser")) {
            map.put("serveId", empId);
            url = "center/serve/myAddress";
        } else {
            map.put("empId", empId);
            url = "center/emp/myAddress";
        }

        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The tag "empAddress" pairs this show call with the dismiss calls in both error
                // callbacks and in useFull.
                DialogUtils.showLoading(MyAddressAty.this, "empAddress");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empAddress");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("empAddress");
            }

            @Override
            public void useFull(final String response) {
                DialogUtils.dismissLoading("empAddress");
                Gson gson = new Gson();
                MyAddress myAddress = gson.fromJson(response, MyAddress.class);
                // An empty list shows llempty instead of the ListView. The adapter is given the
                // parsed data in both cases.
                if (myAddress.getData().size() == 0) {
                    llempty.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    llempty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
                adapter.setDatas(myAddress.getData());
            }
        });
    }

    /**
     * 删除地址
     */
    private void empDelAddress(String addId) {
        Map<String, String> map = new HashMap<>();
        String url;
        // Unlike empAddress, only "emp" selects the emp endpoint here, and any other type goes to
        // the serve one. Both endpoints receive the id under the same key, addId.
        if (SessionUtils.getType().equals("emp")) {
            url = "center/emp/delAddress";
        } else {
            url = "center/serve/delAddress";
        }
        map.put("addId", addId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MyAddressAty.this, "empDelAddress");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("empDelAddress");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empDelAddress");
            }

            @Override
            public void useFull(final String response) {
                DialogUtils.dismissLoading("empDelAddress");
                // A successful delete reloads the whole list from the server instead of removing
                // the row locally.
                asyncRetrive();
            }
        });
    }

    /**
     * 添加/修改地址
     */
    private void empSaveOrUpdateAddress(String addId, String empId, String name, String mobile, String isDefault,
                                        String cityId, String doorNum, String content, String addressDetail,
                                        String lat, String lon) {
        Map<String, String> map = new HashMap<>();
        String url;
        // Uses the same emp/serve split as deletion. The user id is sent under empId or serveId
        // depending on the type.
        if (SessionUtils.getType().equals("emp")) {
            map.put("empId", empId);
            url = "center/emp/saveOrUpdateAddress";
        } else {
            map.put("serveId", empId);
            url = "center/serve/saveOrUpdateAddress";
        }
        // A null addId leaves the key out of the request; the default toggle always passes the
        // row's id.
        if (addId != null) {
            map.put("addId", addId);
        }
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("isDefault", isDefault);
        map.put("cityId", cityId);
        map.put("doorNum", doorNum);
        map.put("content", content);
        map.put("addressDetail", addressDetail);
        map.put("lat", lat);
        map.put("lon", lon);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MyAddressAty.this, "empSaveOrUpdateAddress");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empSaveOrUpdateAddress");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("empSaveOrUpdateAddress");
            }

            @Override
            public void useFull(final String response) {
                DialogUtils.dismissLoading("empSaveOrUpdateAddress");
                asyncRetrive();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under request 1001 reloads the list; any other result leaves it as it
        // is.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            empAddress(SessionUtils.getUserId());
        }
    }
}
