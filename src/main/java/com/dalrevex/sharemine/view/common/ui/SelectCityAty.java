/*
 * Lets the user pick a city and returns it to the caller under the "city" extra with RESULT_OK.
 * asyncRetrive posts "index/getCity" and "index/getAllCity" together. The getCity reply fills
 * SelectCityView's hot list and then the current and recent cities passed in the intent; the
 * getAllCity reply fills the full list and stores it in city. Typing in etInput filters the view
 * on every change. A pick reported through onItemCallBack is accepted only if its name is in the
 * full list.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.City;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.SelectCityView;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SelectCityAty extends BaseActivity implements SelectCityView.OnItemCallBack{

    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.scView)
    SelectCityView scView;


    /**
     * From the "cityName" extra; shown as the current city once the getCity reply arrives.
     */
    private String cityName;
    /**
     * From the "cityList" extra; shown as the recent cities after the getCity reply.
     */
    private ArrayList<String> cityList;
    /**
     * Full list from getAllCity; it is null until that reply is parsed, and onItemCallBack relies
     * on it.
     */
    private City city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_select_city);
    }


    @Override
    protected void findWidgets() {
        scView.setOnItemCallBack(this);
    }

    @Override
    protected void initComponent() {
        cityName = getIntent().getStringExtra("cityName");
        cityList = getIntent().getStringArrayListExtra("cityList");

    }

    @Override
    public void onItemCallBack(String cityName) {

        List<String> nameList = new ArrayList<>();
        // A pick made before the full list arrives does nothing and shows no message.
        if (city != null) {
            for (int i = 0; i < city.getData().size(); i++) {
                nameList.add(city.getData().get(i).getName());
            }
            // Names are compared exactly. Example: if the full list holds two names and the picked
            // one is neither, a toast is shown and the screen stays open.
            if (nameList.contains(cityName)) {
                Intent intent = new Intent();
                intent.putExtra("city", cityName);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.custom("该城市暂未开通该服务");
            }
        }
    }

    @Override
    protected void initListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; filtering runs on every change, including when
                // the field becomes empty.
                String content = etInput.getText().toString();
                scView.filterData(content);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取当前所有城市
     */
    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The two requests run independently, so either reply may arrive first; only getCity shows
        // a loading dialog.
        getCity("index/getCity");
        getAllCity("index/getAllCity");
    }

    private void getCity(String url) {
        HashMap<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SelectCityAty.this, "getCity");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("getCity");
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("getCity");
                City cityHotList = new Gson().fromJson(json, City.class);
                scView.setHotCity(cityHotList.getData());

                // The current and recent cities are set only after a successful getCity reply, so
                // a failed call leaves them unset.
                setCurrentCity(cityName);
                setRecentCity(cityList);

            }

            @Override
            public void error(String message) {
                DialogUtils.dismissLoading("getCity");
            }
        });
    }


    private void getAllCity(String url) {
        HashMap<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.custom("获取城市列表失败");
            }

            @Override
            public void useFull(String json) {

                city = new Gson().fromJson(json, City.class);
                scView.setAlCity(city.getData());
            }

            @Override
            public void error(String message) {
                ToastUtils.custom(message);
            }
        });
    }

    public void setCurrentCity(String cityName) {
        scView.setCurrentCity(cityName);
    }

    public void setRecentCity(ArrayList<String> cityList) {
        scView.setRecentCity(cityList);
    }


}
