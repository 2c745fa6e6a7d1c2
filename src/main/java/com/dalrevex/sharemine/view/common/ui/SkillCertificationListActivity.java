/*
 * Lists the signed-in user's skill certificate pictures, lets a long press reveal per-row delete
 * buttons, and opens SkillCertificateActivity to add more. asyncRetrive posts the user id to
 * getSkillPic, whose response Gson parses into SkillList; the item ids fill skillIdsList and the
 * items go to the adapter. The isDelete flag links the pieces: a long press sets it and redraws,
 * convert reads it for each row, and a successful delete clears it and reloads. A RESULT_OK return
 * from request 1001 also reloads.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.service.SkillList;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.normal.ui.SkillCertificateActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 技能认证
 */

public class SkillCertificationListActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tvAddServerType)
    TextView tvAddServerType;

    private BaseQuickAdapter<SkillList.DataBean> adapter;
    /**
     * Rows read this only when redrawn, so each change is followed by notifyDataSetChanged or a
     * reload.
     */
    private boolean isDelete = false;

    /**
     * Rebuilt on every fetch and sent to the add screen as the ids already on the list.
     */
    private ArrayList<String> skillIdsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_skill_certification_list);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        adapter = new BaseQuickAdapter<SkillList.DataBean>(this, R.layout.item_skill) {
            @Override
            public void convert(BaseViewHolder holder,  final SkillList.DataBean item) {
                // Both branches set visibility, so a redraw after isDelete changes updates every
                // row.
                if (isDelete) {
                    holder.getView(R.id.ivDelete).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ivDelete).setVisibility(View.GONE);
                }

                // The listener captures this row's item, so the delete sends that item's id,
                // turned into a string, as picId.
                holder.getView(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {//删除技能
                    @Override
                    public void onClick(View v) {
                        deleteSkillPic("center/serve/deleteSkillPic", item.getId() + "");
                    }
                });
                holder.setText(R.id.tvSkillName, item.getSkillName());
                holder.setImageByUrl(R.id.iv_dentity_add, item.getUrl(), R.mipmap.default_error, R.mipmap.default_error);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                isDelete = true;
                adapter.notifyDataSetChanged();
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        //获取技能照片
        getSkillPic("center/serve/getSkillPic", SessionUtils.getUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the add screen, request 1001, refetches the list; a cancelled
        // return leaves it unchanged.
        if(resultCode == RESULT_OK && requestCode == 1001){
            asyncRetrive();
        }
    }

    @OnClick(R.id.tvAddServerType)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddServerType:
                Intent intent = new Intent(this, SkillCertificateActivity.class);
                // An ArrayList goes into the Intent through the Serializable overload of putExtra.
                intent.putExtra("skillIdsList", skillIdsList);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * 删除技能照片
     *
     * @param path
     * @param picId
     */
    private void deleteSkillPic(String path, String picId) {
        Map<String, String> params = new HashMap<>();
        params.put("picId", picId);
        ApiCall.callPost(path, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Delete shows and dismisses the loading dialog under the same "getSkillPic" key
                // as the fetch, so each show is paired with a dismiss under one key.
                DialogUtils.showLoading(SkillCertificationListActivity.this, "getSkillPic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("getSkillPic");
            }

            @Override
            public void useFull(String response) {
                super.useFull(response);
                DialogUtils.dismissLoading("getSkillPic");
                // After a successful delete, delete mode is turned off before the reload, so the
                // refreshed rows come back with their buttons hidden.
                isDelete = false;
                asyncRetrive();
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("getSkillPic");
            }
        });
    }

    private void getSkillPic(String path, String id) {
        Map<String, String> params = new HashMap<>();
        // The user id is sent under the key "serveId".
        params.put("serveId", id);
        ApiCall.callPost(path, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SkillCertificationListActivity.this, "getSkillPic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("getSkillPic");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("getSkillPic");
                SkillList skillList = new Gson().fromJson(response, SkillList.class);
                // Clearing first makes the ids mirror only the latest response: two fetches of
                // three items leave three ids, not six.
                skillIdsList.clear();
                for (int i = 0; i < skillList.getData().size(); i++) {
                    String skillId = skillList.getData().get(i).getSkillId();
                    skillIdsList.add(skillId);
                }
                adapter.setDatas(skillList.getData());
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("getSkillPic");
            }
        });
    }

}
