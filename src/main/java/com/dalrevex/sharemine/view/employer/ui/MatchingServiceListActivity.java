/*
 * Shows the staff members the server matches to an order, using order details passed in the
 * starting intent. initComponent copies those extras into fields and builds the row adapter.
 * asyncRetrive then posts the extras to serve/positionPerson and fills the list, the distance tip
 * and the match number from the reply, so initComponent must have run first. Tapping a row or a
 * booking button either returns to the caller, when the intent has a "book" extra, or passes every
 * copied field plus the match number to the next screen. When the reply lists nobody, a delayed
 * handler message leaves for the order screen unless a back action or onDestroy removes it first.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.MatchList;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MatchingServiceListActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * Shows the radius the server searched, taken from matchDistances in the reply.
     */
    @BindView(R.id.tvDistanceTip)
    TextView tvDistanceTip;

    /**
     * Holds the matched people; the whole list is replaced by setDatas on each parsed reply, and
     * row clicks read items from it by position.
     */
    private BaseQuickAdapter<MatchList.DataBean.MatchPersonsBean> adapter;

    /**
     * Copies of the starting intent's extras, kept so they can be posted to the server and handed
     * on unchanged to the next screen.
     */
    private int matchType;
    private ProductDetail.DataBean dataBean;
    private String value;
    private int pos;
    private String lat;
    private String lon;
    private String empServiceTime;
    private String isVedio;
    private String currentDate;
    private String isTrusteeship;
    private String expectTime;
    private String trusteeContent;
    private String addressId;
    /**
     * Set only from the parsed server reply, so a tap that comes before the reply passes a null
     * match number.
     */
    private String matchNo;
    /**
     * Empty-state panel, shown only when the reply lists nobody.
     */
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Carries the delayed what=0 message that leaves for the order screen; both back paths and
     * onDestroy remove it.
     */
    private MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_matching_service_list);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // A missing matchtype or pos gives 0, and a match type of 0 routes booking to the cooking
        // and cleaning screen.
        matchType = getIntent().getIntExtra("matchtype", 0);
        // Expected to be present, because asyncRetrive reads its id for the productId parameter.
        dataBean = (ProductDetail.DataBean) getIntent().getSerializableExtra("object");
        value = getIntent().getStringExtra("value");
        empServiceTime = getIntent().getStringExtra("time");
        isVedio = getIntent().getStringExtra("isVedio");
        currentDate = getIntent().getStringExtra("currentDate");
        isTrusteeship = getIntent().getStringExtra("isTrusteeship");
        expectTime = getIntent().getStringExtra("expectTime");
        trusteeContent = getIntent().getStringExtra("trusteeContent");
        addressId = getIntent().getStringExtra("addressId");
        pos = getIntent().getIntExtra("pos", 0);
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        adapter = new BaseQuickAdapter<MatchList.DataBean.MatchPersonsBean>(this, R.layout.item_matching_service_list) {
            @Override
            public void convert(BaseViewHolder holder, MatchList.DataBean.MatchPersonsBean item) {
                ImageView ivImg = (ImageView) holder.getView(R.id.ivImg);
                // With a URL, the loader uses the sex-based icon as its placeholder and failure
                // image; with no URL the icon is set directly. Only the exact value "女" selects
                // ic_feal, and anything else falls to ic_maile.
                if (item.getHeadPicUrl() != null) {
                    ImageLoader.getInstance().displayImage(item.getHeadPicUrl(), ivImg, UnionApplication.getSimpleOptions(item.getSex().equals("女") ? R.mipmap.ic_feal : R.mipmap.ic_maile, item.getSex().equals("女") ? R.mipmap.ic_feal : R.mipmap.ic_maile));
                } else {
                    if (item.getSex().equals("女"))
                        ivImg.setImageResource(R.mipmap.ic_feal);
                    else
                        ivImg.setImageResource(R.mipmap.ic_maile);
                }
                if (item.getName() != null)
                    holder.setText(R.id.tvName, item.getName());
                // The distance is divided by 1000 before the KM suffix is added, so it is treated
                // as metres: a distance of 1530 passes 1.53 to saveTwoDecimal.
                holder.setText(R.id.tvDistance, MathUtils.saveTwoDecimal(item.getDistance() / 1000.0) + "KM");
                holder.setText(R.id.tvOrderNum, "历史接单：" + item.getHistoryOrderNum() + "次");
                holder.setText(R.id.tvTrustValue, item.getTrust() + "分");
                ProgressBar pbProgress = (ProgressBar) holder.getView(R.id.pbProgress);
                // The same trust score serves as the label text and as the bar's progress value.
                pbProgress.setProgress(item.getTrust());
                ImageView ivMark = (ImageView) holder.getView(R.id.ivMark);
                TextView tvBook = (TextView) holder.getView(R.id.tvBook);
                LinearLayout llProgess = (LinearLayout) holder.getView(R.id.llProgess);
                LinearLayout llDesc = (LinearLayout) holder.getView(R.id.llDesc);
                LinearLayout llWash = (LinearLayout) holder.getView(R.id.llWash);
                LinearLayout llClean = (LinearLayout) holder.getView(R.id.llClean);
                TextView tvServerTime = (TextView) holder.getView(R.id.tvServerTime);
                // An hour range such as 8-18 is shown as 8:00-18:00; a value without a dash is
                // shown as it is.
                if (item.getEmpServiceTime().contains("-")) {
                    String[] split = item.getEmpServiceTime().split("-");
                    tvServerTime.setText("服务时间：" + split[0] + ":00-" + split[1] + ":00");
                } else {
                    tvServerTime.setText("服务时间：" + item.getEmpServiceTime());
                }
                // Each bind sets these four visibilities outright, so a row never keeps them from
                // an earlier item.
                llProgess.setVisibility(View.VISIBLE);
                llDesc.setVisibility(View.GONE);
                llWash.setVisibility(View.GONE);
                llClean.setVisibility(View.VISIBLE);
                holder.setOnClickListener(R.id.tvBook, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A "book" extra means the caller started this screen for a result: the
                        // chosen person goes back in the result intent under "object" and the
                        // screen closes.
                        if (getIntent() != null && getIntent().getStringExtra("book") != null) {
                            Intent intent = new Intent();
                            intent.putExtra("object", item);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Otherwise the chosen person, the product, every copied extra and the
                            // match number all go to the next screen.
                            ParamUtils utils = ParamUtils.build();
                            utils.put("object", item);
                            utils.put("product", dataBean);
                            utils.put("value", value);
                            utils.put("empServiceTime", empServiceTime);
                            utils.put("matchtype", matchType);
                            utils.put("isVedio", isVedio);
                            utils.put("currentDate", currentDate);
                            utils.put("isTrusteeship", isTrusteeship);
                            utils.put("expectTime", expectTime);
                            utils.put("trusteeContent", trusteeContent);
                            utils.put("addressId", addressId);
                            utils.put("pos", pos);
                            utils.put("lat", lat);
                            utils.put("lon", lon);
                            utils.put("matchNo", matchNo);
                            // Type 0 opens the cooking and cleaning screen and types 10 to 14 open
                            // MatchingServiceEmotationActivity; for any other type the tap does
                            // nothing.
                            switch (matchType) {
                                case 0:
                                    IntentUtils.startAtyWithParams(MatchingServiceListActivity.this, MatchingServicePersonneCookingCleanlActivity.class, utils.create());
                                    break;
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                    IntentUtils.startAtyWithParams(MatchingServiceListActivity.this, MatchingServiceEmotationActivity.class, utils.create());
                                    break;
                            }
                        }

                    }
                });
                holder.setOnClickListener(R.id.tvBookWash, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike tvBook, this returns RESULT_OK with no data, so the caller
                        // receives no person.
                        if (getIntent() != null && getIntent().getStringExtra("book") != null) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Same parameter set as the tvBook handler, so a key added to one must
                            // also be added to the other.
                            ParamUtils utils = ParamUtils.build();
                            utils.put("object", item);
                            utils.put("product", dataBean);
                            utils.put("value", value);
                            utils.put("empServiceTime", empServiceTime);
                            utils.put("matchtype", matchType);
                            utils.put("isVedio", isVedio);
                            utils.put("currentDate", currentDate);
                            utils.put("isTrusteeship", isTrusteeship);
                            utils.put("expectTime", expectTime);
                            utils.put("trusteeContent", trusteeContent);
                            utils.put("addressId", addressId);
                            utils.put("lat", lat);
                            utils.put("lon", lon);
                            utils.put("pos", pos);
                            utils.put("matchNo", matchNo);
                            switch (matchType) {
                                case 0:
                                    IntentUtils.startAtyWithParams(MatchingServiceListActivity.this, MatchingServicePersonneCookingCleanlActivity.class, utils.create());
                                    break;
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                    IntentUtils.startAtyWithParams(MatchingServiceListActivity.this, MatchingServiceEmotationActivity.class, utils.create());
                                    break;
                            }
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }


    @Override
    protected void initListener() {
        // A tap on the row body, rather than on a button, opens the person's detail screen instead
        // of a booking screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In picker mode a row tap closes the screen with RESULT_OK and no data.
                if (getIntent() != null && getIntent().getStringExtra("book") != null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ParamUtils utils = ParamUtils.build();
                    // The adapter item is cast to Serializable so it can be passed as the "object"
                    // parameter.
                    utils.put("object", (Serializable) adapter.getItem(position));
                    utils.put("product", dataBean);
                    utils.put("value", value);
                    utils.put("empServiceTime", empServiceTime);
                    utils.put("matchtype", matchType);
                    utils.put("isVedio", isVedio);
                    utils.put("currentDate", currentDate);
                    utils.put("isTrusteeship", isTrusteeship);
                    utils.put("expectTime", expectTime);
                    utils.put("trusteeContent", trusteeContent);
                    utils.put("addressId", addressId);
                    utils.put("pos", pos);
                    utils.put("lat", lat);
                    utils.put("lon", lon);
                    utils.put("matchNo", matchNo);
                    IntentUtils.startAtyWithParams(MatchingServiceListActivity.this, ServerManDetailCommentActivity.class, utils.create());
                }
            }
        });
    }


    @Override
    protected void asyncRetrive() {
        // Posts the copied extras: value is sent as amount, currentDate as date, and the signed-in
        // user's id as empId.
        positionPerson("serve/positionPerson", lat, lon, isVedio, currentDate, String.valueOf(dataBean.getId()), SessionUtils.getUserId(), value, expectTime, addressId, isTrusteeship, trusteeContent);
    }

    private void positionPerson(String url, String lat, String lon, String isVedio, String date, String productId, String empId, String amount, String expectTime, String addressId, String isTrusteeship, String trusteeContent) {
        Map<String, String> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("isVedio", isVedio);
        map.put("date", date);
        map.put("productId", productId);
        map.put("empId", empId);
        map.put("amount", amount);
        map.put("expectTime", expectTime);
        // When the "car" extra equals "car", the address id goes under carAddressId instead of
        // addressId, so only one of the two keys is sent.
        if (getIntent().getStringExtra("car") != null && getIntent().getStringExtra("car").equals("car"))
            map.put("carAddressId", addressId);
        else
            map.put("addressId", addressId);
        map.put("isTrusteeship", isTrusteeship);
        map.put("trusteeContent", trusteeContent);
        // empServiceTime is added only when the starting intent carried a time.
        if (empServiceTime != null)
            map.put("empServiceTime", empServiceTime);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {


            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is tagged positionPerson, and each of the three result
                // callbacks dismisses it by that tag.
                DialogUtils.showLoading(MatchingServiceListActivity.this, "positionPerson");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("positionPerson");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("positionPerson");
                // The reply is parsed as MatchList, and the match number kept here is what the
                // later tap handlers pass on.
                MatchList matchList = new Gson().fromJson(result, MatchList.class);
                matchNo = matchList.getData().getMatchNo();
                adapter.setDatas(matchList.getData().getMatchPersons());
                String matchDistances = matchList.getData().getMatchDistances();
                // matchDistances is a numeric string in metres: 800 shows as 800M, while 3000 goes
                // through MathUtils.div(3000, 1000.0) and shows in KM.
                if (Double.parseDouble(matchDistances) <= 1000) {
                    tvDistanceTip.setText("为您匹配" + matchDistances + "M以内的空闲人员");
                } else {
                    tvDistanceTip.setText("为您匹配" + MathUtils.div(Double.parseDouble(matchDistances), 1000.0) + "KM以内的空闲人员");
                }
                if (matchList.getData().getMatchPersons().size() == 0) {
                    llempty.setVisibility(View.VISIBLE);
                    // nobody matched: go back to the order screen after a second
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    llempty.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String info) {
                // The server's info text is shown as a toast, and the list keeps whatever it
                // already held.
                ToastUtils.custom(info);
                DialogUtils.dismissLoading("positionPerson");
            }
        });
    }

    @Override
    public void onBackClick(View view) {
        // super.onBackPressed skips this class's own override, so the pending message has to be
        // removed here as well.
        super.onBackPressed();
        handler.removeMessages(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        // Removing the message before teardown stops the handler from opening the order screen
        // after this screen is gone.
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Looks up the activity through a weak reference and does nothing if it is gone or finishing.
     */
    class MyHandler extends Handler {
        WeakReference<MatchingServiceListActivity> mActivity;

        public MyHandler(MatchingServiceListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MatchingServiceListActivity activity = mActivity.get();
                    // Skipping a finishing activity stops a late message from opening the order
                    // screen after the user has already left.
                    if (activity == null || activity.isFinishing())
                        break;
                    // Opens the order screen with flag set to isBack, then closes this one.
                    IntentUtils.startAtyWithSingleParam(activity, MatchIngOrderActivity.class, "flag", "isBack");
                    activity.finish();
                    break;
            }
        }
    }
}
