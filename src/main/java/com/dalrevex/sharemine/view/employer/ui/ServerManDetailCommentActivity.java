/*
 * Shows a matched service provider's detail and comment pages in a swappable fragment area, then
 * forwards the pending order to the next matching step. initComponent copies order data from the
 * intent extras into fields, with the set chosen by the "matchtype" extra: 10, 11 and 14; 12 and
 * 13; or any other value. The radio group swaps between the detail and comment fragments. On
 * confirm, the same fields are packed into a ParamUtils map under per-type keys, and the next
 * activity is picked by type.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MatchList;
import com.dalrevex.sharemine.bean.emp.ProductDetail;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.employer.fragment.ServerManDetailCommentCommentFragment;
import com.dalrevex.sharemine.view.employer.fragment.ServerManDetailCommentDetailFragment;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;

public class ServerManDetailCommentActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbDetail)
    RadioButton rbDetail;
    @BindView(R.id.rbComment)
    RadioButton rbComment;
    @BindView(R.id.content)
    FrameLayout content;

    /**
     * From the "matchtype" extra, default 0; selects which extras are read and where confirm
     * navigates.
     */
    private int matchType;
    private String date;
    private String empSerTime;
    private String gender;
    private String contactName;
    private String contactType;
    private String contact;
    private String email;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    /**
     * Product and chosen provider, passed on unchanged to the next activity.
     */
    private ProductDetail.DataBean dataBean;
    private MatchList.DataBean.MatchPersonsBean selectedUser;

    private String value;
    private String empServiceTime;
    private String isVedio;
    private String currentDate;
    private String isTrusteeship;
    private String expectTime;
    private String trusteeContent;
    private String addressId;
    private int pos;
    /**
     * lat and lon are read only in the default branch of initComponent, so for types 10 to 14 they
     * go into the params as null.
     */
    private String lat;
    private String lon;
    private String matchNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_server_man_detail_comment);
    }

    @Override
    protected void initComponent() {
        matchType = getIntent().getIntExtra("matchtype", 0);
        // 10, 11 and 14 share one extra set, and 12 and 13 share another; every other value,
        // including the default 0, takes the default branch.
        switch (matchType) {
            case 10:
            case 11:
            case 14:
                // Each branch casts the "object" and "product" extras; an extra of another
                // Serializable type throws ClassCastException.
                selectedUser = (MatchList.DataBean.MatchPersonsBean) getIntent().getSerializableExtra("object");
                dataBean = (ProductDetail.DataBean) getIntent().getSerializableExtra("product");
                date = getIntent().getStringExtra("date");
                empSerTime = getIntent().getStringExtra("empSerTime");
                gender = getIntent().getStringExtra("gender");

                contactName = getIntent().getStringExtra("contactName");
                contactType = getIntent().getStringExtra("contactType");
                contact = getIntent().getStringExtra("contact");
                matchNo = getIntent().getStringExtra("matchNo");
                //托管
                trusteeContent = getIntent().getStringExtra("serviceRemark");

                break;
            case 12:
            case 13:
                selectedUser = (MatchList.DataBean.MatchPersonsBean) getIntent().getSerializableExtra("object");
                dataBean = (ProductDetail.DataBean) getIntent().getSerializableExtra("product");
                email = getIntent().getStringExtra("email");
                img1 = getIntent().getStringExtra("img1");
                img2 = getIntent().getStringExtra("img2");
                img3 = getIntent().getStringExtra("img3");
                img4 = getIntent().getStringExtra("img4");
                img5 = getIntent().getStringExtra("img5");
                img6 = getIntent().getStringExtra("img6");
                matchNo = getIntent().getStringExtra("matchNo");
                //托管
                trusteeContent = getIntent().getStringExtra("serviceRemark");
                break;
            default:
                selectedUser = (MatchList.DataBean.MatchPersonsBean) getIntent().getSerializableExtra("object");
                dataBean = (ProductDetail.DataBean) getIntent().getSerializableExtra("product");
                value = getIntent().getStringExtra("value");
                empServiceTime = getIntent().getStringExtra("empServiceTime");
                isVedio = getIntent().getStringExtra("isVedio");
                currentDate = getIntent().getStringExtra("currentDate");
                isTrusteeship = getIntent().getStringExtra("isTrusteeship");
                expectTime = getIntent().getStringExtra("expectTime");
                trusteeContent = getIntent().getStringExtra("trusteeContent");
                addressId = getIntent().getStringExtra("addressId");
                matchNo = getIntent().getStringExtra("matchNo");
                lat = getIntent().getStringExtra("lat");
                lon = getIntent().getStringExtra("lon");
                pos = getIntent().getIntExtra("pos", 0);
                matchType = getIntent().getIntExtra("matchtype", 0);
                break;
        }
        // The detail page is shown first, matching rbDetail.
        replaceFragment(new ServerManDetailCommentDetailFragment());
    }

    @Override
    protected void asyncRetrive() {

    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initListener() {
        // Reads the same extra as initComponent, so matchType keeps its value.
        matchType = getIntent().getIntExtra("matchtype", 0);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each check creates a fresh fragment instance, so a page's state is not kept
                // across tab changes.
                switch (checkedId) {
                    //详情
                    case R.id.rbDetail:

                        replaceFragment(new ServerManDetailCommentDetailFragment());
                        break;
                    //评价
                    case R.id.rbComment:
                        replaceFragment(new ServerManDetailCommentCommentFragment());
                        break;
                }
            }
        });
    }

    /**
     * Swaps whatever is in R.id.content for the given fragment; the transaction is not added to
     * the back stack, so Back leaves the activity rather than returning to the previous page.
     */
    public void replaceFragment(BaseFragment fragment) {
        android.support.v4.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        // commit() runs asynchronously and throws if called after the activity's state has been
        // saved.
        fragmentTransaction.commit();
    }

    /**
     * Packs the fields for the current type, then starts the next activity; keys differ by type.
     */
    @OnClick({R.id.tvConfirm})
    public void OnClick(View view) {
        ParamUtils params = ParamUtils.build();
        switch (matchType) {
            // Listed first, but it runs only when no case matches, i.e. for types other than 10 to
            // 14.
            default:
                // Here the provider goes under "object" and the product under "product"; types 10
                // to 14 put the product under "object" and the provider under "server".
                params.put("object", selectedUser);
                params.put("matchtype", matchType);
                params.put("product", dataBean);
                params.put("value", value);


                params.put("empServiceTime", empServiceTime);
                params.put("matchtype", matchType);
                params.put("isVedio", isVedio);
                params.put("currentDate", currentDate);
                params.put("isTrusteeship", isTrusteeship);
                params.put("expectTime", expectTime);
                params.put("trusteeContent", trusteeContent);
                params.put("addressId", addressId);

                params.put("pos", pos);
                params.put("lat", lat);
                params.put("lon", lon);
                params.put("serviceRemark", trusteeContent);
                params.put("matchNo", matchNo);
                break;
            case 10:
            case 11:
            case 14:
                params.put("date", date);
                params.put("empSerTime", empSerTime);
                params.put("gender", gender);

                params.put("contactName", contactName);
                params.put("contactType", contactType);
                params.put("contact", contact);
                // Types 10 to 14 also send the type as "emotionType".
                params.put("emotionType", matchType);
                params.put("object", dataBean);
                params.put("server", selectedUser);

                params.put("lat", lat);
                params.put("lon", lon);
                params.put("serviceRemark", trusteeContent);
                params.put("matchNo", matchNo);

                break;
            case 12:
            case 13:
                params.put("object", dataBean);
                params.put("server", selectedUser);
                params.put("email", email);
                params.put("img1", img1);
                params.put("img2", img2);
                params.put("img3", img3);
                params.put("img4", img4);
                params.put("img5", img5);
                params.put("img6", img6);
                params.put("emotionType", matchType);

                params.put("lat", lat);
                params.put("lon", lon);
                params.put("serviceRemark", trusteeContent);
                params.put("matchNo", matchNo);
                break;
        }
        // Only types 10 to 14 and 0 navigate; any other type builds the params and starts nothing.
        if (view.getId() == R.id.tvConfirm) {
            switch (matchType) {
                default:
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    // Types 10 to 14 share one target activity.
                    IntentUtils.startAtyWithParams(this, MatchingServiceEmotationActivity.class, params.create());
                    break;
                case 0:
                    IntentUtils.startAtyWithParams(this, MatchingServicePersonneCookingCleanlActivity.class, params.create());
                    break;
            }
        }
    }
}
