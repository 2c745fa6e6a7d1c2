/*
 * Lets the user review an order with a star rating, selectable labels and free text, then posts
 * the review. asyncRetrive fetches the label list and turns the label names into tags. Tag taps
 * fill a position-to-name map, and rating changes update star_level. On save, each selected
 * position is mapped back to the label id at the same index of the fetched list, and the ids are
 * posted with the order and provider ids taken from the intent. A successful save returns
 * RESULT_OK and finishes.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.CommentLabel;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.TagFlowLayout;
import com.dalrevex.sharemine.view.widget.XLHRatingBar;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 评价
 */
public class OrderAppraiseAty extends BaseActivity {
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.fl_label)
    TagFlowLayout flLabel;
    @BindView(R.id.etContent)
    EditText etContent;

    /**
     * Starts at 5, so a rating bar the user never touches submits five stars.
     */
    private int star_level=5;
    private String orderId;
    private String serverId;
    /**
     * Selected tags, keyed by their position in the fetched label list. Saving uses only the keys;
     * the stored names are never read.
     */
    private Map<Integer, String> map;
    private CommentLabel commentLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_appraise);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        map=new HashMap<>();
        orderId=getIntent().getStringExtra("orderId");
        serverId=getIntent().getStringExtra("serverId");

    }

    @Override
    protected void initListener() {
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int i) {
                star_level=i;
            }
        });
        flLabel.setTagOnClickListener(new TagFlowLayout.TagOnClickListener() {
            @Override
            public void tagOnClickListener(int position, String s, boolean isChecked) {
               // Checking a tag adds it and unchecking removes it. The tag layout is set to
               // multi-select, so several entries can be held at once.
               if(isChecked){
                   map.put(position,s);
               }else {
                   if(map.containsKey(position)){
                       map.remove(position);
                   }
               }

            }
        });
    }

    @Override
    protected void asyncRetrive() {
        all("commentLabel/all");

    }

    @OnClick(R.id.btSave)
    public void onViewClicked() {
        // Saving is ignored until the label list has loaded, because tag positions can only be
        // translated through commentLabel.
        if(commentLabel==null){
            return;
        }
        // Any exception inside this block, such as one from the empty-content check, is shown as a
        // toast with its message, and nothing is posted.
        try {
            String content=etContent.getText().toString();
            RuleCheckUtils.checkEmpty(content,"简单输入您的评论");
            StringBuilder builder=new StringBuilder();
            // HashMap iteration order is unspecified, so the ids may come out in any order. For
            // example, positions 0 and 2 holding ids 7 and 9 build "7,9," or "9,7,".
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                builder.append(commentLabel.getData().get(entry.getKey()).getId());
                builder.append(",");
            }

            // Removes the single trailing comma. With no tags selected the string stays empty, and
            // an empty labelIds is sent.
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.deleteCharAt(builder.lastIndexOf(","));
            }
            // type is fixed at "0", and the intent's serverId is sent as commerId.
            saveComment("emp/saveComment",builder.toString(),content,SessionUtils.getUserId(),star_level+"","0",orderId,serverId);
        }catch (Exception e){
            ToastUtils.custom(e.getMessage());
            e.printStackTrace();
        }
    }



    private void all(String url) {
        Map<String, String> p = new HashMap<>();
        ApiCall.callPost(url, p, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderAppraiseAty.this, "all");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("all");

            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("all");

            }

            @Override
            public void useFull(String response) {

                // Tags are added in list order, so tag position i always corresponds to
                // commentLabel.getData().get(i), which onViewClicked relies on.
                commentLabel = new Gson().fromJson(response, CommentLabel.class);
                DialogUtils.dismissLoading("all");
                List<String> smsLabel = new ArrayList<>();
                // If the data list is null, no tags are added, but commentLabel is still set, so
                // saving is allowed with no labels.
                if (commentLabel.getData() != null) {
                    for (int i = 0; i < commentLabel.getData().size(); i++) {

                        smsLabel.add(commentLabel.getData().get(i).getName());
                    }
                    flLabel.addTags(OrderAppraiseAty.this, smsLabel);
                    flLabel.setRadio(false);
                }

            }
        });
    }

    private void saveComment(String url,String labelIds,String content,String empId,String star,String type,String orderId,String commerId){
        Map<String, String> p = new HashMap<>();
        p.put("labelIds",labelIds);
       p.put("content",content);
        p.put("empId",empId);
        p.put("star",star);
        p.put("type",type);
        p.put("orderId",orderId);
        p.put("commerId",commerId);

        ApiCall.callPost(url, p, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderAppraiseAty.this, "saveComment");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("saveComment");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("saveComment");
            }

            @Override
            public void useFull(String response) {
                ToastUtils.custom("评论成功");
                DialogUtils.dismissLoading("saveComment");
                // Tells the caller that a comment was saved, then closes the screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
