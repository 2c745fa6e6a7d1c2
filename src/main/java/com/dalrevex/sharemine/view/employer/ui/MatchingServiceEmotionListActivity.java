/*
 * Shows the people the server matched for a booking and lets the user play each person's voice
 * clip or pick one. The caller passes the product, emotionType and booking details as intent
 * extras. initComponent copies the extras for the emotionType group and builds the row adapter,
 * and asyncRetrive relies on emotionType and dataBean set there to choose one of two POST requests
 * whose result fills the list. Tapping a row or its book button either returns RESULT_OK to the
 * caller or opens the next screen with the extras. An empty EmotionalPerson result schedules an
 * automatic jump to MatchIngOrderActivity, which back navigation and onDestroy cancel.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MatchingServiceEmotionListActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Booking inputs for the 10/11/14 group, copied from same-named intent extras; they stay null
     * for the 12/13 group and are forwarded only by that group's branches.
     */
    private String date;
    private String empSerTime;
    private String gender;
    private ProductDetail.DataBean dataBean;
    /**
     * Image extras for the 12/13 group, passed through unchanged to the next screen.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    /**
     * One player shared by every row, created in initComponent, replaced after an IOException and
     * released and nulled in onDestroy; all of these run under the activity's monitor except the
     * creation.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Defaults to 0 when the extra is absent; 0 matches no case in any switch, so nothing is read,
     * fetched or forwarded and a tap on the book button does nothing.
     */
    private int emotionType;
    private BaseQuickAdapter<MatchList.DataBean.MatchPersonsBean> adapter;
    private String email;
    private String contactType;
    private String contactName;
    private String contact;
    private String serviceRemark;
    /**
     * Filled only from the EmotionalPerson response, so it is still null when the 12/13 branches
     * forward it.
     */
    private String matchNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_matching_service_emotion);
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initComponent() {
        // Created before the adapter exists, so no row tap can find the player unset.
        mediaPlayer = new MediaPlayer();
        emotionType = this.getIntent().getIntExtra("emotionType", 0);
        switch (emotionType) {
            case 10:
            case 11:
            case 14:
                date = this.getIntent().getStringExtra("date");
                empSerTime = this.getIntent().getStringExtra("empSerTime");
                gender = this.getIntent().getStringExtra("gender");
                contactName = this.getIntent().getStringExtra("contactName");
                contactType = this.getIntent().getStringExtra("contactType");
                contact = this.getIntent().getStringExtra("contact");
                serviceRemark = this.getIntent().getStringExtra("serviceRemark");
                break;
            case 12:
            case 13:
                email = this.getIntent().getStringExtra("email");
                img1 = this.getIntent().getStringExtra("img1");
                img2 = this.getIntent().getStringExtra("img2");
                img3 = this.getIntent().getStringExtra("img3");
                img4 = this.getIntent().getStringExtra("img4");
                img5 = this.getIntent().getStringExtra("img5");
                img6 = this.getIntent().getStringExtra("img6");
                serviceRemark = this.getIntent().getStringExtra("serviceRemark");
                break;
        }
        // Its id becomes productId or cateId in asyncRetrive, so the request fails with a
        // NullPointerException if the "object" extra is absent.
        dataBean = (ProductDetail.DataBean) getIntent().getSerializableExtra("object");
        // Binds each match person to a row; views are recycled, so every branch below sets all the
        // fields it touches.
        adapter = new BaseQuickAdapter<MatchList.DataBean.MatchPersonsBean>(MatchingServiceEmotionListActivity.this, R.layout.item_matching_service_emotion) {
            @Override
            public void convert(BaseViewHolder holder, final MatchList.DataBean.MatchPersonsBean item) {
                ImageView imageView = holder.getView(R.id.ivImg);
                // With a URL the image loads asynchronously, passing the sex-dependent drawable as
                // both option arguments; without one, that drawable is set directly. Rows whose
                // sex equals the fixed string get ic_feal and all others get ic_maile.
                if (item.getHeadPicUrl() != null) {
                    ImageLoader.getInstance().displayImage(item.getHeadPicUrl(), imageView, UnionApplication.getSimpleOptions(
                            item.getSex().equals("女") ? R.mipmap.ic_feal : R.mipmap.ic_maile,
                            item.getSex().equals("女") ? R.mipmap.ic_feal : R.mipmap.ic_maile
                    ));
                } else {
                    if (item.getSex().equals("女")) {
                        imageView.setImageResource(R.mipmap.ic_feal);
                    } else {
                        imageView.setImageResource(R.mipmap.ic_maile);
                    }

                }
                // Shows the past order count with a fixed suffix, e.g. 3 becomes "3次".
                holder.setText(R.id.tvAge, String.valueOf(item.getHistoryOrderNum() + "次"));
                holder.setText(R.id.tvName, item.getName());
                // Null or empty voice URL hides the icon and duration and clears the text so a
                // recycled row cannot show an earlier person's duration.
                if (item.getVoiceFileUrl() == null ||TextUtils.isEmpty( item.getVoiceFileUrl())) {
                    holder.getView(R.id.ivVoice).setVisibility(View.GONE);
                    holder.getView(R.id.tvVoiceTime).setVisibility(View.GONE);
                    holder.setText(R.id.tvVoiceTime,"");
                } else {
                    holder.getView(R.id.ivVoice).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvVoiceTime).setVisibility(View.VISIBLE);
                    // Duration with a seconds mark, e.g. voiceTime 12 shows "12 ″".
                    holder.setText(R.id.tvVoiceTime, item.getVoiceTime() + " ″");
                }
                // Attached on every bind, replacing the previous listener, so the row always plays
                // its current item's clip.
                holder.getView(R.id.ivVoice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Player setup runs off the main thread and locks the activity, the
                        // monitor onDestroy also takes, so release cannot run in the middle of
                        // setup and two quick taps run one after the other.
                        new Thread() {
                            @Override
                            public void run() {
                                synchronized (MatchingServiceEmotionListActivity.this) {
                                    try {
                                        // reset player
                                        if (mediaPlayer != null && item.getVoiceFileUrl() != null) {
                                            // Returns the player to idle, stopping any clip
                                            // already playing, since setDataSource may only be
                                            // called on an idle player.
                                            mediaPlayer.reset();
                                            mediaPlayer.setDataSource(MatchingServiceEmotionListActivity.this, Uri.parse(item.getVoiceFileUrl()));
                                            // Playback starts only when asynchronous preparation
                                            // finishes; prepareAsync returns at once, so the lock
                                            // is released before the audio is buffered.
                                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mediaPlayer) {
                                                    mediaPlayer.start();
                                                }
                                            });
                                            mediaPlayer.prepareAsync();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A failed setDataSource leaves the player unusable, so it
                                        // is released and swapped for a new one.
                                        mediaPlayer.release();
                                        mediaPlayer = new MediaPlayer();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();

                    }

                });
                holder.setOnClickListener(R.id.tvBook, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A "book" extra means the caller only wants confirmation: RESULT_OK is
                        // returned with no data, so which person was chosen is not reported.
                        if (getIntent() != null && getIntent().getStringExtra("book") != null) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Otherwise opens MatchingServiceEmotationActivity with the product
                            // under "object" and the tapped person under "server".
                            ParamUtils paramUtils = ParamUtils.build();
                            switch (emotionType) {
                                case 10:
                                case 11:
                                case 14:
                                    paramUtils.put("object", dataBean);
                                    paramUtils.put("date", date);
                                    paramUtils.put("empSerTime", empSerTime);
                                    paramUtils.put("gender", gender);
                                    paramUtils.put("emotionType", emotionType);
                                    paramUtils.put("server", item);
                                    paramUtils.put("contactName", contactName);
                                    paramUtils.put("contactType", contactType);
                                    paramUtils.put("contact", contact);
                                    paramUtils.put("serviceRemark", serviceRemark);
                                    paramUtils.put("matchNo", matchNo);
                                    IntentUtils.startAtyWithParams(MatchingServiceEmotionListActivity.this, MatchingServiceEmotationActivity.class, paramUtils.create());
                                    break;
                                // The 12/13 group sends email and the six images instead of date,
                                // gender and contact fields.
                                case 12:
                                case 13:
                                    paramUtils.put("object", dataBean);
                                    paramUtils.put("server", item);
                                    paramUtils.put("email",email);
                                    paramUtils.put("img1",img1);
                                    paramUtils.put("img2",img2);
                                    paramUtils.put("img3",img3);
                                    paramUtils.put("img4",img4);
                                    paramUtils.put("img5",img5);
                                    paramUtils.put("img6",img6);
                                    paramUtils.put("emotionType", emotionType);
                                    paramUtils.put("serviceRemark", serviceRemark);
                                    paramUtils.put("matchNo", matchNo);
                                    IntentUtils.startAtyWithParams(MatchingServiceEmotionListActivity.this, MatchingServiceEmotationActivity.class, paramUtils.create());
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
        // Row taps follow the same "book" rule but open ServerManDetailCommentActivity, with
        // different keys from the book button: the product goes under "product" and the person
        // under "object".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (getIntent() != null && getIntent().getStringExtra("book") != null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ParamUtils paramUtils = ParamUtils.build();
                    switch (emotionType) {
                        case 10:
                        case 11:
                        case 14:
                            paramUtils.put("product", dataBean);
                            paramUtils.put("date", date);
                            paramUtils.put("empSerTime", empSerTime);
                            paramUtils.put("gender", gender);
                            paramUtils.put("emotionType", emotionType);
                            paramUtils.put("object", (Serializable) adapter.getItem(position));
                            paramUtils.put("contactName", contactName);
                            paramUtils.put("contactType", contactType);
                            paramUtils.put("contact", contact);
                            // The 10/11/14 branch sends the type under both "emotionType" and
                            // "matchtype"; the 12/13 branch sends only "matchtype".
                            paramUtils.put("matchtype", emotionType);
                            paramUtils.put("matchNo", matchNo);
                            paramUtils.put("serviceRemark", serviceRemark);
                            IntentUtils.startAtyWithParams(MatchingServiceEmotionListActivity.this, ServerManDetailCommentActivity.class, paramUtils.create());

                            break;
                        case 12:
                        case 13:
                            paramUtils.put("object", (Serializable) adapter.getItem(position));
                            paramUtils.put("product", dataBean);
                            paramUtils.put("email",email);
                            paramUtils.put("img1",img1);
                            paramUtils.put("img2",img2);
                            paramUtils.put("img3",img3);
                            paramUtils.put("img4",img4);
                            paramUtils.put("img5",img5);
                            paramUtils.put("img6",img6);
                            paramUtils.put("matchtype", emotionType);
                            paramUtils.put("matchNo", matchNo);
                            paramUtils.put("serviceRemark", serviceRemark);
                            IntentUtils.startAtyWithParams(MatchingServiceEmotionListActivity.this, ServerManDetailCommentActivity.class, paramUtils.create());

                            break;
                    }
                }

            }
        });
    }

    @Override
    protected void asyncRetrive() {
        // Reads the extras again for the 10/11/14 group, then posts the request for that group.
        switch (emotionType) {
            case 10:
            case 11:
            case 14:
                date = this.getIntent().getStringExtra("date");
                empSerTime = this.getIntent().getStringExtra("empSerTime");
                gender = this.getIntent().getStringExtra("gender");
                contactName = this.getIntent().getStringExtra("contactName");
                contactType = this.getIntent().getStringExtra("contactType");
                contact = this.getIntent().getStringExtra("contact");
                serviceRemark = this.getIntent().getStringExtra("serviceRemark");
                // The employer id comes from the session, not from the intent.
                emotionalPerson("serve/EmotionalPerson", date, empSerTime, gender, String.valueOf(dataBean.getId()), SessionUtils.getUserId(), contact, contactName, contactType, serviceRemark);
                break;
            case 12:
            case 13:
                // The 12/13 request sends only the product id, as the category id.
                expressionPerson("serve/expressionPerson",String.valueOf(dataBean.getId()));
                break;
        }

    }

    /**
     * Posts cateId and fills the list from the parsed MatchList. An empty list shows the empty
     * view but, unlike emotionalPerson, never returns automatically; onError and error do nothing.
     */
    private void expressionPerson(final String path, String cateId) {
        Map<String, String> map = new HashMap();
        map.put("cateId",cateId);
        ApiCall.callPost(path, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String response) {
                MatchList matchList = new Gson().fromJson(response, MatchList.class);
                if(matchList.getData()!=null&&matchList.getData().getMatchPersons()!=null) {
                    if (matchList.getData().getMatchPersons().size() == 0) {
                        llempty.setVisibility(View.VISIBLE);
                    } else {
                        llempty.setVisibility(View.GONE);
                    }

                    adapter.setDatas(matchList.getData().getMatchPersons());
                }else {
                    // With no data the list is cleared but llempty keeps its previous visibility.
                    adapter.setDatas(new ArrayList<>());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    /**
     * Sends the booking to the server, renaming fields on the way: gender becomes "sex",
     * serviceRemark becomes "serviceRequest" and the session user id becomes "empId".
     */
    private void emotionalPerson(String path, final String date, String empServiceTime, String sex, String productId, String empId, String contact, String contactName, String contactType, String serviceRequest) {
        Map<String, String> map = new HashMap();
        map.put("date", date);
        map.put("empServiceTime", empServiceTime);
        map.put("sex", sex);
        map.put("productId", productId);
        map.put("empId", empId);
        map.put("contact", contact);
        map.put("contactName", contactName);
        map.put("contactType", contactType);
        map.put("serviceRequest", serviceRequest);
        ApiCall.callPost(path, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String response) {
                MatchList matchList = new Gson().fromJson(response, MatchList.class);
                // A null data object or person list clears the rows and returns before matchNo is
                // read, so matchNo keeps its earlier value.
                if (matchList.getData() == null || matchList.getData().getMatchPersons() == null) {
                    adapter.setDatas(new ArrayList<>());
                    return;
                }
                // Stored before the rows are shown so any tap on them forwards this match number.
                matchNo = matchList.getData().getMatchNo();
                adapter.setDatas(matchList.getData().getMatchPersons());
                if (matchList.getData().getMatchPersons().size() == 0) {
                    llempty.setVisibility(View.VISIBLE);
                    // With no matches, after 1000 ms MyHandler opens MatchIngOrderActivity and
                    // closes this screen unless back or onDestroy removes message 0 first.
                    handler.sendEmptyMessageDelayed(0,1000);
                } else {
                    llempty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void error(String msg) {
                // Server-reported failures are shown as a toast; onError is silent.
                ToastUtils.custom(msg);
            }
        });
    }
    /**
     * Built during activity construction, so it uses the looper of the thread that created the
     * activity and handleMessage runs there.
     */
    private MyHandler handler = new MyHandler(this);
    class MyHandler extends Handler {
        WeakReference<MatchingServiceEmotionListActivity> mActivity;

        public MyHandler(MatchingServiceEmotionListActivity activity){
            mActivity=new WeakReference<MatchingServiceEmotionListActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0, the empty-result timeout, is acted on; other codes are ignored.
            if (msg.what  == 0){
                // The "flag" extra set to "isBack" is passed to MatchIngOrderActivity before this
                // screen finishes.
                IntentUtils.startAtyWithSingleParam(MatchingServiceEmotionListActivity.this,MatchIngOrderActivity.class,"flag","isBack");
               MatchingServiceEmotionListActivity.this.finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending auto-return so it cannot open the order screen after this activity is
        // gone.
        handler.removeMessages(0);
        // Takes the same monitor as the playback threads, so release waits for any setup in
        // progress; the null set here makes later taps skip playback.
        synchronized (this) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by the system back key also cancels the scheduled jump to the order screen.
        handler.removeMessages(0);
    }

    @Override
    public void onBackClick(View view) {
        // The toolbar back button takes the same path as the system back key.
        super.onBackPressed();
        handler.removeMessages(0);
    }
}
