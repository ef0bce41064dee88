/*
 * A screen for asking to move from the current class to another: it shows the current class,
 * offers other classes in a spinner, takes a reason and an uploaded image, and posts the request.
 * run reads the current class from the launching intent and asks for the approval status of any
 * earlier request; loadData asks the presenter for the class list, which setData turns into
 * spinner entries and a default target class. The image flow runs pickImage, a permission request
 * when needed, then onActivityResult, and then uploadImage, which stores the server file path that
 * submitShift requires. Network callbacks run off the main thread and hand UI changes to
 * runOnUiThread; the fields arrProjectEntity, path and projectid_in carry state between these
 * steps.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.ChangeClassesStateBean;
import com.telrinix.learn.organ.bean.LeaveUpImageBean;
import com.telrinix.learn.organ.bean.ShiftListBean;
import com.telrinix.learn.organ.bean.TrainingIntBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.AppResources;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.ImageUtils;
import com.telrinix.learn.organ.utils.RepeatClickGuard;
import com.sushanqiang.statelayout.StateLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.angmarch.views.NiceSpinner;

import com.telrinix.learn.organ.utils.GsonHelper;

/**
 * Acts as the single click listener for every clickable view and receives list data through
 * setData from MvpManager.TestView.
 */
public class ShiftActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {
    // 定义全局变量
    private LinearLayout title_left;
    private TextView title_center, title_right;
    private TextView tv_place_class, tv_approval_status;
    private NiceSpinner ns_class;
    private ImageView img_up;
    private TextView tv_download_annex;
    private LinearLayout ll_add;
    private LinearLayout ll_et_shift;
    private Button but_return, but_confirm;
    private EditText et_shift;
    private TextView tv_shift_class;
    private TextView tv_shift_class_subject;
    private StateLayout shift_state_layout;
    /**
     * Request codes tell onActivityResult which started activity is returning; they must stay
     * distinct.
     */
    private static final int REQUEST_PICK_IMAGE = 160;
    private static final int REQUEST_CAPTURE = 161;
    private static final int REQUEST_CROP = 162;
    /**
     * Camera output target, built once from the application context's external cache directory
     * when the activity is created.
     */
    private File photoFile = new File(AppResources.getContext().getExternalCacheDir() + "/photo.jpg");
    private Uri cameraUri;
    private Uri cropUri;
    private File cropFile = new File(AppResources.getContext().getExternalCacheDir() + "/crop_photo.jpg");
    /**
     * Crop size paired with a 1:1 aspect ratio when a camera shot is cropped.
     */
    private static final int CROP_WIDTH = 480;
    private static final int CROP_HEIGHT = 480;
    /**
     * Permission request codes matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA = 3;
    private static final int PERMISSION_STORAGE = 4;
    /**
     * Server path of the uploaded image; stays empty until an upload succeeds, and submitShift
     * refuses to send while it is empty.
     */
    private String path = "";
    private String reason = "";
    /**
     * The class the user is in now, read from the intent in run; loadApprovalStatus, submitShift
     * and populateClassSpinner all dereference it.
     */
    private TrainingIntBean.DataEntity.ArrProjectEntity arrProjectEntity;
    private ShiftListBean shiftListBean;
    private List<ShiftListBean.DataDTO> shiftList;
    /**
     * Project id of the chosen target class; set by setData to the first remaining entry and
     * changed by spinner clicks, otherwise null.
     */
    private String projectid_in;
    /**
     * Written on the network thread in loadApprovalStatus and read later inside the UI runnable.
     */
    private ChangeClassesStateBean changeClassesState;

