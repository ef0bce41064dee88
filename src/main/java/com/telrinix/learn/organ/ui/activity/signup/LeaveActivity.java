/*
 * Shows the leave request screen for one training project: a grid of ten half-day slots built from
 * the project's start date, an attachment image and the current approval state. run() reads the
 * project from the launching intent and builds the slot list, and loadData() asks the presenter
 * for any existing leave record. setData() then either locks the grid on the stored slot, status
 * and attachment, or shows an empty grid that can be edited. Picking an album image decodes it,
 * uploads it as base64 and stores the server's file path in filePath. submitLeave() requires that
 * path before it posts the one selected slot.
 */
package com.telrinix.learn.organ.ui.activity.signup;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.ChangeClassesStateBean;
import com.telrinix.learn.organ.bean.LeaveUpImageBean;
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
import com.telrinix.learn.organ.utils.LabelGrid.FilterBean;
import com.telrinix.learn.organ.utils.LabelGrid.LabelGridLayout;
import com.telrinix.learn.organ.utils.MyConfirmDialog;
import com.telrinix.learn.organ.utils.RepeatClickGuard;
import com.sushanqiang.statelayout.StateLayout;

import com.telrinix.learn.organ.utils.GsonHelper;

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

/*******************************************************************
 *
 *
 * Describe: 请假
 *******************************************************************/
public class LeaveActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, View.OnClickListener {

    /**
     * Request code checked in onRequestPermissionsResult; when it is granted there, the camera is
     * opened with photoUri pointing at photoFile.
     */
    private static final int PERMISSION_CAMERA_REQUEST = 3;

    /**
     * Request code used by requestStoragePermission; a grant for it opens the album with
     * REQUEST_PICK_IMAGE.
     */
    private static final int PERMISSION_STORAGE_REQUEST = 4;

    //  从相册中选择
    private static final int REQUEST_PICK_IMAGE = 160;

    //  从相机拍照
    private static final int REQUEST_TAKE_PHOTO = 161;

    //  裁剪图片
    private static final int REQUEST_CROP_IMAGE = 162;

    /**
     * Crop output size in pixels, passed to ImageUtils.cropImage with a 1:1 aspect after a camera
     * shot.
     */
    private static final int CROP_WIDTH = 480;
    private static final int CROP_HEIGHT = 480;
    //   文件路径
    private String filePath = "";
    private TextView returnButton;
    private TextView confirmButton;
    private TextView classText;
    private LabelGridLayout labelGrid;
    private TextView approvalStatusText;
    private TextView approvalOpinionsText;
    private ImageView uploadImage;
    private TextView downloadAnnexText;
    private LinearLayout titleLeft;
    private TextView titleCenter;
    private TextView titleRight;
    //  状态布局
    private StateLayout stateLayout;
    //  项目

    private TrainingIntBean.DataEntity.ArrProjectEntity project;
    /**
     * Holds one "全部" group with the ten half-day options, built once in run() and handed to
     * labelGrid in every branch of setData.
     */
    private List<FilterBean> filterBeans;
    private LinearLayout addLayout;
    /**
     * Created on the first showTipDialog call and reused after that, so the first title and button
     * text stay for later shows.
     */
    private Dialog confirmDialog;
    //    图片放置的地址
    private File photoFile = new File(AppResources.getContext().getExternalCacheDir() + File.separator + "photo.jpg");
    //    拍照的Uri
    private Uri photoUri;

    //    裁剪图片的地址
    private File cropFile = new File(AppResources.getContext().getExternalCacheDir() + File.separator + "crop_photo.jpg");

