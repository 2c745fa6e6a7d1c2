/*
 * Screen for part-time invitations: it shows a QR code of the user's invitation link, shares that
 * link to three social targets, and loads reward text from the server. initComponent encodes the
 * link built from the session user id into a bitmap for ivQR. onViewClicked builds a web share
 * item with the same link and sends it through a ShareAction, and umShareListener reports the
 * outcome as a toast. asyncRetrive posts to the invitation money endpoint behind a loading dialog
 * and fills tvDesc from the parsed reply.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.InviteConfig;
import com.dalrevex.sharemine.google.zxing.encoding.EncodingHandler;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 兼职邀请
 */
public class PartTimeInviteAty extends BaseActivity {

    @BindView(R.id.ivQR)
    ImageView ivQR;

    /**
     * Last QR bitmap produced in initComponent; it stays null if encoding throws.
     */
    private Bitmap mBitmap;

    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_part_time_invite);
    }



    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {

        try {
            // The encoded text is the registration link with the session user id appended, the
            // same link that the share buttons send.
            mBitmap = EncodingHandler.createQRCode("http://app.example:8080/invitation/register?id="+ SessionUtils.getUserId(), 500);
            if (mBitmap!=null){
                ivQR.setImageBitmap(mBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tvWChat,R.id.tvWeiCircle,R.id.tvQQ})
    public void onViewClicked(View view) {
        // The share item is rebuilt on each click from the logo thumbnail and the QR code's link;
        // the title and the description both use the invitation label.
        UMImage image = new UMImage(this, R.mipmap.logo);
        UMWeb web = new UMWeb("http://app.example:8080/invitation/register?id="+SessionUtils.getUserId());
        web.setTitle("兼职邀请");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("兼职邀请");//描述
        // Only the platform differs between the three cases; a click from any other id starts no
        // share.
        switch (view.getId()) {
            case R.id.tvWChat:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.tvWeiCircle:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.tvQQ:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
        }
    }

    /**
     * Reports every share started here as a toast for success, failure or cancel. onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            ToastUtils.custom("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.custom("分享失败");
            // The throwable can be null, so only a non-null cause is logged.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.custom("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform){

        }

    };

    @Override
    protected void asyncRetrive() {
        invitationMoney("serve/invitationMoney");
    }
    /**
     * Sends a POST with an empty parameter map to url. The tag "invitationMoney" pairs showLoading
     * with the dismissLoading calls in both error paths and in the success path.
     */
    protected  void invitationMoney(String url) {
        ApiCall.callPost(url, new HashMap<String, String>(), new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(PartTimeInviteAty.this,"invitationMoney");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("invitationMoney");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("invitationMoney");
            }

            @Override
            public void useFull(String response) {
                super.useFull(response);
                // The reply is parsed into InviteConfig, and its data value is put into the redPk
                // string resource with String.format, so that resource must hold a matching format
                // placeholder.
                InviteConfig inviteConfig=new Gson().fromJson(response,InviteConfig.class);
                DialogUtils.dismissLoading("invitationMoney");
                String str= PartTimeInviteAty.this.getResources().getString(R.string.redPk);
                tvDesc.setText(String.format(str,inviteConfig.getData()));
            }


        });

    }
}
