/*
 * Lists the comments the current user has received in a paged pull-to-refresh list. Each request
 * sends the session user id as empId and the page number. The pageNo field is the shared page
 * cursor: onRefresh resets it to 1, onLoadMore raises it before requesting, and failed requests
 * step it back. A page-1 response replaces the list and shows or hides the empty view, and later
 * pages are appended.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.MyReceiveComment;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class CommentlistAty extends BaseActivity implements XListView.IXListViewListener{

    /**
     * The page cursor is 1-based and starts at 1, so the first asyncRetrive loads the first page.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<MyReceiveComment.DataBean> adapter;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.mListView)
    XListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_comment_list);
    }

    @Override
    protected void findWidgets() {
        // Both pull directions are enabled and this activity is registered as the listener, so
        // pulls reach onRefresh and onLoadMore.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initComponent() {
        adapter = new BaseQuickAdapter<MyReceiveComment.DataBean>(this,mListView, R.layout.item_comment) {

            @Override
            public void convert(BaseViewHolder helper, MyReceiveComment.DataBean bean) {
                // A null bean draws nothing; the response loops also drop nulls before they reach
                // the adapter.
                if (bean ==null)
                    return;

                CircleImageView ivImg = (CircleImageView) helper.getView(R.id.ivImg);
                ImageView ivProductImg = (ImageView) helper.getView(R.id.ivProductImg);
                // If an avatar URL exists, it is loaded with a placeholder chosen by gender;
                // otherwise the gender icon is set directly. Sex name "女" picks ic_feal, and any
                // other value, or no sex at all, picks ic_maile.
                if (bean.getServePerson().getAvatar() != null && bean.getServePerson().getAvatar().getUrl() !=null){
                    int image = R.mipmap.ic_feal;
                    if (bean.getServePerson().getSex() != null && bean.getServePerson().getSex().getName().equals("女")){
                        image = R.mipmap.ic_feal;
                    }else {
                        image = R.mipmap.ic_maile;
                    }
                    ImageLoader.getInstance().displayImage(bean.getServePerson().getAvatar().getUrl(),ivImg, UnionApplication.getSimpleOptions(image,image));
                }else {
                    if (bean.getServePerson().getSex() != null && bean.getServePerson().getSex().getName().equals("女")){
                        ivImg.setImageResource(R.mipmap.ic_feal);
                    }else {
                        ivImg.setImageResource(R.mipmap.ic_maile);
                    }
                }
                // Product image fallback order: the first product picture, then the emoProduct
                // picture, then default_error.
                if (bean.getOrder().getProduct() != null && bean.getOrder().getProduct().getPictures() != null && bean.getOrder().getProduct().getPictures().size() > 0){
                    ImageLoader.getInstance().displayImage(bean.getOrder().getProduct().getPictures().get(0).getUrl(),ivProductImg, UnionApplication.getSimpleOptions(R.mipmap.default_error,R.mipmap.default_error));
                }else if (bean.getOrder().getEmoProduct() !=null && bean.getOrder().getEmoProduct().getProductPic() != null ){
                    ImageLoader.getInstance().displayImage(bean.getOrder().getEmoProduct().getProductPic().getUrl(),ivProductImg, UnionApplication.getSimpleOptions(R.mipmap.default_error,R.mipmap.default_error));
                }else {
                    ivProductImg.setImageResource(R.mipmap.default_error);
                }

                String time = DateUtil.getFormatData(bean.getCreateTime(),"yyyy-MM-dd   HH:mm:ss");
                helper.setText(R.id.tvTime,time);
                helper.setText(R.id.tvOrderNo,bean.getOrder().getOrderNo());
                helper.setText(R.id.tvProjectName,bean.getOrder().getServiceName());

                // A service time such as "Mon,9-11" is shown as "Mon 9:00-11:00". A value with no
                // comma is shown as it is.
                if(bean.getOrder().getServiceTime().contains(",")){
                    String [] serviceTime =  bean.getOrder().getServiceTime().split(",");
                    if (serviceTime[1] !=null && serviceTime[1].contains("-")){
                        String [] s = serviceTime[1].split("-");
                        helper.setText(R.id.tvServerTime,serviceTime[0]+" " +s[0] + ":00" + "-" + s[1] + ":00");
                    }
                }else {
                    helper.setText(R.id.tvServerTime,bean.getOrder().getServiceTime());
                }
                helper.setText(R.id.tvContent,bean.getContent());
                helper.setText(R.id.tvName,bean.getServePerson().getName());
            }
        };

        mListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so its response goes through the replace branch in
        // useFull.
        pageNo = 1;
        comment("empOrServe/comment", SessionUtils.getUserId(),pageNo);
    }

    @Override
    public void onLoadMore() {
        // The cursor is raised before the request, and the failure callbacks lower it again if the
        // page does not load.
        pageNo++;
        comment("empOrServe/comment", SessionUtils.getUserId(),pageNo);
    }

    @Override
    protected void asyncRetrive() {
        // This uses the current cursor and does not reset it.
        comment("empOrServe/comment", SessionUtils.getUserId(),pageNo);

    }



    /**
     * 评论列表
     * @param url
     * @param empId
     */
    private void comment(String url, String empId ,final int pageNo){
        // The pageNo parameter hides the field. The callbacks keep this request's page and compare
        // it with the field when they decide whether to roll back.
        HashMap<String,String> map = new HashMap<>();
        map.put("empId",empId);
        map.put("pageNo",String.valueOf(pageNo));
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(CommentlistAty.this, "comment");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The cursor steps back only for a page above 1 that is still the current one.
                // Example: a load of page 3 fails, the field goes from 3 to 2, and the next
                // load-more asks for page 3 again. If a refresh reset the field to 1 in the
                // meantime, it stays 1.
                if (pageNo > 1 && pageNo == CommentlistAty.this.pageNo) CommentlistAty.this.pageNo--;
                DialogUtils.dismissLoading("comment");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                if (pageNo > 1 && pageNo == CommentlistAty.this.pageNo) CommentlistAty.this.pageNo--;
                DialogUtils.dismissLoading("comment");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("comment");
                MyReceiveComment bean = new Gson().fromJson(response, MyReceiveComment.class);
                // The branch follows the page this request asked for, not the field, which may
                // have changed since the request was sent.
                if (pageNo == 1) {
                    List<MyReceiveComment.DataBean> list = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null){
                            list.add(bean.getData().get(i));
                        }
                    }
                    // pullRefresh replaces the adapter contents. An empty first page, after nulls
                    // are dropped, shows the empty view.
                    adapter.pullRefresh(list);
                    if (list.size() == 0) {
                        llempty.setVisibility(View.VISIBLE);
                    } else {
                        llempty.setVisibility(View.GONE);
                    }
                } else {
                    // Any later-page response hides the empty view, even one with no entries.
                    llempty.setVisibility(View.GONE);
                    List<MyReceiveComment.DataBean> list = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null){
                            list.add(bean.getData().get(i));
                        }
                    }
                    // pullLoad appends the page after the rows already shown.
                    adapter.pullLoad(list);
                }
            }
        });
    }
}
