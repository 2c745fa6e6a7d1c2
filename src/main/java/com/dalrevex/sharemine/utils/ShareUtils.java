/*
 * Shows a bottom share panel and sends a web link, with a title, a description and a thumbnail, to
 * one of five social platforms through the socialize ShareAction API. Each getView call builds a
 * fresh panel from panel_share, attaches one click handler to each platform row and one to a
 * cancel row, and then shows the panel. Each platform handler closes the panel first and then
 * starts a share. That share reports back through the single shared umShareListener, which turns
 * the outcome into a toast. The two getView overloads differ only in where the thumbnail comes
 * from: a drawable resource id or an image URL.
 */
package com.dalrevex.sharemine.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dalrevex.sharemine.R;
import com.dalrevex.utils.ToastUtils;

public class ShareUtils {
    /**
     * Activity used both to build the panel and as the host of every ShareAction; the helper keeps
     * it for its whole life.
     */
    private Activity context;
    /**
     * Holds the most recently created panel. The handlers read this field when tapped, so after a
     * second getView call they dismiss the newer panel.
     */
    private BottomView bottomView;

    public ShareUtils(Activity context) {
        this.context = context;
    }

    /**
     * One listener shared by all five platforms. It only reports the outcome as a toast for
     * success, failure or cancel, and logs the platform or the error message. Nothing is returned
     * to the caller of getView.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtils.custom("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.custom("分享失败");
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.custom("分享取消");
        }
    };

    /**
     * Builds and shows the panel with a thumbnail taken from the drawable resId. It returns right
     * after showing, and the share itself happens later, when a row is tapped.
     */
    public void getView(String title, String content, int resId, String url) {
        bottomView = new BottomView(context,
                R.style.BottomViewTheme_Defalut, R.layout.panel_share);
        UMImage image = new UMImage(context, resId);//分享的缩略图
        UMWeb web = new UMWeb("http://share.example:8080/" + url);//分享的连接
        web.setTitle(title);//分享的标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述
        // These lookups expect panel_share to contain all six ids. A missing id returns null, and
        // the setOnClickListener call below then throws.
        TextView tvWChat = bottomView.getView().findViewById(R.id.tvWChat);
        TextView tvWeiCircle = bottomView.getView().findViewById(R.id.tvWeiCircle);
        TextView tvQQ = bottomView.getView().findViewById(R.id.tvQQ);
        TextView tvQzone = bottomView.getView().findViewById(R.id.tvQzone);
        TextView tvSina = bottomView.getView().findViewById(R.id.tvSina);
        TextView tvCancel = bottomView.getView().findViewById(R.id.tvCancel);

        tvWChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel closes before the share starts, so it is already gone whether the
                // share later succeeds, fails or is cancelled.
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvWeiCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        // Cancel only closes the panel; no share starts and umShareListener is never called.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });

        // The panel is shown only after every row has its handler attached.
        bottomView.showBottomView(true);
    }

    /**
     * Same flow as the resource-id overload, except that the thumbnail is loaded from imgUrl. The
     * link prefix, the platforms and the listener are identical.
     */
    public void getView(String title, String content, String imgUrl, String url) {
        bottomView = new BottomView(context,
                R.style.BottomViewTheme_Defalut, R.layout.panel_share);
        UMImage image = new UMImage(context, imgUrl);
        UMWeb web = new UMWeb("http://share.example:8080/" + url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(image);  //缩略图

        TextView tvWChat = bottomView.getView().findViewById(R.id.tvWChat);
        TextView tvWeiCircle = bottomView.getView().findViewById(R.id.tvWeiCircle);
        TextView tvQQ = bottomView.getView().findViewById(R.id.tvQQ);
        TextView tvQzone = bottomView.getView().findViewById(R.id.tvQzone);
        TextView tvSina = bottomView.getView().findViewById(R.id.tvSina);
        TextView tvCancel = bottomView.getView().findViewById(R.id.tvCancel);

        tvWChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvWeiCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });

        bottomView.showBottomView(true);
    }
}
