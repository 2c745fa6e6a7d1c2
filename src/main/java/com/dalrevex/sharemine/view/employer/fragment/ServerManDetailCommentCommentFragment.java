/*
 * Shows a paged list of comments for the serve person that the hosting activity passes in its
 * intent under "object". initComponent reads that person and builds the list adapter, and
 * asyncRetrive requests the current page. Pull-to-refresh resets the page counter to 1 and
 * load-more advances it, each issuing a POST to "empOrServe/comment". The response callback
 * replaces or appends rows depending on which page was requested, and failures roll the counter
 * back.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.MatchList;
import com.dalrevex.sharemine.bean.emp.MyReceiveComment;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.widget.XLHRatingBar;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.XListView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class ServerManDetailCommentCommentFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.listView)
    XListView listView;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    private BaseQuickAdapter<MyReceiveComment.DataBean> adapter;
    private MatchList.DataBean.MatchPersonsBean selectedUser;
    /**
     * Page last requested: it is changed before each request and restored on failure, so it can
     * run ahead of what the list actually shows.
     */
    private int pageNo = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.createView(inflater.inflate(R.layout.fragment_server_man_detail_comment_comment, container,false));
    }

    @Override
    protected void initComponent() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Must be set before any request, because asyncRetrive, onRefresh and onLoadMore all read
        // its id; the intent has to carry the object under the key "object".
        selectedUser = (MatchList.DataBean.MatchPersonsBean) getActivity().getIntent().getSerializableExtra("object");
        adapter = new BaseQuickAdapter<MyReceiveComment.DataBean>(getActivity(),listView,R.layout.item_user_comment) {
            @Override
            public void convert(BaseViewHolder holder, MyReceiveComment.DataBean item) {
                CircleImageView iv = holder.getView(R.id.ivImg);
                XLHRatingBar ratingBar3 = (XLHRatingBar) holder.getView(R.id.ratingBar3);
                ratingBar3.setCountSelected(item.getStar());
                // True only when a sex is present and its name equals the literal; a missing sex
                // falls back to the male placeholder.
                boolean female = item.getServePerson().getSex() != null && "女".equals(item.getServePerson().getSex().getName());
                if (item.getServePerson().getAvatar()!=null&&item.getServePerson().getAvatar().getUrl()!=null){
                    // The same sex-based drawable is passed as both image-option arguments; when
                    // there is no avatar URL, the drawable is set directly instead.
                    ImageLoader.getInstance().displayImage(item.getServePerson().getAvatar().getUrl(),iv,UnionApplication.getSimpleOptions(female?R.mipmap.ic_feal:R.mipmap.ic_maile,female?R.mipmap.ic_feal:R.mipmap.ic_maile));
                }else {
                    if (female){
                        iv.setImageResource(R.mipmap.ic_feal);
                    }else{
                        iv.setImageResource(R.mipmap.ic_maile);
                    }
                }
                holder.setText(R.id.tvTime, DateUtil.getFormatData(item.getCreateTime(),"MM-dd HH:mm"));
                holder.setText(R.id.tvUserName,item.getServePerson().getName());
                holder.setText(R.id.tvContent,item.getContent());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void asyncRetrive() {
        comment("empOrServe/comment", selectedUser.getId(),pageNo);
    }
    /**
     * The pageNo parameter shadows the field; the callbacks keep this captured value to tell which
     * page a reply or failure belongs to.
     */
    private void comment(String url, String object,final int pageNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", object);
        params.put("pageNo",String.valueOf(pageNo));
        ApiCall.callPost(url, params,new ApiCall.StringCallBack(){
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is tagged "comment", and every outcome callback dismisses the
                // same tag.
                DialogUtils.showLoading(getActivity(),"comment");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("comment");
                // Undoes the counter advance after a failed load-more, e.g. field moved 2→3,
                // request for page 3 fails, field returns to 2 so the next load-more asks for 3
                // again. The equality check leaves a counter that a later refresh or load-more has
                // already changed untouched, and page 1 is never rolled back.
                if (pageNo > 1 && ServerManDetailCommentCommentFragment.this.pageNo == pageNo) {
                    ServerManDetailCommentCommentFragment.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void error(String errorInfo) {
                super.error(errorInfo);
                DialogUtils.dismissLoading("comment");
                if (pageNo > 1 && ServerManDetailCommentCommentFragment.this.pageNo == pageNo) {
                    ServerManDetailCommentCommentFragment.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("comment");
                MyReceiveComment myComment = new Gson().fromJson(json,MyReceiveComment.class);
                // The total shown in the header comes from the response's count, not from the
                // number of rows loaded.
                tvCommentCount.setText("全部评价("+myComment.getCount()+")");
                // Chooses by the requested page rather than the field, so a reply for page 1
                // replaces the rows while any later page is appended.
                if(pageNo == 1){
                    adapter.pullRefresh(myComment.getData());
                }else{
                    adapter.pullLoad(myComment.getData());
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        pageNo = 1;
        comment("empOrServe/comment", selectedUser.getId(),pageNo);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure callbacks restore it if this page does not
        // load.
        pageNo ++;
        comment("empOrServe/comment", selectedUser.getId(),pageNo);
    }
}
