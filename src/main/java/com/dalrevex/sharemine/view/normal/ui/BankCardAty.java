/*
 * Shows the user's saved bank cards and works as a picker. Tapping a card returns its number, bank
 * name and id to the caller with RESULT_OK and closes the page, while a long press offers to
 * delete the card. asyncRetrive fetches center/serve/getMyCard, and the parsed list goes to a
 * BaseQuickAdapter whose convert fills each row and attaches both row listeners. The add button
 * starts BankCardAddAty with request 1001. A RESULT_OK for that request refetches the list, and so
 * does a successful delete.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.service.MyCard;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述  银行卡页面
 */
public class BankCardAty extends BaseActivity {


    @BindView(R.id.bt_add_bank)
    Button bt_add_bank;
    @BindView(R.id.lv_complain_type)
    ListView mGridView;
    @BindView(R.id.llempty)
    LinearLayout llempty;

    /**
     * Created in initComponent; getMyCard hands it a new list after every fetch.
     */
    private BaseQuickAdapter<MyCard.DataBean> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_bankcard);

    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        adapter = new BaseQuickAdapter<MyCard.DataBean>(this, R.layout.item_bank_card) {
            @Override
            public void convert(BaseViewHolder helper, final MyCard.DataBean item) {
                ImageView ivLogo = (ImageView) helper.getView(R.id.ivLogo);
                ImageView ivBackGround = (ImageView) helper.getView(R.id.ivBackGround);

                // A null URL shows the bundled default image directly; otherwise the same default
                // is passed as both getSimpleOptions arguments for the remote load.
                if (item.getLogoPic() != null) {
                    Integer deault = R.mipmap.card_logo_default;
                    ImageLoader.getInstance().displayImage(item.getLogoPic(), ivLogo, UnionApplication.getSimpleOptions(deault, deault));
                } else {
                    ivLogo.setImageResource(R.mipmap.card_logo_default);
                }
                if (item.getBackgroundPic() != null) {
                    ImageLoader.getInstance().displayImage(item.getBackgroundPic(), ivBackGround
                            , UnionApplication.getSimpleOptions(R.mipmap.card_default, R.mipmap.card_default));
                } else {
                    ivBackGround.setImageResource(R.mipmap.card_default);
                }
                if (item.getBank() != null) {
                    helper.setText(R.id.tvBankName, item.getBank());
                } else {
                    helper.setText(R.id.tvBankName, "");
                }
                // The card number is read without a null check. A 19-character number loses its
                // first three characters, so 16 are masked and shown; any other length is masked
                // whole.
                if (item.getCardNo().length() == 19) {
                    //长度为19时去掉前3位
                    String card = item.getCardNo().substring(3, item.getCardNo().length());
                    helper.setText(R.id.tvCardNum, hideCardNo(card));
                } else {
                    helper.setText(R.id.tvCardNum, hideCardNo(item.getCardNo()));
                }
                if (item.getCardNo() != null) {
                    helper.setText(R.id.tvCarType, item.getType());
                } else {
                    helper.setText(R.id.tvCarType, "");
                }
                // Returning true consumes the long press, so the click listener below does not
                // also fire and pick the card.
                helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new RLAlertDialog(BankCardAty.this, "系统提示",
                                "删除该张银行卡?", "取消", "确定", new RLAlertDialog.Listener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // Only the right button deletes, by the card's id; deleteCard then
                                // refetches the list.
                                deleteCard("center/serve/deleteCard",String.valueOf(item.getId()));
                            }
                        }).show();
                        return true;
                    }
                });
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller reads the card as extras cardNum, cardName and cardId.
                        Intent intent = new Intent();
                        intent.putExtra("cardNum",item.getCardNo());
                        intent.putExtra("cardName",item.getBank());
                        intent.putExtra("cardId",item.getId());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }


        };
        mGridView.setAdapter(adapter);
    }

    /**
     * Masks all but the last four characters and puts two spaces before each index divisible by 4,
     * grouping the output in fours. For "1234567890123456" the result is "  ****  ****  ****
     * 3456", leading spaces included. A null or blank input is returned unchanged.
     */
    public String hideCardNo(String cardNo) {
        if (StringUtils.isBlank(cardNo)) {
            return cardNo;
        }
        int len = cardNo.length();

        StringBuffer retStr = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (i >= 0 && i < len - 4) {
                if (i % 4 == 0) {
                    retStr.append("  ");
                }
                retStr.append("*");
            } else {
                if (i % 4 == 0) {
                    retStr.append("  ");
                }
                retStr.append(cardNo.charAt(i));
            }
        }
        return retStr.toString();
    }


    @Override
    protected void initListener() {
    }

    @OnClick(R.id.bt_add_bank)
    public void onViewClicked() {
        // Request code 1001 must match the check in onActivityResult, or a newly added card will
        // not trigger a reload.
        IntentUtils.startAtyForResult(this, BankCardAddAty.class, 1001);
    }

    @Override
    protected void asyncRetrive() {
        // Loads the list for the current session user; it is also called again after a card is
        // added.
        getMyCard("center/serve/getMyCard", SessionUtils.getUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed add triggers a refetch; a cancelled add leaves the list as it is.
        if(resultCode==RESULT_OK&&requestCode==1001){
            asyncRetrive();
        }
    }

    /**
     * 获取银行卡信息
     *
     * @param url
     * @param userId
     */
    private void getMyCard(String url, String userId) {
        HashMap<String, String> params = new HashMap<>();
        // The server takes the user id under the key serveId.
        params.put("serveId", userId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void useFull(String responseInfo) {
                super.useFull(responseInfo);
                // The parsed response's data list is used without a null check, both for the size
                // test and for the adapter.
                MyCard myCardInfo = new Gson().fromJson(responseInfo, MyCard.class);
                // An empty list changes only the add button's label; llempty is hidden in both
                // branches.
                if (myCardInfo.getData().size() == 0) {
                    bt_add_bank.setText("+添加银行卡");
                    llempty.setVisibility(View.GONE);
                } else {
                    bt_add_bank.setText("+继续添加银行卡");
                    llempty.setVisibility(View.GONE);
                }
                adapter.setDatas(myCardInfo.getData());


            }
        });
    }

    /*
    * 删除银行卡
    * "center/serve/deleteCard"
    * id  银行卡ID
    * */
    private void deleteCard(String url, String id) {
        // The server identifies the card to delete by its id as a string.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void useFull(String responseInfo) {

                super.useFull(responseInfo);
                // After a successful delete the whole list is fetched again, so the removed row
                // disappears.
                getMyCard("center/serve/getMyCard", SessionUtils.getUserId());
            }
        });
    }

}