    @Override
    protected void initView() {

        // Root state layout; setData switches it to an empty/error view and the refresh listener
        // in run switches it back.
        shift_state_layout = findViewById(R.id.shift_state_activity);//加载整个布局
        title_left = findViewById(R.id.title1_left);
        title_center = findViewById(R.id.title1_center);
        title_right = findViewById(R.id.title1_right);
        tv_place_class = findViewById(R.id.tv_place_class);//当前所在班级
        tv_approval_status = findViewById(R.id.tv_shift_approval_status);//审批状态
        ns_class = findViewById(R.id.ns_shift_class);
        img_up = findViewById(R.id.img_shift_up);
        tv_download_annex = findViewById(R.id.tv_shift_download_annex);
        ll_add = findViewById(R.id.ll_shift_add);
        but_return = findViewById(R.id.but_shift_return);
        but_confirm = findViewById(R.id.but_shift_confirm);
        et_shift = findViewById(R.id.et_shift);
        tv_shift_class = findViewById(R.id.tv_shift_class);
        tv_shift_class_subject = findViewById(R.id.tv_shift_class_subject);
        ll_et_shift = findViewById(R.id.ll_et_shift);


        title_center.setText("申请调班");
        title_right.setVisibility(View.GONE);
        // All these views share this activity as listener, so onClick dispatches on the view id.
        title_left.setOnClickListener(this);
        but_return.setOnClickListener(this);
        but_confirm.setOnClickListener(this);
        img_up.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        tv_download_annex.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        // The presenter does the request; setData parses a ShiftListBean from the JSON it is
        // given.
        String url = ApiUrlConfig.getApplyProjectListUrl(this);
        mPresenter.loadData(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shift;
    }

    // 查看审批状态
    private void loadApprovalStatus() {
        // Needs arrProjectEntity set, so it is called only after run has read the intent.
        String projectid = arrProjectEntity.getProjectid();
        String url = ApiUrlConfig.getChangeClassesInfoUrl(this) + "?projectid=" + projectid;

        // OkHttp calls these methods on a background thread, so views are only touched inside
        // runOnUiThread below.
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailureToast(ShiftActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(ShiftActivity.this);
                    return;
                }
                // The body can be read once; the whole string is kept for parsing.
                String res = response.body().string();

                // A literal "no" reply means no earlier request, and the form stays editable.
                if (!res.equals("no")) {
                    changeClassesState = GsonHelper.fromJson(res, ChangeClassesStateBean.class);
                    //判断是不是为null，直接调用getSuccess()会空指针异常
                    if (changeClassesState != null && changeClassesState.getSuccess()) {
                        String approvalStatus = changeClassesState.getData().getState();
                        if (approvalStatus != null && !approvalStatus.isEmpty()) {
                            String statusText;
                            // 根据服务器的approvalStatus值设置状态文本
                            switch (approvalStatus) {
                                case "0":
                                    statusText = "审核中";
                                    break;
                                case "2":
                                    statusText = "通过";
                                    break;
                                case "3":
                                    statusText = "不通过";
                                    break;
                                default:
                                    statusText = "未提交";
                                    break;

                            }

                            // 使用final变量来存储statusText
                            final String finalStatusText = statusText;

                            // 在主线程中更新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 设置状态文本
                                    tv_approval_status.setText(finalStatusText);
                                    // 设置备注
                                    tv_shift_class_subject.setText(changeClassesState.getData().getRemark());
                                    tv_shift_class.setText(changeClassesState.getData().getProjectid_in_text());
                                    tv_shift_class.setVisibility(View.VISIBLE);
                                    tv_shift_class_subject.setVisibility(View.VISIBLE);
                                    // 禁用提交按钮
                                    ll_et_shift.setVisibility(View.GONE);//输入框
                                    ns_class.setVisibility(View.GONE);
                                    img_up.setEnabled(false);
                                    but_confirm.setEnabled(false);
                                    but_confirm.setBackgroundResource(R.color.gray_99);

                                    // 加载图片并显示到img_up
                                    String filePath = changeClassesState.getData().getFiles();
                                    // The server returns a relative file path, which is joined to
                                    // the base URL.
                                    String imageUrl = ApiUrlConfig.baseUrl + filePath;

                                    // 使用Glide加载图片
                                    RequestOptions options = new RequestOptions()
                                            .placeholder(R.mipmap.imagedownloadfail) // 设置占位图
                                            .error(R.mipmap.imagedownloadfail) // 设置加载错误时显示的图片
                                            .priority(Priority.HIGH) // 设置图片加载的优先级
                                            ;
                                    // Glide ties the load to this activity's lifecycle; the same
                                    // placeholder shows while loading and on error.
                                    Glide.with(ShiftActivity.this)
                                            .load(imageUrl)
                                            .apply(options)
                                            .into(img_up);
                                    img_up.setVisibility(View.VISIBLE);

                                }
                            });
                        }
                    }
                }
            }
        });
    }

    // 处理点击事件
    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }

        switch (v.getId()) {

            case R.id.title1_left:
                finish();
                break;
            // The image and the add container both start the same gallery flow.
            case R.id.img_shift_up:
                pickImage();
                break;
            case R.id.ll_shift_add:// 选择上传图片
                pickImage();
                break;
            case R.id.but_shift_return:
                finish();
                break;
            case R.id.but_shift_confirm:
                submitShift();
                break;

            // Only shows a toast; nothing is downloaded here.
            case R.id.tv_shift_download_annex:
                CommonUtils.showToast(this, "下载");
                break;
        }
    }

    // 提交申请
    private void submitShift() {
        // Checks run in order: a missing reason is reported before a missing attachment, and
        // nothing is sent unless both are present.
        reason = et_shift.getText().toString();
        if (reason.isEmpty()) {
            CommonUtils.showToast(this, "请填写调班事由");
            return;
        }

        if (path.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.please_upload_the_attachment));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The current class supplies the title and projectid_out; projectid_in stays null if
        // setData never set it, and how a null value is sent depends on HttpUtils.
        params.put("title", arrProjectEntity.getLongname());
        params.put("projectid_out", arrProjectEntity.getProjectid());
        params.put("projectid_in", projectid_in);
        params.put("remark", reason);
        params.put("files", path);

        String url = ApiUrlConfig.getChangeClassesCreateUrl(this);
        HttpUtils.postFormWithAuth(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.infoByTag("TAG","e+++"+e);
                showFailureToast(ShiftActivity.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(ShiftActivity.this);

                } else {
                    // Any HTTP 200 counts as success; the body is not inspected.
                    finish();
                    CommonUtils.showToast(ShiftActivity.this, "调班成功");
                }
            }
        });
    }

    // 上传图片
    private void uploadImage(final Bitmap bitmap) {
        // The bitmap is turned into base64 and then given a data-URI prefix to form the base64Img
        // value.
        String base64Image = CommonUtils.bitmapToBase64(bitmap);
        base64Image = "data:image/png;base64," + base64Image;

        HashMap<String, String> params = new HashMap<>();
        params.put("img_type", "jpg");
        params.put("base64Img", base64Image);

        String url = ApiUrlConfig.getImageUploadUrl(this);
        HttpUtils.postFormWithAuth(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.infoByTag("TAG","e+++"+e);
                CommonUtils.showToast(ShiftActivity.this, "上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    showFailureToast(ShiftActivity.this);
                    return;
                }
                String result = response.body().string();
                // A reply that does not parse is treated like a transport failure.
                LeaveUpImageBean leaveUpImageBean = GsonHelper.fromJson(result, LeaveUpImageBean.class);
                if (leaveUpImageBean == null) {
                    showFailureToast(ShiftActivity.this);
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the picked bitmap is shown directly rather than downloaded
                        // again, and the returned path is kept for submitShift.
                        if (leaveUpImageBean.getSuccess()) {
                            ll_add.setVisibility(View.GONE);
                            img_up.setVisibility(View.VISIBLE);
                            img_up.setImageBitmap(bitmap);
                            path = leaveUpImageBean.getData().getFile_path();
                        } else {
                            CommonUtils.showToast(ShiftActivity.this, leaveUpImageBean.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 从相册选择图片
     */
    private void pickImage() {
        // Runtime permission checks apply from API 23; below that the gallery opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ShiftActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // If permission is missing, an explanation dialog comes first, and confirming it
                // requests the permission; the answer arrives under PERMISSION_STORAGE.
                CommonUtils.showPermissionDialog(ShiftActivity.this, getString(R.string.storage_permission_description), getString(R.string.storage_permissions_description), new CommonUtils.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
                    }
                });
            } else {
                ImageUtils.openGallery(REQUEST_PICK_IMAGE);
            }
        } else {
            ImageUtils.openGallery(REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void run() {

        new ImageUtils(this);
        Intent intent = getIntent();
        // The launching intent must carry this extra; the next line dereferences it.
        arrProjectEntity = (TrainingIntBean.DataEntity.ArrProjectEntity) intent.getSerializableExtra("arrProjectEntity");
        tv_place_class.setText(arrProjectEntity.getLongname());// 设置当前所在班级

        // Status is loaded once here, and again on each refresh.
        loadApprovalStatus();

        // Refresh shows the content view again and repeats both the list request and the status
        // request.
        shift_state_layout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                //点击重新加载的事件
                shift_state_layout.showContentView();
                loadData();
                loadApprovalStatus();
            }

            @Override
            public void loginClick() {
            }
        });

    }

    // 当从相册选择图片后，会调到此方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "onActivityResult: requestCode: " + requestCode + "  resultCode:" + resultCode);
        // Any result other than RESULT_OK, such as a cancel, is logged and ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            Log.e("TAG", "onActivityResult: resultCode!=RESULT_OK");
            return;
        }

        // 创建一个用于保存裁剪后图像的文件
        File outputFile;

        // On API 29 and above the crop target is in the public Pictures directory, otherwise in
        // the app's external cache; cropUri is only used by the camera branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 在Android 10及更高版本上，使用公共图片目录
            outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crop_photo.jpg");
        } else {
            // 在较低版本上，使用getExternalCacheDir
            outputFile = new File(getExternalCacheDir(), "crop_photo.jpg");
        }

        // 使用Uri.fromFile将File对象转换为Uri
        cropUri = Uri.fromFile(outputFile);

        switch (requestCode) {

            // 当从相册选择结束的时候，会调到这里
            case REQUEST_PICK_IMAGE:

                if (isSdCardMounted()) {
                    // The gallery URI is resolved to a file path, and on API 24 and above turned
                    // into a content URI through FileProvider, whose authority must match the one
                    // declared in the manifest.
                    Uri newUri = Uri.fromFile(new File(ImageUtils.getPathFromUri(this, data.getData())));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newUri = FileProvider.getUriForFile(this, "com.telrinix.learn.organ.fileProvider", new File(newUri.getPath()));
                    }
                    Log.e("TAG", "onActivityResult: ----newUri---- " + newUri + " ----cropImageUri---- " + cropUri);

                    ContentResolver contentResolver = getContentResolver();
                    try {
                        // decodeStream returns null for data that is not an image, reported the
                        // same way as a missing file; the full-size bitmap is uploaded without
                        // cropping.
                        Bitmap srcBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(newUri));
                        if (srcBitmap != null) {
                            uploadImage(srcBitmap);
                        } else {
                            CommonUtils.showToast(this, getString(R.string.please_upload_the_correct_image));
                        }
                    } catch (FileNotFoundException e) {
                        CommonUtils.showToast(this, getString(R.string.please_upload_the_correct_image));
                    }
                } else {
                    CommonUtils.showToast(this, "sd 卡未找到");
                }
                break;

            // 当相机选择完时，会调入这个方法
            case REQUEST_CAPTURE:
                // A camera shot is cropped to a 1:1, 480x480 image, with the crop returning under
                // REQUEST_CROP.
                ImageUtils.cropImage(cameraUri, cropUri, 1, 1, CROP_WIDTH, CROP_HEIGHT, REQUEST_CROP);
                Log.e("TAG", "onActivityResult1: ---- " + cameraUri + " ---- " + cropUri);
                break;

            default:
                break;
        }
    }

    // 当权限调完后，会进到这个方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("TAG", "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CAMERA:
                // 检查是否获得打开相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isSdCardMounted()) {
                        cameraUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraUri = FileProvider.getUriForFile(this, "com.telrinix.learn.organ.fileProvider", photoFile);
                        }
                        ImageUtils.openCamera(cameraUri, REQUEST_CAPTURE);
                    } else {
                        CommonUtils.showToast(this, "sd 卡未找到");
                    }
                } else {
                    CommonUtils.showToast(this, "请允许打开相机");
                }
                break;
            case PERMISSION_STORAGE:
                // 检查是否获得打开sd card存储权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageUtils.openGallery(REQUEST_PICK_IMAGE);
                } else {
                    CommonUtils.showToast(this, "请允许打操作SDCard");
                }
                break;
            default:
                break;
        }
    }

    /*
     * 检查sd card是否可用
     * @return boolean
     * */
    public static boolean isSdCardMounted() {
        // 检查外部存储是否已经挂载
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Changes the passed list in place by removing entries that share the current class's project
     * id, so spinner positions and items indices match for the click listener. Example: [A
     * (current), B, C] becomes [B, C], the spinner shows B and C, and clicking position 1 sets
     * projectid_in to C's id.
     */
    private void populateClassSpinner(final List<ShiftListBean.DataDTO> items) {
        // 提取班级名称
        final List<String> classNames = new ArrayList<>();

        // 剔除arrProjectEntity.getProjectid()相同的班级
        for (int i = 0; i < items.size(); i++) {
            if (arrProjectEntity.getProjectid().equals(items.get(i).getProjectid())) {
                items.remove(i);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            classNames.add(items.get(i).getShortname());
        }
        ns_class.attachDataSource(classNames);
        ns_class.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                projectid_in = items.get(position).getProjectid();
            }
        });
    }

    @Override
    public void setData(String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A "no" reply or unparsable JSON shows the empty view with the network-error tip.
                if (!json.equals("no")) {
                    shiftListBean = GsonHelper.fromJson(json, ShiftListBean.class);
                    if (shiftListBean == null) {
                        shift_state_layout.showEmptyView();
                        shift_state_layout.setTipText(2, R.string.stateLayout_no);
                        shift_state_layout.setTipImg(2, R.mipmap.common_load_net_error);
                        shift_state_layout.setUseAnimation(true);
                    } else {
                        if (shiftListBean != null && shiftListBean.getSuccess()) {
                            shiftList = shiftListBean.getData();
                            if (shiftList != null) {
                                // The size check runs before the current class is removed, so with
                                // two entries one of them may be left; with one or none the
                                // spinner stays empty and projectid_in is not set.
                                if (shiftList.size() > 1) {
                                    populateClassSpinner(shiftList);// 填充班级列表
                                    //根据班级列表是否为空确定是否可以点击
                                    but_confirm.setEnabled(true);
                                    // Read after populateClassSpinner has removed the current
                                    // class, so this is the first entry the spinner shows.
                                    projectid_in = shiftList.get(0).getProjectid();
                                }
                            }
                        } else {
                            // A reply marked unsuccessful shows the server's message and leaves
                            // the layout as it is.
                            CommonUtils.showToast(ShiftActivity.this, shiftListBean.getMessage());
                        }
                    }
                } else {
                    shift_state_layout.showEmptyView();
                    shift_state_layout.setTipText(2, R.string.stateLayout_no);
                    shift_state_layout.setTipImg(2, R.mipmap.common_load_net_error);
                    shift_state_layout.setUseAnimation(true);
                }
            }
        });

    }
}