    /**
     * Reassigned on every OK result in onActivityResult to the crop target for the running Android
     * version.
     */
    private Uri cropUri;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave;
    }

    /**
     * Binds the views and sends clicks from the back area, return, confirm, image and add controls
     * to onClick.
     */
    @Override
    protected void initView() {

        //  初始化
        stateLayout = findViewById(R.id.leave_state_activity);
        titleLeft = findViewById(R.id.title1_left);
        titleCenter = findViewById(R.id.title1_center);
        titleRight = findViewById(R.id.title1_right);
        returnButton = findViewById(R.id.but_leave_return);
        confirmButton = findViewById(R.id.but_leave_confirm);
        classText = findViewById(R.id.tv_leave_class);
        labelGrid = findViewById(R.id.lgl_label);
        approvalStatusText = findViewById(R.id.tv_leave_approval_status);
        approvalOpinionsText = findViewById(R.id.tv_leave_approval_opinions);
        uploadImage = findViewById(R.id.img_leave_up);
        downloadAnnexText = findViewById(R.id.tv_leave_download_annex);
        addLayout = findViewById(R.id.ll_leave_add);
        //  初始化值
        titleCenter.setText("请假");
        titleRight.setVisibility(View.GONE);
        //  事件监听
        titleLeft.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        uploadImage.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        downloadAnnexText.setOnClickListener(this);

    }

    @Override
    protected void loadData() {

        // Requires project, which run() sets from the intent extra; the presenter passes the reply
        // to setData, which treats the text "no" as a failed load.
        mPresenter.loadData(ApiUrlConfig.getLeaveInfoUrl(this) + "?projectid=" + project.getProjectid());


    }

    /**
     * Handles album and camera results; a result other than RESULT_OK, such as a cancelled picker,
     * is dropped before any crop target is chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "onActivityResult: requestCode: " + requestCode + "  resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            Log.e("TAG", "onActivityResult: resultCode!=RESULT_OK");
            return;
        }
        //裁剪后图片保存的Uri
        Uri cropImageUri;
        // Android 10 及以上使用公共图片目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above the crop target is in the shared Pictures folder, otherwise in
            // the app's external cache; both use the name crop_photo.jpg, so each crop overwrites
            // the one before. This local shadows the field of the same name.
            File cropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crop_photo.jpg");

            cropImageUri = Uri.fromFile(cropFile);

        } else {
            // 使用缓存目录
            File cropFile = new File(getExternalCacheDir(), "crop_photo.jpg");
            cropImageUri = Uri.fromFile(cropFile);
        }
        cropUri = cropImageUri;
        switch (requestCode) {
            case REQUEST_PICK_IMAGE: // 从相册选择图片

                // Album path: requires mounted external storage; the picked content Uri is
                // resolved to a file path, wrapped again as a FileProvider Uri on API 24 and
                // above, decoded to a Bitmap and uploaded without cropping.
                if (isSdCardMounted()) {
                    //原始图片的Uri
                    Uri newUri = Uri.fromFile(new File(ImageUtils.getPathFromUri(this, data.getData())));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the paths configured for this provider authority.
                        newUri = FileProvider.getUriForFile(LeaveActivity.this, "com.telrinix.learn.organ.fileProvider", new File(newUri.getPath()));
                    }
                    Log.e("TAG", "onActivityResult: " + "----" + "newUri" + "----" + " " + newUri + " " + "----" + "cropImageUri" + "----" + " " + cropImageUri);
                    ContentResolver contentResolver = this.getContentResolver();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(newUri));

                        //  判断是否是正确的图片
                        if (bitmap == null) {
                            CommonUtils.showToast(this, getString(R.string.please_upload_the_correct_image));
                            return;
                        }
                        uploadBitmap(bitmap);


                    } catch (FileNotFoundException e) {
                        CommonUtils.showToast(this, getString(R.string.please_upload_the_correct_image));
                    }
                } else {
                    CommonUtils.showToast(this, "sd 卡未找到");
                }
                break;

            case REQUEST_TAKE_PHOTO: // 拍照后裁剪
                // photoUri was set in onRequestPermissionsResult before the camera opened; the
                // capture is cropped to 480x480 into the version-specific target chosen above.
                ImageUtils.cropImage(photoUri, cropImageUri, 1, 1, CROP_WIDTH, CROP_HEIGHT, REQUEST_CROP_IMAGE);

                Log.e("TAG", "onActivityResult1: " + "----" + " " + photoUri + " " + "----" + " " + cropImageUri);
                break;

        }


    }

    @Override
    public void onClick(View view) {

        // 防重复点击
        if (RepeatClickGuard.isRepeatClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.title1_left:
                finish();
                break;
            case R.id.but_leave_return:

                finish();


                break;
            case R.id.but_leave_confirm:

                //  选择多于一项时提示
                List<Integer> intData = labelGrid.getLabelIntData();
                int len = intData.size();
                if (len > 1) {
                    showTipDialog(getString(R.string.tips7), "知道了");

                } else {

                    // 请假确认提交
                    submitLeave();
                }


                break;


            case R.id.img_leave_up:
            case R.id.ll_leave_add://上传图片
                //       判断权限
                requestStoragePermission();

                break;

            case R.id.tv_leave_download_annex:
                // The download link only shows a toast.
                CommonUtils.showToast(this, "下载");
                break;

        }
    }

    /**
     * Checks that a slot is selected and an attachment path exists, then posts the leave form; an
     * HTTP 200 reply closes the screen.
     */
    private void submitLeave() {
        List<Integer> intData = labelGrid.getLabelIntData();
        int len = intData.size();
        //      判断是否选择了请假日期
        if (len == 0) {
            CommonUtils.showToast(this, getString(R.string.please_select_the_leave_date));
            return;
        }

        //  判断是否上传了附件
        if (filePath.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.please_upload_the_attachment));
            return;
        }

        SharedPreferences userPrefs = CommonUtils.getUserPrefs(this);
        String userid = userPrefs.getString("userid", "");
        JSON.toJSONString(intData);
        // The selected value is a slot code from run(): 2k+1 for the morning and 2k+2 for the
        // afternoon of day offset k, so the afternoon of the second day (k = 1) is sent as "4".
        String leaveTime = String.valueOf(intData.get(0));


        HashMap<String, String> params = new HashMap<>();

        String projectId = this.project.getProjectid();
        String longName = this.project.getLongname();

        params.put("userid", userid);
        params.put("title", longName);
        params.put("projectid", projectId);
        params.put("leave_time", leaveTime);
        params.put("files", filePath);
        // Submissions always carry state "1"; setData has no case for "1" and shows it as "未提交".
        params.put("state", "1");

        HttpUtils.postFormWithAuth(ApiUrlConfig.getLeaveUrl(this), params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AppLog.infoByTag("TAG", "e+++" + e);

                showFailureToast(LeaveActivity.this);

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                // Only HTTP 200 counts as success; the response body is not read.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    //  成功
                    finish();
                    CommonUtils.showToast(LeaveActivity.this, "请假成功");
                } else {
                    showFailureToast(LeaveActivity.this);
                }
            }
        });


    }

    /**
     * Checks only the first grant result, since each request here asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("TAG", "onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CAMERA_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // sdcard存在
                    if (isSdCardMounted()) {
                        photoUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this, "com.telrinix.learn.organ.fileProvider", photoFile);
                        }
                        ImageUtils.openCamera(photoUri, REQUEST_TAKE_PHOTO);
                    } else {
                        CommonUtils.showToast(this, "sd 卡未找到");
                    }

                } else {
                    CommonUtils.showToast(this, "请允许打开相机");
                }
                break;

            case PERMISSION_STORAGE_REQUEST:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // 获取到了SD卡存储的权限后，开始打开相册
                    ImageUtils.openAlbum(REQUEST_PICK_IMAGE);
                } else {
                    CommonUtils.showToast(this, "请允许打操作SDCard");
                }
                break;
            default:
                break;
        }
    }

    //      请求存储权限
    private void requestStoragePermission() {
        // Runtime permissions exist only from API 23, so below it the album opens directly. When
        // the permission is missing, an explanatory dialog comes first and the system request is
        // made only from its confirm callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限时弹出窗口提示
                CommonUtils.showPermissionDialog(this, getString(R.string.storage_permission_description),
                        getString(R.string.storage_permissions_description),
                        () -> {
                            // 申请SD卡存储权限
                            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                    PERMISSION_STORAGE_REQUEST);
                        });

            } else {
                ImageUtils.openAlbum(REQUEST_PICK_IMAGE);
            }
        } else {
            ImageUtils.openAlbum(REQUEST_PICK_IMAGE);
        }
    }

    /**
     * 判断SDCard是否存在
     */
    public static boolean isSdCardMounted() {
        // True only when external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY does not
        // match.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }


    /**
     * 提示弹窗
     *
     * @param title         弹窗内容
     * @param confirmString 确认
     */
    private void showTipDialog(String title, String confirmString) {
        // Because the dialog is built once, a later call with a different title still shows the
        // first title.
        if (confirmDialog == null) {
            confirmDialog = new MyConfirmDialog(this, 1, title, confirmString, new MyConfirmDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();

                }

                @Override
                public void onCancel() {
                }
            });
        }
        confirmDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void run() {
        new ImageUtils(this);

        // The screen requires the "arrProjectEntity" extra; its start date is read right away, and
        // loadData and submitLeave use its project id.
        project = (TrainingIntBean.DataEntity.ArrProjectEntity) getIntent().getSerializableExtra("arrProjectEntity");
        String startDate = project.getStartdate();
        filterBeans = new ArrayList<>();
        //  加载选项


        List<FilterBean.TableMode> children_list = new ArrayList<>();
        // Ten slots cover five days from the start date: mornings are added first with codes 1, 3,
        // 5, 7, 9, then afternoons with 2, 4, 6, 8, 10. For example, offset 2 gives morning 5 and
        // afternoon 6.
        String dateMonthDay = CommonUtils.formatDateOffset(startDate, 0);


        children_list.add(new FilterBean.TableMode(dateMonthDay + "\n" + "上午", 1));

        String dateMonthDay2 = CommonUtils.formatDateOffset(startDate, 1);
        children_list.add(new FilterBean.TableMode(dateMonthDay2 + "\n" + "上午", 3));

        String dateMonthDay3 = CommonUtils.formatDateOffset(startDate, 2);
        children_list.add(new FilterBean.TableMode(dateMonthDay3 + "\n" + "上午", 5));
        String dateMonthDay4 = CommonUtils.formatDateOffset(startDate, 3);
        children_list.add(new FilterBean.TableMode(dateMonthDay4 + "\n" + "上午", 7));
        String dateMonthDay5 = CommonUtils.formatDateOffset(startDate, 4);
        children_list.add(new FilterBean.TableMode(dateMonthDay5 + "\n" + "上午", 9));
        String dateMonthDay6 = CommonUtils.formatDateOffset(startDate, 0);
        children_list.add(new FilterBean.TableMode(dateMonthDay6 + "\n" + "下午", 2));
        String dateMonthDay7 = CommonUtils.formatDateOffset(startDate, 1);
        children_list.add(new FilterBean.TableMode(dateMonthDay7 + "\n" + "下午", 4));
        String dateMonthDay8 = CommonUtils.formatDateOffset(startDate, 2);
        children_list.add(new FilterBean.TableMode(dateMonthDay8 + "\n" + "下午", 6));
        String dateMonthDay9 = CommonUtils.formatDateOffset(startDate, 3);
        children_list.add(new FilterBean.TableMode(dateMonthDay9 + "\n" + "下午", 8));
        String dateMonthDay10 = CommonUtils.formatDateOffset(startDate, 4);
        children_list.add(new FilterBean.TableMode(dateMonthDay10 + "\n" + "下午", 10));


        // All ten options sit under one parent "全部" with code 0.
        filterBeans.add(new FilterBean(new FilterBean.TableMode("全部", 0), children_list));
        //  设置是否可以多选
        labelGrid.setMulEnable(false);
        labelGrid.setLabelBg(R.drawable.flow_popup);

        classText.setText(project.getLongname());

        // The refresh action on the state layout shows the content again and repeats the
        // leave-info request.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                stateLayout.showContentView();
                loadData();
            }

            @Override
            public void loginClick() {

            }
        });
    }

    /**
     * Parses the leave-info reply. When a successful record with a state is present, it shows the
     * status text and locks the screen on the stored slot and attachment; any other reply gives
     * the grid with no slot selected.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setData(String result) {

        runOnUiThread(() -> {
            //                    页面回调
            if (!result.equals("no")) {
                //  正常成功

                AppLog.infoByTag("TAG", "file+++" + result);
                ChangeClassesStateBean changeClassesStateBean = GsonHelper.getInstance().fromJson(result, ChangeClassesStateBean.class);

                //获取状态
                if (changeClassesStateBean != null && changeClassesStateBean.getSuccess()) {
                    // 成功
                    if (changeClassesStateBean.getData() != null) {
                        String state = changeClassesStateBean.getData().getState();
                        if (state != null && !state.isEmpty()) {
                            String reviewStatus = "";


                            // Stored state codes map to display text: "0" under review, "2"
                            // approved, "3" rejected; any other value, including "1", shows as not
                            // submitted.
                            switch (state) {
                                case "0":
                                    reviewStatus = "审核中";
                                    break;
                                case "2":
                                    reviewStatus = "通过";

                                    break;
                                case "3":
                                    reviewStatus = "不通过";
                                    break;
                                default:
                                    reviewStatus = "未提交";
                                    break;

                            }

                            //  设置
                            approvalStatusText.setText(reviewStatus);


                            runOnUiThread(() -> {

                                String leaveTime = changeClassesStateBean.getData().getLeave_time();

                                // leave_time must be a numeric slot code (1 to 10) for parseInt.
                                // The grid, the image and the confirm button are then disabled, so
                                // an existing request cannot be sent again from here.
                                labelGrid.setGridData(filterBeans, Integer.parseInt(leaveTime));
                                labelGrid.setClick(false);
                                uploadImage.setEnabled(false);
                                confirmButton.setEnabled(false);
                                confirmButton.setBackgroundResource(R.color.gray_99);
                                // The stored files value is a server-relative path appended to
                                // baseUrl; Glide shows imagedownloadfail while loading and on
                                // error.
                                String urlResult = ApiUrlConfig.baseUrl + changeClassesStateBean.getData().getFiles();


                                RequestOptions options = new RequestOptions()
                                        //占位图
                                        .placeholder(R.mipmap.imagedownloadfail)
                                        //错误提示图
                                        .error(R.mipmap.imagedownloadfail)
                                        //图片加载优化等级
                                        .priority(Priority.HIGH);

                                Glide.with(LeaveActivity.this)
                                        //这里也支持String和Uri等类型的加载
                                        .load(urlResult)
                                        //优化设置
                                        .apply(options)
                                        //要加载显示的控件
                                        .into(uploadImage);
                                uploadImage.setVisibility(View.VISIBLE);
                            });

                        }
                    } else {
                        //  没有data 说明没有请假
                        labelGrid.setGridData(filterBeans, -1);
                    }
                } else {
                    // -1 matches none of the slot codes 1 to 10, so the grid shows no selection
                    // and stays clickable.
                    labelGrid.setGridData(filterBeans, -1);
                }
            } else {
//                失败
                labelGrid.setGridData(filterBeans, -1);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param bitmap 图片
     */
    private void uploadBitmap(Bitmap bitmap) {
        // The bitmap goes out as a base64 data-URI string in a form field, not as a multipart
        // file.
        String scheme = "data:image/png;base64,";
        String base64 = CommonUtils.bitmapToBase64(bitmap);
        String base64Image = scheme + base64;


        HashMap<String, String> uploadMap = new HashMap<>();


        uploadMap.put("img_type", "jpg");
        uploadMap.put("base64Img", base64Image);


        HttpUtils.postFormWithAuth(ApiUrlConfig.getImageUploadUrl(this), uploadMap, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                AppLog.infoByTag("TAG", "e+++" + e);

                CommonUtils.showToast(LeaveActivity.this, "上传失败");

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The body is read only for HTTP 200; other codes and a null parse both give
                    // the generic failure toast.
                    String result = response.body().string();
                    //  json 解析数据
                    LeaveUpImageBean leaveUpImageBean = GsonHelper.getInstance().fromJson(result, LeaveUpImageBean.class);

                    if (leaveUpImageBean != null) {
                        runOnUiThread(() -> {
                            // View changes run on the UI thread; on success the add placeholder is
                            // hidden and the local bitmap is shown without reloading it from the
                            // server.
                            if (leaveUpImageBean.getSuccess()) {
                                //  成功


                                //  隐藏  +
                                addLayout.setVisibility(View.GONE);

                                uploadImage.setVisibility(View.VISIBLE);
                                uploadImage.setImageBitmap(bitmap);

                                //  获取到了文件路径
                                filePath = leaveUpImageBean.getData().getFile_path();

                            } else {
                                CommonUtils.showToast(LeaveActivity.this, leaveUpImageBean.getMessage());
                            }
                        });
                    } else {
                        showFailureToast(LeaveActivity.this);
                    }
                } else {
                    showFailureToast(LeaveActivity.this);
                }
            }
        });
    }
}
