/*
 * Shows the current user's serve photos in a grid and lets the user add or delete them.
 * initComponent loads the list from center/serve/info into a BaseQuickAdapter. Tapping tvBook
 * opens a multi-image picker for up to six images. Luban then compresses the chosen images one at
 * a time through the shared listener, which stores each output in a slot by pos and uploads all
 * slots to center/serve/personPic after the last one. A granted long-press permission shows the
 * delete icons, and a delete calls center/serve/deleteServePic and then reloads the list.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.service.SerUserInfo;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements PermissionListener so that AndPermission, fed by onRequestPermissionsResult, reports
 * the long-press request to onSucceed or onFailed.
 */
public class MyPhotoAty extends BaseActivity implements PermissionListener {
    //请求相册的requestCode
    private static final int REQUEST_IMAGE = 2;
    //关于6.0动态权限获取的List
    private static String[] PERMISSIONS_CONTACT = {android.Manifest.permission.VIBRATE,};
    //请求第一次获取权限的RequestCode
    private static final int REQUEST_CODE_PERMISSION_CONTACT = 1001;
    //请求再次获取权限的RequestCode
    private final int REQUEST_CODE_SETTING = 1002;

    public MyPhotoAty() {
        super();
    }

    //GridView控件
    @BindView(R.id.gv_my_photo)
    GridView mGridView;

