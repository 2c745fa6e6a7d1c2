/*
 * Shows the employer help screen: a question list whose answers expand and collapse, a button that
 * opens a phone dialog, and a button that opens the Unicorn customer-service chat. initComponent
 * applies the Unicorn display options and builds the list adapter. asyncRetrive posts to the help
 * endpoint and passes the parsed entries to that adapter. The set openItems is shared by convert
 * and the row click handlers, and it holds the entries whose answers are shown.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.CustomerService;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.SessionUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

public class ClientAndHelpActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    private BaseQuickAdapter<CustomerService.DataBean> adapter;
    /**
     * Open state is keyed by the bean objects, not by row views, so it stays with the entry when
     * rows are reused. A bean that is not in the set is drawn collapsed.
     */
    private final Set<CustomerService.DataBean> openItems = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_client_and_help);
    }

    @Override
    protected void findWidgets() {

    }

    /**
     * Builds the chat display options: the session avatar is shown on the right-hand side, and new
     * default notification and power-saving configs are set.
     */
    private YSFOptions options() {
        final YSFOptions options = new YSFOptions();
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.rightAvatar=SessionUtils.getAvatar();//设置右边的头像
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();//通知栏的配置
        options.savePowerConfig = new SavePowerConfig();
        options.uiCustomization = uiCustomization;
        return options;
    }

    @Override
    protected void initComponent() {
        YSFOptions ysfOptions = options();
        // The options are applied while the screen is set up, which is before either button can
        // open the chat.
        Unicorn.updateOptions(ysfOptions);
        adapter = new BaseQuickAdapter<CustomerService.DataBean>(this, R.layout.item_client_help) {
            @Override
            public void convert(BaseViewHolder holder, final CustomerService.DataBean bean) {
                final ImageView ivArrow = (ImageView) holder.getView(R.id.ivArrow);
                final TextView tvContent = (TextView) holder.getView(R.id.tvContent);
                final TextView tvPos = (TextView) holder.getView(R.id.tvPos);
                LinearLayout llTitle = (LinearLayout) holder.getView(R.id.llTitle);
                holder.setText(R.id.tvTitle,bean.getTitle());
                // The arrow and tvContent follow the open state kept for this item, not for the
                // row view. The click handler flips it, and notifyDataSetChanged re-runs convert so
                // the row is redrawn.
                if (openItems.contains(bean)){
                    tvContent.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.mipmap.ic_up_arrow);
                }else {
                    tvContent.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.mipmap.ic_down_arrow_);
                }
                tvContent.setText(bean.getAnswer());
                // Numbering is 1-based, so the row at position 0 shows "1、" and position 4 shows
                // "5、".
                tvPos.setText(String.valueOf(holder.getPosition()+1)+"、");
                // convert runs again for every redraw, so the listener is replaced each time and
                // always toggles the bean that the row now shows.
                llTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (openItems.contains(bean)){
                            openItems.remove(bean);
                        }else {
                            openItems.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The request uses a relative endpoint path; ApiCall builds the full request.
        customServiceAndHelp("center/emp/customServiceAndHelp");
    }

    @OnClick({R.id.tvDial, R.id.tvSmart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDial:
                DialogUtils.showTelDialog(ClientAndHelpActivity.this, "000-0000-0000");
                break;
            case R.id.tvSmart:      // 启动七鱼服务
                // The chat is opened with an empty source URI and empty custom text, titled
                // "我的客服".
                ConsultSource source = new ConsultSource("", "我的客服", "") ;
                // 设置用户标识信息
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = SessionUtils.getUserId();
                // The user data is a JSON array of key/value entries. JSONObject.quote escapes
                // each value and wraps it in quotes, so a quote inside a name cannot break the
                // array. String.valueOf turns a null session value into the text "null". The email
                // entry has no value and is marked hidden.
                String userInfoData = "[{\"key\":\"real_name\", \"value\":"+ JSONObject.quote(String.valueOf(SessionUtils.getUserNiceName()))+"}, " +
                        "{\"key\":\"mobile_phone\", \"value\":"+ JSONObject.quote(String.valueOf(SessionUtils.getEmphone()))+"}, " +
                        "{\"key\":\"email\",\"hidden\":true},{\"key\":\"avatar\", \"value\":"+ JSONObject.quote(String.valueOf(SessionUtils.getAvatar()))+"}]";
                userInfo.data = userInfoData;
                // All three callback handlers are empty, so the result of this call does not reach
                // the screen.
                Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }
                    @Override
                    public void onFailed(int code) {

                    }
                    @Override
                    public void onException(Throwable exception) {

                    }
                });
                Unicorn.setUserInfo(userInfo);
                // The chat screen opens with the same title as the consult source, after the user
                // info has been set.
                Unicorn.openServiceActivity(this,"我的客服", source);
                break;
        }
    }

    /**
     * Sends an empty parameter map. The loading dialog is shown in onBefore under the tag
     * "customServiceAndHelp", and onError, error and useFull each dismiss it under the same tag.
     */
    private void customServiceAndHelp(String url){
        HashMap<String,String> map = new HashMap<>();
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(ClientAndHelpActivity.this,"customServiceAndHelp" );
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("customServiceAndHelp");
            }

            @Override
            public void useFull(String response) {
                super.useFull(response);
                DialogUtils.dismissLoading("customServiceAndHelp");
                // The whole response is parsed with Gson, and setDatas hands the parsed list to
                // the adapter.
                CustomerService bean = new Gson().fromJson(response, CustomerService.class);
                adapter.setDatas(bean.getData());
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("customServiceAndHelp");
            }
        });
    }

}
