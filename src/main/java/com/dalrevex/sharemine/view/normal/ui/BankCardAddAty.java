/*
 * A two-step form for adding a bank card. Step one shows the holder's real name and ID card number
 * from the session and checks them. Step two collects the cardholder name, card number and phone,
 * then posts them to center/serve/saveCard. findWidgets sets the starting panel and initComponent
 * prefills the fields. A failed check surfaces as an exception whose message is toasted. A
 * successful save returns RESULT_OK, which BankCardAty treats as the cue to reload its list.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能描述  银行卡添加页面
 */
public class BankCardAddAty extends BaseActivity {

    @BindView(R.id.tv_first)
    TextView mTvFirsrt;
    @BindView(R.id.tv_second)
    TextView mTvSec;
    @BindView(R.id.tv_lines)
    TextView mTvLines;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.ll_sec)
    LinearLayout llSec;
    @BindView(R.id.etName)
    TextView etName;
    @BindView(R.id.et_card_num)
    TextView etCardNum;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.et_bankcard_name)
    TextView etBankcardName;
    @BindView(R.id.et_bankcard_num)
    EditText etBankcardNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_bankcard_add);
    }

    @Override
    protected void findWidgets() {
        // Initial state: the first step's tab is selected, its panel is shown and the second panel
        // is hidden.
        mTvFirsrt.setSelected(true);
        llFirst.setVisibility(View.VISIBLE);
        llSec.setVisibility(View.GONE);
    }

    @Override
    protected void initComponent() {
        // The same session real name fills both the step-one name and the step-two cardholder
        // name; the ID field is display only, and the value checked later is read from the session
        // again.
        etName.setText(SessionUtils.getRealName());
        etBankcardName.setText(SessionUtils.getRealName());
        etCardNum.setText(SessionUtils.getIdCard());
    }

    @OnClick({R.id.btn_next_first, R.id.btn_next_sec})
    public void onViewClicked(View view) {
        try {
            // Every field is read on both buttons, even though each case uses only some of them.
            String name = etName.getText().toString();
            String idCard = SessionUtils.getIdCard();
            String bankName = etBankcardName.getText().toString();
            String bankcardNum = etBankcardNum.getText().toString();
            String phone = etPhone.getText().toString();
            switch (view.getId()) {
                case R.id.btn_next_first:
                    // A failing check has to throw to stop the step; the catch below shows its
                    // message and the panels stay as they are.
                    RuleCheckUtils.checkEmpty(name,"请输入您的真实姓名");
                    RuleCheckUtils.checkEmpty(idCard,"请输入您的身份证号");
                    RuleCheckUtils.checkIdCardRegex(idCard);
                    // Advancing marks the second tab, shows the connector line and swaps the
                    // panels; nothing here returns to step one.
                    mTvSec.setSelected(true);
                    mTvLines.setVisibility(View.VISIBLE);
                    llSec.setVisibility(View.VISIBLE);
                    llFirst.setVisibility(View.GONE);
                    break;
                case R.id.btn_next_sec:
                    RuleCheckUtils.checkEmpty(bankName,"请输入持卡人姓名");
                    RuleCheckUtils.checkEmpty(bankcardNum,"请输入银行卡号");
                    RuleCheckUtils.checkEmpty(phone,"请输入绑定手机");
                    RuleCheckUtils.checkPhone(phone);
                    // Argument order maps into the request as cardName = step-one real name,
                    // cardNo = typed card number, idCard = session ID, mobile = phone, trueName =
                    // cardholder name from step two.
                    saveCard("center/serve/saveCard", SessionUtils.getUserId(),name,bankcardNum,idCard,phone,bankName);
                    break;
            }
        }catch (Exception e){
            // Any exception thrown in the try, not only a validation failure, ends up as this
            // toast.
            ToastUtils.custom(e.getMessage());
        }

    }
    /*
    * 保存银行卡
    * center/serve/saveCard
    * serveId  服务者id
    * */
    private void saveCard(String url, String serveId, String cardName, String cardNo  ,String idCard, String mobile
            , String trueName) {
        // The keys are the server's parameter names; the Java parameter names feed them as shown.
        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", serveId);
        params.put("cardName", cardName);
        params.put("cardNo", cardNo);
        params.put("idCard", idCard);
        params.put("mobile", mobile);
        params.put("trueName",trueName);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is tagged "saveCard", and every outcome callback below
                // dismisses it by that same tag, so the tags must stay in sync.
                DialogUtils.showLoading(BankCardAddAty.this, "saveCard");
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                // A network failure only closes the dialog; no message is shown and the page stays
                // open for a retry.
                DialogUtils.dismissLoading("saveCard");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("saveCard");
            }
            @Override
            public void useFull(String responseInfo) {
                // On success the dialog is closed first. The page then reports RESULT_OK and
                // finishes, which makes BankCardAty, waiting on request 1001, refetch the card
                // list.
                DialogUtils.dismissLoading("saveCard");
                super.useFull(responseInfo);
                ToastUtils.custom("添加成功");
                setResult(RESULT_OK);
                finish();

            }


        });
    }

}
