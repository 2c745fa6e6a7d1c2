/*
 * Collects an after-sale request for one order and uploads it as a single multipart post. The
 * request has a service type picked from a list fetched from the server, a text description and up
 * to six photos. initComponent reads the order number and service name from intent extras.
 * asyncRetrive loads the type names into typeList, which the picker dialog shows, and into
 * saleMap, which turns the chosen name back into an id on submit. Photos chosen in
 * MultiImageSelectorActivity come back through onActivityResult and are compressed one at a time
 * by listener, which rebuilds mUploadPhotoList and refreshes the grid. Submitting copies the
 * adapter's item urls into img1..img6 and calls afterSale, which closes the screen on success.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.AfterSale;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.adapter.UploadPhotoAdapter;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.PhotoBrowsingAty;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.sharemine.view.phone.PicItem;
import com.dalrevex.utils.CommonSelectDialogUtils;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the picker dialog's callback, so selectData receives the chosen name and writes it into
 * tvQuestion, where the btSave branch later reads it.
 */
public class ApplyAfterSaleAty extends BaseActivity implements CommonSelectDialogUtils.DataDialogCallBack {
    /**
     * Request code that ties onActivityResult back to the image selector started from the grid's
     * add item.
     */
    private static final int REQUEST_IMAGE = 2;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    private CommonSelectDialogUtils commonSelectDialogUtils;
    private String[] typeList;
    /**
     * Paths last returned by the selector; passed back as default_list so earlier picks stay
     * checked, and walked by index pos during compression.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Compressed photos shown in the grid, capped at six; each new one is inserted at index 0, so
     * the newest compression comes first.
     */
    private List<PicItem> mUploadPhotoList;
    private UploadPhotoAdapter adapter;
    /**
     * Index into resultList of the image being compressed now; reset to 0 for every new selection.
     */
    private int pos;
    /**
     * Service type name to server id, filled when the type list arrives and read on submit; if two
     * entries share a name, the later id wins.
     */
    private Map<String, String> saleMap;
    private String orderId;
    private String orderNo;
    private String serviceName;
    private String img1="";
    private String img2="";
    private String img3="";
    private String img4="";
    private String img5="";
    private String img6="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_apply_aftersale);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        saleMap=new HashMap<>();
        // Missing extras leave these null; orderNo is shown in tvOrderNum and sent on submit, and
        // serviceName is sent as a form field.
        orderId=getIntent().getStringExtra("orderId");
        orderNo=getIntent().getStringExtra("orderNo");
        serviceName=getIntent().getStringExtra("serviceName");
        tvOrderNum.setText(orderNo);
        commonSelectDialogUtils=new CommonSelectDialogUtils();
        commonSelectDialogUtils.setDialogCallBack(this);
        mUploadPhotoList = new ArrayList<>();
        // The adapter gets mUploadPhotoList and a limit of six; onSuccess later hands it the same
        // list again through setDatas.
        adapter = new UploadPhotoAdapter(this, mUploadPhotoList, 6, false);
        adapter.setOnClickLitener(new UploadPhotoAdapter.OnClickLitener() {
            @Override
            public void onItemClick(View view) {
                Intent intent = new Intent(ApplyAfterSaleAty.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 6);
                // 默认选择
                intent.putStringArrayListExtra("default_list", resultList);
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        adapter.setOnItemAction(new UploadPhotoAdapter.OnItemAction() {
            @Override
            public void onRemove(String url, ArrayList<String> selectListImage) {
                // The adapter supplies its own list of selected paths; taking it and dropping the
                // removed url means the next selector launch no longer pre-checks that photo.
                resultList = selectListImage;
                resultList.remove(url);
            }
        });
        gridview.setAdapter(adapter);
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Until this returns, typeList stays null and tapping tvQuestion does nothing.
        getCustomerServiceType("order/getCustomerServiceType");
    }
    @Override
    protected void initListener() {
        super.initListener();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 浏览已选的照片
                ArrayList<String> list = new ArrayList<>();
                // Builds the path list from mUploadPhotoList at tap time, so the browser shows the
                // grid's current photos, starting at the tapped index i.
                for (PicItem item : mUploadPhotoList) {
                    list.add(item.getPath());
                }
                IntentUtils.startAtyWithParams(ApplyAfterSaleAty.this, PhotoBrowsingAty.class, ParamUtils.build().put("list", list).put("position", i).create());
            }
        });
    }

    @OnClick({R.id.tvQuestion, R.id.btSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvQuestion:
                // The picker cannot open before getCustomerServiceType has filled typeList.
                if(typeList==null){
                    return;
                }
                commonSelectDialogUtils.getDialog(this,typeList,3);
                break;
            case R.id.btSave:
                try {
                    String question = tvQuestion.getText().toString();
                    String content =etContent.getText().toString();
                    // A failed check reaches the catch below, which shows the given message as a
                    // toast and stops the submit.
                    RuleCheckUtils.checkEmpty(question,"请选择售后类型");
                    RuleCheckUtils.checkEmpty(content,"请输入描述");
                    // Clears all six slots first, so a submit after removing photos does not reuse
                    // paths from an earlier attempt.
                    img1=img2=img3=img4=img5=img6="";
                    // Copies item i's url into slot i; items past the sixth are ignored. Example:
                    // three photos fill img1..img3, img4..img6 stay empty, and afterSale attaches
                    // only file1..file3.
                    for(int i=0;i<adapter.getDatas().size();i++)
                    {
                        switch (i)
                        {
                            case 0:
                                img1=adapter.getDatas().get(0).getUrl();
                                break;
                            case 1:
                                img2=adapter.getDatas().get(1).getUrl();
                                break;
                            case 2:
                                img3=adapter.getDatas().get(2).getUrl();
                                break;
                            case 3:
                                img4=adapter.getDatas().get(3).getUrl();
                                break;
                            case 4:
                                img5=adapter.getDatas().get(4).getUrl();
                                break;
                            case 5:
                                img6=adapter.getDatas().get(5).getUrl();
                                break;
                        }
                    }
                    // img1 is empty only when the adapter had no items, so at least one photo is
                    // required.
                    RuleCheckUtils.checkEmpty(img1,"请添加照片");
                    // saleMap.get(question) turns the displayed type name back into the id the
                    // server expects.
                    afterSale("order/apply/afterSale",SessionUtils.getUserId(),orderNo,content,saleMap.get(question),serviceName,img1,img2,img3,img4,img5,img6);
                } catch (Exception  e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the image selector is handled; a cancelled selector leaves
        // the current photos as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // The new selection replaces the old one; an empty result leaves the grid
                // untouched, because the clear below is skipped.
                resultList = data.getExtras().getStringArrayList("select_result");
                if (resultList.size() > 0) {
                    mUploadPhotoList.clear();
                    pos = 0;
                    // Starts with only the first image; the listener chains the rest one by one
                    // through pos.
                    Luban.get(this).load(new File(resultList.get(pos)))
                            .putGear(3)
                            .setCompressListener(listener)
                            .launch();
                }
            }
        }
    }

    // compresses the selected images one after another, starting at pos
    OnCompressListener listener = new OnCompressListener() {
        @Override
        public void onStart() {
            // onStart fires again for every chained image, so the loading dialog opens only for
            // the first.
            if (pos == 0) {
                DialogUtils.showLoading(ApplyAfterSaleAty.this, "compress");
            }
        }

        @Override
        public void onSuccess(File file) {
            PicItem picItem = new PicItem(System.currentTimeMillis(), file.getAbsolutePath(), file.getAbsolutePath());
            // Front insertion with a cap of six: a selection A, B, C ends up in the grid as C, B,
            // A.
            if (mUploadPhotoList.size() < 6) {
                mUploadPhotoList.add(0, picItem);
            }
            // pos advances before the checks below; if another path remains, the same listener
            // instance compresses it next.
            pos++;
            if (resultList.size() > pos) {
                Luban.get(ApplyAfterSaleAty.this)
                        .load(new File(resultList.get(pos)))
                        .putGear(3)
                        .setCompressListener(listener)
                        .launch();
            }
            // True only after the last image; with three images this happens on the third
            // onSuccess.
            if (pos == resultList.size()) {
                DialogUtils.dismissLoading("compress");
            }
            // Refreshes the grid after each image, so photos appear as they finish.
            adapter.setDatas(mUploadPhotoList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            // A failure closes the dialog and ends the chain; images after the failed one are not
            // compressed.
            DialogUtils.dismissLoading("compress");
        }
    };
     /**
      * Posts with no parameters; the loading dialog keyed getCustomerServiceType is closed on each
      * of the three outcomes below.
      */
     private void getCustomerServiceType(String url) {
         Map<String, String> params = new HashMap<>();
         ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
             @Override
             public void onBefore(okhttp3.Request request, int id) {
                 super.onBefore(request, id);
                 DialogUtils.showLoading(ApplyAfterSaleAty.this, "getCustomerServiceType");
             }

             @Override
             public void onError(okhttp3.Call call, Exception e, int id) {
                 super.onError(call, e, id);
                 DialogUtils.dismissLoading("getCustomerServiceType");
             }

             @Override
             public void error(String error) {
                 super.error(error);
                 DialogUtils.dismissLoading("getCustomerServiceType");
             }

             @Override
             public void useFull(String result) {
                 DialogUtils.dismissLoading("getCustomerServiceType");
                 Gson gson = new Gson();
                 // typeList and saleMap are filled in one pass, so picker entry i and data entry i
                 // always describe the same type.
                 AfterSale afterSale=gson.fromJson(result,AfterSale.class);
                 typeList=new String[afterSale.getData().size()];
                 for(int i=0;i<afterSale.getData().size();i++)
                 {
                    typeList[i]=afterSale.getData().get(i).getName();
                    saleMap.put(afterSale.getData().get(i).getName(),afterSale.getData().get(i).getId());
                 }
             }
         });
     }
    /**
     * Sends the form fields, and attaches under keys file1..file6 only those slots that hold a
     * path.
     */
    private void afterSale(String url, String empId, String orderNo, String serviceDetail,String serviceTypeId,String serviceName,
                             String file1,String file2,String file3,String file4,String file5,String file6) {
        Map<String, String> params = new HashMap<>();
        Map<String, File> files=new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("empId", empId);
        params.put("serviceDetail", serviceDetail);
        params.put("serviceTypeId", serviceTypeId);
        params.put("serviceName", serviceName);
        if(!TextUtils.isEmpty(file1)){
            files.put("file1", new File(file1));
        }
        if(!TextUtils.isEmpty(file2)){
            files.put("file2", new File(file2));
        }
        if(!TextUtils.isEmpty(file3)){
            files.put("file3", new File(file3));
        }
        if(!TextUtils.isEmpty(file4)){
            files.put("file4", new File(file4));
        }
        if(!TextUtils.isEmpty(file5)){
            files.put("file5", new File(file5));
        }
        if(!TextUtils.isEmpty(file6)){
            files.put("file6", new File(file6));
        }
        ApiCall.callUploadFilePost(url, params, files, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(okhttp3.Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(ApplyAfterSaleAty.this, "afterSale");
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("afterSale");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("afterSale");
            }

            @Override
            public void useFull(String response) {
                // Toasts, then closes this activity and returns to the caller.
                DialogUtils.dismissLoading("afterSale");
                ToastUtils.custom("提交成功");
                finish();
            }
        });
    }
    @Override
    public void selectData(String data) {
        tvQuestion.setText(data);
    }
}
