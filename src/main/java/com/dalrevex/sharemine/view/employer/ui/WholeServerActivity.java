/*
 * Shows a two-pane catalogue: a left list of categories and a right list of the selected
 * category's products under a header image of that category. One post to next/CateAndPro returns
 * common categories and emotion categories. Both go into the menu adapter, common ones first, and
 * the productId extra picks the starting row by matching a common category id. The pos field is
 * shared: the response and menu taps set it, and it decides which menu row is highlighted and
 * which picture and product list are shown. Tapping a product opens TreeHoleIntroduceActivity when
 * its category type name is 情感分类, else CommonProductDetailActivity.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.bean.emp.WholeServer;
import com.dalrevex.sharemine.bean.emp.WholeServerCa;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class WholeServerActivity extends BaseActivity {
    @BindView(R.id.menuListView)
    ListView menuListView;
    @BindView(R.id.contentListView)
    ListView contentListView;
    private View contentHeadView;
    private View footView;
    private ImageView imageView;
    private BaseQuickAdapter<ProductDetail.DataBean> contentAdapter;
    private BaseQuickAdapter<WholeServer.DataBean.CommonCateAndProBean> menuAdapter;
    /**
     * Read from the productId extra but compared against category ids, not product ids, when the
     * response arrives.
     */
    private String productId;
    /**
     * Index of the highlighted menu row; the int default 0 selects the first row until the
     * response or a tap changes it.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_whole_server);

    }


    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        productId = getIntent().getStringExtra("productId");
        // Header and footer are inflated without a parent; they join the view tree only when added
        // to contentListView below.
        contentHeadView = getLayoutInflater().inflate(R.layout.headview_whole_server, null, false);
        imageView = (ImageView) contentHeadView.findViewById(R.id.ivImg);
        footView = getLayoutInflater().inflate(R.layout.footview_whole_server, null, false);
        menuAdapter = new BaseQuickAdapter<WholeServer.DataBean.CommonCateAndProBean>(WholeServerActivity.this, R.layout.item_meun) {
            @Override
            public void convert(BaseViewHolder holder, WholeServer.DataBean.CommonCateAndProBean item) {
                TextView textTitle = holder.getView(R.id.tvMenu);
                holder.setText(R.id.tvMenu, item.getCategory().getName());
                // Highlight test: the row whose position equals pos gets blue text, a grey
                // background and the visible indicator. Every other row is explicitly reset, so no
                // earlier highlight stays on it.
                if (holder.getPosition() == pos) {
                    textTitle.setTextColor(getResources().getColor(R.color.font_blue_light));
                    holder.getConvertView().setBackgroundColor(Color.parseColor("#F5F5F5"));
                    holder.getView(R.id.view).setVisibility(View.VISIBLE);
                } else {
                    textTitle.setTextColor(getResources().getColor(R.color.font_black1));
                    holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.white));
                    holder.getView(R.id.view).setVisibility(View.GONE);
                }


            }
        };
        menuListView.setAdapter(menuAdapter);
        menuListView.setSelection(pos);
        contentAdapter = new BaseQuickAdapter<ProductDetail.DataBean>(WholeServerActivity.this, R.layout.item_content) {
            @Override
            public void convert(BaseViewHolder holder, ProductDetail.DataBean item) {
                CircleImageView cirImg = holder.getView(R.id.ivImg);
                holder.getView(R.id.llcombo).setVisibility(View.VISIBLE);
                holder.setText(R.id.comboContent, item.getName());
                // Emotion-type products take their picture from productPic, other products from
                // the first entry of pictures; a missing picture or URL falls back to
                // default_error.
                if (item.getCategory().getType().getName().equals("情感分类")) {
                    if (item.getProductPic() != null && item.getProductPic().getUrl() != null) {
                        ImageLoader.getInstance().displayImage(item.getProductPic().getUrl(), cirImg,
                                UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                    } else {
                        holder.setImageResource(R.id.ivImg, R.mipmap.default_error);
                    }
                } else {
                    // size() is checked first so get(0) is never reached on an empty pictures
                    // list.
                    if (item.getPictures().size() > 0 && item.getPictures().get(0) != null && item.getPictures().get(0).getUrl() != null) {
                        ImageLoader.getInstance().displayImage(item.getPictures().get(0).getUrl(), cirImg,
                                UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                    } else {
                        holder.setImageResource(R.id.ivImg, R.mipmap.default_error);
                    }
                }


            }
        };
        // Header and footer are added as non-selectable and before setAdapter, which older
        // ListView versions require.
        contentListView.addHeaderView(contentHeadView, null, false);
        contentListView.addFooterView(footView, null, false);
        contentListView.setAdapter(contentAdapter);
    }

    @Override
    protected void initListener() {
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pos is updated before notifyDataSetChanged so the redraw moves the highlight to
                // the tapped row.
                pos = position;
                // The tapped category's picture goes into the header image; a missing picture or
                // URL shows default_error instead.
                if (menuAdapter.getmDatas().get(position).getCategory().getPic() != null && menuAdapter.getmDatas().get(position).getCategory().getPic().getUrl() != null) {
                    ImageLoader.getInstance().displayImage("" + menuAdapter.getmDatas().get(position).getCategory().getPic().getUrl(), imageView,
                            UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                } else {
                    imageView.setImageResource(R.mipmap.default_error);
                }
                // Emotion categories appended to the menu list are handled the same way, through
                // their own getProducts.
                contentAdapter.setDatas(menuAdapter.getmDatas().get(position).getProducts());
                menuAdapter.notifyDataSetChanged();
            }
        });
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //树洞详情页或者普通详情页
                ProductDetail.DataBean pds = (ProductDetail.DataBean) contentAdapter.getItem(position - 1);
                // The header occupies position 0 of contentListView, so the product is read from
                // the adapter at position - 1; the first product row arrives as position 1 and
                // maps to item 0.
                ParamUtils params = ParamUtils.build();
                params.put("productId", String.valueOf(pds.getId()));
                // Every product passes its id as productId; emotion-category products also pass
                // the whole bean as object and emotionType 10.
                if (pds.getCategory().getType().getName().equals("情感分类")) {
                    params.put("object", pds);
                    params.put("emotionType", 10);
                    IntentUtils.startAtyWithParams(WholeServerActivity.this, TreeHoleIntroduceActivity.class, params.create());

                } else {
                    IntentUtils.startAtyWithParams(WholeServerActivity.this, CommonProductDetailActivity.class, params.create());
                }

            }
        });
    }

    @Override
    protected void asyncRetrive() {
        empWholeServer("next/CateAndPro");
    }

    private void empWholeServer(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Only page 1 is requested.
        map.put("pageNo", "1");
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {

            @Override
            public void useFull(String s) {
                WholeServerCa empWholeServerCa = new Gson().fromJson(s, WholeServerCa.class);
                List<WholeServer.DataBean.CommonCateAndProBean> lists = new ArrayList<>();
                // Common categories are copied in order. When a category's id matches productId,
                // pos takes its index, so with several matches the last one wins and with none pos
                // keeps its previous value.
                for (int i = 0; i < empWholeServerCa.getData().getCategoryToProducts().size(); i++) {
                    if (productId.equals(String.valueOf(empWholeServerCa.getData().getCategoryToProducts().get(i).getCategory().getId()))) {
                        pos = i;
                    }
                    lists.add(i, empWholeServerCa.getData().getCategoryToProducts().get(i));
                }
                // Emotion categories are appended after the common ones, so an index found in the
                // common list points at the same row in the combined menu list.
                lists.addAll(empWholeServerCa.getData().getCategoryToEmoProducts());
                DialogUtils.dismissLoading("empWholeServer");
                // Products of the selected category are loaded into the right pane. Its picture URL
                // is shown in the header when present; otherwise the default image is set.
                if (empWholeServerCa.getData().getCategoryToProducts().size() > 0 && empWholeServerCa.getData().getCategoryToProducts().get(pos).getCategory().getPic() != null && empWholeServerCa.getData().getCategoryToProducts().get(pos).getCategory().getPic().getUrl() != null) {
                    ImageLoader.getInstance().displayImage("" + empWholeServerCa.getData().getCategoryToProducts().get(pos).getCategory().getPic().getUrl(), imageView,
                            UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                } else {
                    imageView.setImageResource(R.mipmap.default_error);
                }
                // Without any common categories the product pane is not refilled, though the menu
                // still receives the emotion categories.
                if (empWholeServerCa.getData().getCategoryToProducts().size() > 0) {
                    contentAdapter.setDatas(empWholeServerCa.getData().getCategoryToProducts().get(pos).getProducts());
                }

                // The menu is filled after pos is settled, so its first draw already highlights
                // the matching row.
                menuAdapter.setDatas(lists);


            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is keyed by the tag empWholeServer, and useFull, onError and
                // error each dismiss it with the same tag.
                DialogUtils.showLoading(WholeServerActivity.this, "empWholeServer");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empWholeServer");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("empWholeServer");
            }
        });
    }

}
