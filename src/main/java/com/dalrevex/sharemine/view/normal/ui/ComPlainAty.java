/*
 * Runs a complaint form. asyncRetrive loads complaint types from "center/serve/getComplaintType"
 * into a grid of checkboxes. Checking or unchecking a cell adds or removes its id in typeList,
 * keyed by adapter position. The save button joins the checked ids with commas into the field str,
 * checks that str and the typed content are not empty, and posts them with the session user id to
 * "center/serve/complaint". str must be filled by onViewClicked before complaint reads it.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.service.ComplaintType;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang.text.StrBuilder;

public class ComPlainAty extends BaseActivity {
    @BindView(R.id.gv_complain_type)
    GridView mGridView;
    private BaseQuickAdapter<ComplaintType.DataBean> adapter;
    /**
     * Maps each checked cell's adapter position to that item's id. It is emptied whenever a new
     * type list arrives, so old positions never point at new items.
     */
    private Map<Integer, String> typeList = new HashMap<>();
    /**
     * Set to the id of the last grid item clicked, then passed on to complaint as its type
     * argument.
     */
    private String type;
    @BindView(R.id.etContent)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_complain);
    }

    @Override
    protected void initComponent() {
        adapter = new BaseQuickAdapter<ComplaintType.DataBean>(this, R.layout.item_complain_type) {
            @Override
            public void convert(BaseViewHolder helper, final ComplaintType.DataBean item) {
                final CheckBox ch_complain_name = (CheckBox) helper.getView(R.id.ch_complain_name);
                helper.setText(R.id.ch_complain_name, item.getName());
                // The checked state is rebuilt from typeList on every bind, so a cell always
                // matches the map rather than whatever state its view held before.
                ch_complain_name.setChecked(typeList.containsKey(helper.getPosition()));
                ch_complain_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A CheckBox toggles itself before its click listener runs, so isChecked()
                        // already gives the new state here.
                        if (ch_complain_name.isChecked()) {
                            typeList.put(helper.getPosition(), item.getId());
                        } else {
                            typeList.remove(helper.getPosition());
                        }
                        // Rebinding all cells keeps every checkbox in step with typeList after the
                        // change.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mGridView.setAdapter(adapter);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                type = ((ComplaintType.DataBean) adapter.getItem(i)).getId();
            }
        });
    }

    @OnClick(R.id.btSave)
    public void onViewClicked() {
        try {
            StrBuilder strBuilder = new StrBuilder();
            // Reset on each click so ids from an earlier attempt are not sent again.
            str = "";
            // HashMap order is not fixed, so the ids may not follow grid order. For example, ids
            // "3" and "5" build "3,5,", and the substring below drops the trailing comma to give
            // "3,5".
            for (Map.Entry<Integer, String> entry : typeList.entrySet()) {
                strBuilder.append(entry.getValue()).append(",");
            }
            if (!TextUtils.isEmpty(strBuilder.toString())) {
                str = strBuilder.toString().substring(0, strBuilder.toString().length() - 1);
            }
            String content = etContent.getText().toString().trim();
            // The checks run in this order, and the first exception ends the method. Its message
            // reaches the user through the toast in the catch block.
            RuleCheckUtils.checkEmpty(str, "请选择投诉类型");
            RuleCheckUtils.checkEmpty(content, "请输入投诉内容");
            complaint("center/serve/complaint", SessionUtils.getUserId(), content, type);
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * Holds the comma-joined ids between onViewClicked and complaint. An empty string means
     * nothing was checked.
     */
    private String str;

    private void complaint(String url, String serveId, String content, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("serveId", serveId);
        params.put("content", content);
        // The request's type value is read from str, which onViewClicked has just filled.
        params.put("type", str);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String content) {
                ToastUtils.custom("提交成功");
                // The screen closes only on success. onError only shows a toast, so the user stays here.
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.custom("提交失败");
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        getComplaintType("center/serve/getComplaintType");
    }


    private void getComplaintType(String url) {
        Map<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String content) {
                super.useFull(content);
                // Clearing the selections before swapping in the new list keeps typeList from
                // pointing at the wrong items.
                typeList.clear();
                ComplaintType complaintType = new Gson().fromJson(content, ComplaintType.class);
                adapter.setDatas(complaintType.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
