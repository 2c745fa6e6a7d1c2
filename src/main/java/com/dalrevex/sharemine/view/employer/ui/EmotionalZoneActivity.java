/*
 * Entry screen of the emotion zone. asyncRetrive requests the product list and the banner.
 * proList's callback stores the parsed products in emotionZoneProduct, and banner's callback shows
 * the first banner picture. Tapping one of five entries looks up the product whose category name
 * equals that entry's label and opens a detail screen with the product and a type code. A tap made
 * before the list has loaded only sends the list request again.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.EmotionAD;
import com.dalrevex.sharemine.bean.emp.EmotionZoneProduct;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Call;

public class EmotionalZoneActivity extends BaseActivity {
    @BindView(R.id.ivQiu)
    ImageView ivQiu;
    @BindView(R.id.ivTreeHole)
    ImageView ivTreeHole;
    @BindView(R.id.ivBoyGrid)
    ImageView ivBoyGrid;
    @BindView(R.id.ivBannder)
    ImageView ivBannder;

    /**
     * Null until a proList request succeeds. Each success replaces it with the newly parsed
     * response.
     */
    private EmotionZoneProduct emotionZoneProduct;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_emotional_zone);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {


    }

    /**
     * Each entry maps to a category label, a target screen and a type code. Codes 14, 10 and 11
     * open TreeHoleIntroduceActivity, and codes 12 and 13 open EmoticonsFacePkActivity.
     */
    @OnClick({R.id.ivQiu, R.id.llTreeHole, R.id.llVirtualboyfriend, R.id.llQpicture,R.id.llFacePk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivQiu:
                goToEmotionDetail("丘比特之箭", TreeHoleIntroduceActivity.class, 14);
                break;
            case R.id.llTreeHole:
                goToEmotionDetail("树洞", TreeHoleIntroduceActivity.class, 10);
                break;
            case R.id.llVirtualboyfriend:
                goToEmotionDetail("虚拟男女友", TreeHoleIntroduceActivity.class, 11);
                break;
            case R.id.llQpicture:
                goToEmotionDetail("Q版表情制作", EmoticonsFacePkActivity.class, 12);
                break;
            case R.id.llFacePk:
                goToEmotionDetail("表情包制作", EmoticonsFacePkActivity.class, 13);
                break;
        }
    }

    private void goToEmotionDetail(String s, Class<?> aClass,int emotiontype) {
        // A tap before proList responds, or after a failed load, requests the list again and
        // opens nothing.
        if (emotionZoneProduct == null || emotionZoneProduct.getData() == null) {
            proList("emotional/proList");
            return;
        }

        ParamUtils utils = ParamUtils.build();

        // The loop does not stop at the first match. Each product whose category name equals s
        // opens the screen, and if none matches nothing opens.
        for (int i = 0; i < emotionZoneProduct.getData().size(); i++) {
            if (emotionZoneProduct.getData().get(i).getCategory().getName().equals(s)) {
                utils.put("object", (Serializable) emotionZoneProduct.getData().get(i));
                utils.put("emotionType", emotiontype);
                IntentUtils.startAtyWithParams(this, aClass, utils.create());
            }
        }
    }

    /**
     * Both requests start together and their callbacks can arrive in either order, because they
     * share no state.
     */
    @Override
    protected void asyncRetrive() {
        proList("emotional/proList");
        banner("emotional/banner");


    }


    private void proList(String url) {
        // Both requests post an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String result) {
                emotionZoneProduct = new Gson().fromJson(result, EmotionZoneProduct.class);
            }

            // error toasts the message passed to it, while onError shows a fixed "加载失败" toast, and
            // neither changes emotionZoneProduct.
            @Override
            public void error(String getMsg) {
                Toast.makeText(EmotionalZoneActivity.this, getMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(EmotionalZoneActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void banner(String url) {
        HashMap<String, String> map = new HashMap<>();
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String result) {
                // This local reuses the field's name but has a different type, so the field
                // holding the product list is not touched.
                EmotionAD emotionZoneProduct = new Gson().fromJson(result, EmotionAD.class);
                // Only the first banner is displayed. An empty list leaves ivBannder unchanged.
                if (emotionZoneProduct.getData().size() > 0) {
                    EmotionAD.DataBean dataBean = emotionZoneProduct.getData().get(0);
                    ImageLoader.getInstance().displayImage(dataBean.getPicture().getUrl(), ivBannder,UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                }

            }

            // Banner failures are silent, so the screen keeps whatever ivBannder already shows.
            @Override
            public void error(String getMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


}