    /**
     * Holds the pictures from the latest info response; each reload replaces its whole data set
     * through setDatas.
     */
    private BaseQuickAdapter<SerUserInfo.DataBean.PicturesBean> adapter;
    /**
     * Paths chosen in the picker. They are also sent back as default_list, so the picker reopens
     * with the previous selection, and the list is emptied after a successful upload.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_my_photo);
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initListener() {
        //长按显示删除按钮
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The delete icons are not shown here; they appear only in onSucceed once
                // AndPermission grants the permission. The long-pressed position is not used, so
                // every cell gets its icon.
                AndPermission.with(MyPhotoAty.this)
                        .requestCode(REQUEST_CODE_PERMISSION_CONTACT)
                        .permission(PERMISSIONS_CONTACT)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                                AndPermission.rationaleDialog(MyPhotoAty.this, rationale).show();
                            }
                        })
                        .send();
                // Returning true consumes the long press, so the item click handler does not also
                // open the picture.
                return true;
            }
        });

        //查看大图
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up the item at the tapped grid position and passes its url to PicActivity
                // under the key url.
                IntentUtils.startAtyWithSingleParam(MyPhotoAty.this, PicActivity.class, "url",
                        ((SerUserInfo.DataBean.PicturesBean) adapter.getItem(i)).getUrl());
            }
        });
    }

    /*类成员变量*/
    private File file1 = null;
    /**
     * file1 to file6 hold the compressed outputs for picker positions 0 to 5; a slot left null is
     * left out of the upload.
     */
    private File file2 = null;
    private File file3 = null;
    private File file4 = null;
    private File file5 = null;
    private File file6 = null;
    /**
     * Index into resultList of the image being compressed; onActivityResult resets it to 0 and
     * each onSuccess advances it.
     */
    private int pos;
    @Override
    protected void initComponent() {
        // Starts loading the current user's pictures; the response fills adapter inside info's
        // callback.
        info("center/serve/info", SessionUtils.getUserId());
        adapter = new BaseQuickAdapter<SerUserInfo.DataBean.PicturesBean>(this, R.layout.item_my_photo_img) {
            @Override
            public void convert(final BaseViewHolder helper, final SerUserInfo.DataBean.PicturesBean item) {
                ImageView iv = (ImageView) helper.getView(R.id.iv_order_img);
                ImageLoader.getInstance().displayImage(item.getUrl(), iv,
                        UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                // isVisiable is shared by every cell, so all delete icons show or hide together
                // whenever notifyDataSetChanged redraws the grid.
                if (isVisiable){
                    helper.getView(R.id.ivDelete).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.ivDelete).setVisibility(View.GONE);
                }
                // Set again on each convert, so a tap deletes the item bound to this cell at that
                // moment.
                helper.getView(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides all delete icons before the request, so deleting another picture
                        // needs a new long press.
                        isVisiable = false;
                        adapter.notifyDataSetChanged();
                        // Sends this picture's id as picIds; the grid is refreshed only through
                        // the success callback.
                        deleteServePic("center/serve/deleteServePic", String.valueOf(item.getId()));
                    }
                });
            }
        };
        mGridView.setAdapter(adapter);
    }

    private boolean isVisiable  = false;

    /**
     * One listener is shared by every Luban job, so images are compressed strictly one after
     * another: each onSuccess starts the next file, and pos says which slot the result fills.
     */
    OnCompressListener listener = new OnCompressListener() {
        @Override
        public void onStart() {
            // Only the first file opens the compress dialog; it stays up through later files until
            // the last success or an error closes it.
            if (pos == 0){
                DialogUtils.showLoading(MyPhotoAty.this,"compress");
            }
        }

        @Override
        public void onSuccess(File file) {
            // Example: with three picked images, pos 0, 1 and 2 fill file1, file2 and file3, while
            // file4 to file6 stay null from onActivityResult.
            switch (pos){
                case 0:
                    file1 = file;
                    break;
                case 1:
                    file2 = file;
                    break;
                case 2:
                    file3 = file;
                    break;
                case 3:
                    file4 = file;
                    break;
                case 4:
                    file5 = file;
                    break;
                case 5:
                    file6= file;
                    break;
                default:
            }

            pos++;

            // With three images, after the second success pos is 2 and 3 > 2, so the third file is
            // queued; after the third success pos is 3 and no job starts.
            if (resultList.size() > pos){
                Luban.get(MyPhotoAty.this)
                        .load(new File(resultList.get(pos)))
                        .putGear(3)
                        .setCompressListener(listener)
                        .launch();
            }
            // pos equals the list size only after the last file's success, so the dialog closes
            // and the upload runs once per selection.
            if (pos == resultList.size()){
                DialogUtils.dismissLoading("compress");
                personPic("center/serve/personPic",SessionUtils.getUserId(),file1,file2,file3,file4,file5,file6);
            }
        }

        @Override
        public void onError(Throwable e) {
            // On an error only the dialog closes; no later file is compressed and nothing is
            // uploaded.
            DialogUtils.dismissLoading("compress");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Slots are cleared on every result, a cancelled pick included, so a new batch never
        // uploads files from an earlier one.
        file1 = null;
        file2 = null;
        file3 = null;
        file4 = null;
        file5 = null;
        file6 = null;

        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            // select_result replaces resultList, so the next picker launch offers this selection
            // as its default.
            resultList = data.getExtras().getStringArrayList("select_result");
            // An empty selection starts no compression and therefore no upload.
            if (resultList.size() > 0){
                pos = 0;
                Luban.get(this)
                    .load(new File(resultList.get(0)))
                    .putGear(3)
                    .setCompressListener(listener)
                    .launch();
            }

        }
    }

    /**
     * The name parameter carries the user id and is sent as serveId.
     */
    private void personPic(String url,String name, File file1, File file2,File file3,File file4,File file5,File file6) {
        Map<String, String> params = new HashMap<>();
        Map<String, File> files = new HashMap<>();

        params.put("serveId",name);

        // Only non-null slots become file parts, so for two images the request carries file1 and
        // file2 alone.
        if (file1 != null){
            files.put("file1", file1);
        }
        if (file2 != null){
            files.put("file2", file2);
        }
        if (file3 != null){
            files.put("file3", file3);
        }
        if (file4 != null){
            files.put("file4", file4);
        }
        if (file5 != null){
            files.put("file5", file5);
        }
        if (file6 != null){
            files.put("file6", file6);
        }

        ApiCall.callUploadFilePost(url, params, files, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MyPhotoAty.this ,"callUploadFilePost");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.custom("上传失败，请稍后尝试");
                DialogUtils.dismissLoading("callUploadFilePost");
            }

            @Override
            public void useFull(String response) {
                ToastUtils.custom("上传成功");
                DialogUtils.dismissLoading("callUploadFilePost");
                // After a successful upload the grid is reloaded from the server, and resultList
                // is emptied so the next picker opens with nothing preselected.
                info("center/serve/info", SessionUtils.getUserId());
                resultList.clear();
            }

            @Override
            public void error(String message) {
                ToastUtils.custom("上传失败，请稍后尝试");
                DialogUtils.dismissLoading("callUploadFilePost");
            }
        });
    }

    @OnClick(R.id.tvBook)
    public void onViewClicked() {
        //原生拍照和多选照片
        Intent intent = new Intent(MyPhotoAty.this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 6);
        // 默认选择
        intent.putStringArrayListExtra("default_list", resultList);
        // 选择拍摄模式
        intent.putExtra("select_count_mode", 1);
        // The picker's result returns to onActivityResult under REQUEST_IMAGE, which starts
        // compression.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void info(String url, String serveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", serveId);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MyPhotoAty.this, "info");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("info");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("info");
            }


            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("info");
                // Parses the response into SerUserInfo and replaces the adapter's data with its
                // picture list, which redraws the grid.
                SerUserInfo info = new Gson().fromJson(response, SerUserInfo.class);

                adapter.setDatas(info.getData().getPictures());
            }
        });
    }

    /**
     * 根据id删除某张图片
     */
    private void deleteServePic(String url, String picId) {
        Map<String, String> param = new HashMap<>();
        // Only one id is sent here, the picture whose delete icon was tapped.
        param.put("picIds", picId);

        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MyPhotoAty.this, "deleteServePic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("deleteServePic");
            }

            @Override
            public void useFull(String response) {
                ToastUtils.custom("删除成功");
                DialogUtils.dismissLoading("deleteServePic");
                // The list is fetched again so the deleted picture leaves the grid.
                info("center/serve/info", SessionUtils.getUserId());
            }

            @Override
            public void error(String message) {
                DialogUtils.dismissLoading("deleteServePic");
            }

        });
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // Runs once the long-press request is granted and turns on the delete icons for every
        // cell.
        isVisiable = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // 权限申请失败回调。
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权，
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /*
         * 转发处理请求权限的结果。
         *
         * @param requestCode  请求码。
         * @param permissions  权限。
         * @param grantResults 请求权限结果。
         * @param listener     结果的回调监听。
         */
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
