/*
 * Lets the user withdraw part of an account balance to a bank card. The balance arrives as a
 * string extra and is shown in two-decimal form. Picking a card goes through BankCardAty under
 * request 1001, and confirming an amount goes through YuEPayActivity under request 1002. The
 * password that page returns triggers the withdrawal POST. The card id and the amount entered are
 * kept in fields between these steps because the POST is sent from onActivityResult, after the
 * password page has returned.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.YuEPayActivity;
import com.dalrevex.sharemine.view.normal.ui.BankCardAty;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Describe：余额提现
 */

public class TheBalanceOfWithdrawalActivity extends BaseActivity {

    @BindView(R.id.tvCardNum)
    TextView tvCardNum;
    @BindView(R.id.tvSelectCar)
    TextView tvSelectCar;
    @BindView(R.id.llSelectCard)
    LinearLayout llSelectCard;
    @BindView(R.id.etAccountMoney)
    EditText etAccountMoney;
    @BindView(R.id.tvBalanceUse)
    TextView tvBalanceUse;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    /**
     * Raw balance string from the launching intent; availableBalance holds its parsed two-decimal
     * form, used both for display and for the sufficiency check.
     */
    private String balance;
    private double availableBalance;//可用余额
    /**
     * Id of the chosen card; 0 means no card has been chosen yet, which is also the default read
     * from the card result, and it blocks the withdraw button.
     */
    private int cardId;
    /**
     * Amount text captured when withdraw is pressed; the same string is sent as price to the
     * password page and later as cash in the POST.
     */
    private String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_the_balance_of_withdrawal);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        balance = getIntent().getStringExtra("balance");
        availableBalance = MathUtils.saveTwoDecimal(Double.parseDouble(balance));
        tvBalanceUse.setText("可用余额" + availableBalance + "（元）");
        // The card number view is empty on first layout, so the card row is hidden until a card
        // result fills it in.
        if (TextUtils.isEmpty(tvCardNum.getText().toString())) {
            llSelectCard.setVisibility(View.GONE);
        } else {
            tvSelectCar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.llSelectCard, R.id.tvAccount, R.id.tvSelectCar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSelectCard:
            case R.id.tvSelectCar:
                // Both the card row and the select prompt open the card picker, whose result comes
                // back under 1001.
                IntentUtils.startAtyForResult(this, BankCardAty.class, 1001);
                break;
            case R.id.tvAccount:
                if (cardId == 0) {
                    ToastUtils.custom("请选择银行卡");
                    return;
                }
                money = etAccountMoney.getText().toString();
                if (money.equals("")) {
                    ToastUtils.custom("请输入提现金额");
                    return;
                }
                double amount;
                // Text that is not a number, such as "1.2.3", gets the same prompt as empty input
                // instead of throwing.
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    ToastUtils.custom("请输入提现金额");
                    return;
                }
                // Equal amounts pass. With availableBalance 50.0, entering 50 goes on to the
                // password page, while 50.01 shows the insufficient-balance toast.
                if (availableBalance < amount) {
                    ToastUtils.custom("账户余额不足");
                } else {
                    IntentUtils.startAtyForResult(this, YuEPayActivity.class, 1002, "price", money);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or password page leaves cardId and the
        // views unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1001:
                        String CardNum = data.getStringExtra("cardNum");
                        String CardName = data.getStringExtra("cardName");
                        cardId = data.getIntExtra("cardId", 0);
                        tvCardNum.setText(CardNum);
                        tvCardName.setText(CardName);
                        // Once a card is chosen, the row showing its number and name replaces the
                        // select prompt.
                        tvSelectCar.setVisibility(View.GONE);
                        llSelectCard.setVisibility(View.VISIBLE);
                        break;
                    case 1002:
                        String password = data.getStringExtra("password");//提现密码
                        // Uses the money captured at click time, not the current edit text, so the
                        // cash sent matches the price shown on the password page.
                        withdrawCash("center/serve/withdrawCash", SessionUtils.getUserId(), String.valueOf(cardId), money, password);
                        break;
                }
        }
    }

    /**
     * 提现
     *
     * @param url
     * @param serveId
     * @param cardId
     * @param cash
     * @param password
     */
    private void withdrawCash(String url, String serveId, String cardId, String cash, String password) {
        HashMap params = new HashMap();
        params.put("serveId", serveId);
        params.put("cardId", cardId);
        params.put("cash", cash);
        params.put("password", password);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(TheBalanceOfWithdrawalActivity.this, "withdrawCash");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("withdrawCash");
                ToastUtils.custom("提现失败，请检查网络后重试");
            }

            @Override
            public void error(String re) {
                super.error(re);
                DialogUtils.dismissLoading("withdrawCash");

            }

            @Override
            public void errorOther(String re) {
                super.errorOther(re);
                DialogUtils.dismissLoading("withdrawCash");
                // An empty server message is not shown, but the user is still sent on to
                // SetPayAty.
                if (!TextUtils.isEmpty(re)) {
                    ToastUtils.custom(re);
                }
                IntentUtils.startAty(TheBalanceOfWithdrawalActivity.this, SetPayAty.class);
            }

            @Override
            public void useFull(String re) {
                DialogUtils.dismissLoading("withdrawCash");
                ToastUtils.custom("提现申请已提交");
                // Success closes the screen; no result is set for the caller here.
                finish();
            }

        });


    }

}
