/*
 * Runs the course video page. It takes project and course ids and a sign-up flag from the
 * launching intent and asks the presenter for the episode list. setData then plays the episode
 * from the last-watched record at its stored position, or the first one, and trial viewers go
 * through the trial source call. Episode switches pass through playVideo, which gates playback on
 * network type and the saved mobile-data switch and waits for a confirm dialog when off WiFi.
 * Positions and the last-watched file persist through VideoProgressStore. Study time is posted
 * with Base64 start and end stamps kept in the shared params map, and one confirmDialog field
 * holds whichever prompt is open.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.FragmentTabAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.VideoBean;
import com.telrinix.learn.organ.bean.VideoTwoBean;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.fragment.VideoOneFragment;
import com.telrinix.learn.organ.ui.fragment.VideoTwoFragment;
import com.telrinix.learn.organ.utils.AppLog;
import com.telrinix.learn.organ.utils.CommonUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.MyConfirmDialog;
import com.telrinix.learn.organ.utils.NetworkUtil;
import com.telrinix.learn.organ.utils.PrefsUtils;
import com.telrinix.learn.organ.utils.VideoProgressStore;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;

import common.analytics.event.report.core.util.EventTracker;
import com.telrinix.learn.organ.utils.GsonHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import jzvd.custom.AGVideo;
import jzvd.custom.JzVideoListener;
import jzvd.custom.OnTickDotListener;
import jzvd.custom.StudyTimeKeeperListener;
import jzvd.custom.seekbar.DotSeekBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VideoActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl>
        implements MvpManager.TestView, VideoTwoFragment.VideoTwoListener, View.OnClickListener {
    private String tag = VideoActivity.class.getSimpleName();

    private TextView titleCenterView;
    private TextView titleRightView;
    private LinearLayout titleLeftLayout;

    private StateLayout stateLayout;

    /**
     * Package-visible so PlayNextRunnable can read the position from it and start the new source.
     */
    AGVideo videoPlayer;


    private Button recordButton;
    private ScrollView scrollView;
    private View titleView;
    /**
     * Form fields for the study-time upload. They are cleared and refilled with a fresh starttime
     * when a request fails or returns HTTP 200; on any other status code they keep their previous
     * values.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * 上传学时返回的数据
     */
    private VideoBean videoBean;
    /**
     * Static, so it outlives the instance. onPause and onDestroy dismiss and null it, and the
     * delayed task in uploadStudyTime dismisses it after 1500 ms.
     */
    private static QMUITipDialog studyTipDialog;

    /**
     * 课程视频列表
     */
    private List<VideoTwoBean.DataEntity.ListEntity> episodes = new ArrayList<>();
    /**
     * 课程id、项目id
     */
    String programId, projectId;
    /**
     * Actions for uploadStudyTime. ACTION_NONE posts silently. ACTION_CONTINUE and ACTION_EXIT
     * show the loading tip and may toast errors, and ACTION_EXIT also finishes the page.
     */
    public static final int ACTION_NONE = 0; // 无操作，什么事都不要发生
    public static final int ACTION_CONTINUE = 1; // 手动记录学时
    public static final int ACTION_EXIT = 2; // 退出当前页面
    private static final String MEDIA_CONTROL_KEY = "media_control";
    private static final String CONTROL_TYPE_KEY = "control_type";
    /**
     * 当前视频文件的id值 fid
     */
    String programFileId;
    /**
     * Position in episodes of the playing file. playNextVideo takes the entry after it, and
     * setData moves it to the resumed episode.
     */
    int currentIndex = 0;
    /**
     * 是否已报名，false时为试看
     */
    private Boolean isSign;
    /**
     * 当前播放进度
     */
    private int playProgress;
    private int savedPosition;
    private int savedState;

    /**
     * While true, nextClick only sets pendingPrompt instead of opening a dialog, and onStop saves
     * progress, uploads and finishes the page.
     */
    protected boolean inPictureInPicture = false;
    /**
     * Raised when nextClick fires in picture-in-picture and a later episode exists. On leaving
     * that mode the matching dialog is shown after 1000 ms and the flag is cleared.
     */
    protected boolean pendingPrompt = false;
    Handler handler = new Handler();

    /**
     * Returns the current Unix time in whole seconds as a decimal string, Base64-encoded with
     * DEFAULT flags, which add a trailing newline. For example, 12345678 ms gives "12345", which
     * encodes to "MTIzNDU=" plus a newline.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    private String getEncodedTime() {
        long timeMillis = System.currentTimeMillis();
        long timeSeconds = timeMillis / 1000;
        String timeString = String.valueOf(timeSeconds);
        byte[] bytes = timeString.getBytes();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    /**
     * Tags the Continuous_play analytics event with the current programFileId, so callers must
     * swap the id first if they want the new file reported.
     */
    final void reportContinuousPlay() {
        EventTracker.onEvent("Continuous_play", programFileId);
    }


    /**
     * playVideo calls this only when off WiFi with the mobile-data switch on. Off WiFi it replaces
     * any open dialog with the mobile-data warning, and the switch happens only through
     * NetFeeConfirmListener on confirm. On WiFi it pauses and stores the current position without
     * switching.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void confirmAndPlay(final String filePath, final String fileId, final int index, final boolean restart) {
        // 如果没有连接WiFi
        if (!NetworkUtil.isWifiConnected(this)) {
            // 先取消已存在的对话框
            if (null != confirmDialog) {
                confirmDialog.dismiss();
                confirmDialog.cancel();
                confirmDialog = null;
            }
            // The listener captures the target episode now. Nothing changes until the user
            // confirms, and cancelling leaves the current file playing.
            confirmDialog = new MyConfirmDialog(this, "提示", getString(R.string.caution_net_fee_4G), "确定",
                    new NetFeeConfirmListener(this, index, restart, fileId, filePath));
            confirmDialog.show();
        } else {
            // 已连接WiFi
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != videoPlayer) {
                        videoPlayer.pauseVideo();
                        // The position is read after pausing, so the stored value matches where
                        // playback stopped.
                        playProgress = (int) videoPlayer.getCurrentPositionWhenPlaying();
                        VideoProgressStore.saveVideoProgress(projectId, programId, programFileId, playProgress, VideoActivity.this);
                    }
                }
            });
        }
    }


    /**
     * Offers the next episode. Confirming closes the dialog and calls playNextVideo, which runs
     * with restart set, so the finished file's progress is stored as 1. Cancelling only reports
     * the continuous-play event for the current file.
     */
    private void showContinueDialog(String titleStr, String contentStr) {
        // 先取消已存在的对话框
        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog.cancel();
            confirmDialog = null;
        }
        confirmDialog = new MyConfirmDialog(this, titleStr, contentStr, new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                playNextVideo();
            }

            @Override
            public void onCancel() {
                reportContinuousPlay();
            }
        });
        confirmDialog.show();
    }


    /**
     * The one prompt currently tracked. Each of the four show paths dismisses, cancels and nulls
     * it before creating another, so prompts never stack.
     */
    private Dialog confirmDialog;

    /**
     * 试看完成提示
     */
    private void showExperienceEndDialog(String titleStr, String contentStr) {
        // 先取消已存在的对话框
        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog.cancel();
            confirmDialog = null;
        }
        // Confirming only closes the notice; a trial viewer is not moved to the next episode from
        // here.
        confirmDialog = new MyConfirmDialog(this, titleStr, contentStr, new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Wires the player callbacks, so videoPlayer must already be bound. Only nextClick, backClick,
     * experienceEnd and the study-time keeper act; the other callbacks log or do nothing.
     */
    private void initPlayerListeners() {
        videoPlayer.setTinyEnable(true);
        videoPlayer.setJzVideoListener(new JzVideoListener() {
            @Override
            public void selectPartsClick() {//选择集数
                Log.e(tag, "selectPartsClick:---- ");
            }

            @Override
            public void defaultClick() {

            }

            @Override
            public void throwingScreenClick() {//投屏
                Log.e(tag, "throwingScreenClick: ----");


            }

            @Override
            public void nextClick(int percent) {//下一节
                // Study time is posted silently first. Then progress 1 is stored for the current
                // file in place of its position.
                uploadStudyTime(ACTION_NONE);
                VideoProgressStore.saveVideoProgress(projectId, programId, programFileId, 1, VideoActivity.this);
                // A prompt appears only when a later episode exists. For example, with 3 episodes
                // and currentIndex 2, 3 > 3 is false and nothing is shown.
                if (episodes != null && episodes.size() > currentIndex + 1) {   // 还有下一节
                    // In picture-in-picture the dialog is deferred: pendingPrompt makes
                    // onPictureInPictureModeChanged show it once the mode is left.
                    if (inPictureInPicture) {
                        pendingPrompt = true;
                    } else if (isSign) {
                        showContinueDialog(getString(R.string.tips8), "确定");
                    } else {
                        showExperienceEndDialog(getString(R.string.tips9), "确定");
                    }
                }
                Log.e(tag, "nextClick: ----");

            }

            @Override
            public void backClick() {//返回
                // Routed through onBackPressed rather than finish, so when Jzvd.backPress consumes
                // the press, the page stays open.
                VideoActivity.this.onBackPressed();
            }

            @Override
            public void gotoFullscreen() {//进入全屏

            }

            @Override
            public void gotoNormalScreen() {//退出全屏

            }

            @Override
            public void speedClick() {//倍速选择
                Log.e(tag, "speedClick:---- ");

            }

            @Override
            public void experienceEnd() {//试看结束后
                // Shows the same notice that nextClick gives trial viewers.
                showExperienceEndDialog(getString(R.string.tips9), "确定");
            }
        });
        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(tag, "setOnClickListener:---- ");
            }
        });
        videoPlayer.setOnTickDotListener(new OnTickDotListener() {
            @Override
            public void onTickDot(DotSeekBar dotSeekBar, long dotTime, JZDataSource dataSource) {
            }
        });
        videoPlayer.setStudyTimeKeeperListener(new StudyTimeKeeperListener() {
            @Override
            public void onTimeKeep(JZDataSource jzDataSource, long stayTime, boolean isTryWatch) {
                // Each tick posts study time with ACTION_NONE, so no loading tip or error toast
                // appears during playback.
                uploadStudyTime(ACTION_NONE);
                Log.e(tag, "setStudyTimeKeeperListener:---- ");
            }
        });
    }

    /**
     * Shown off WiFi when the mobile-data switch is off. Its listener does nothing on either
     * button, so no episode is loaded.
     */
    private void showNoWifiDialog() {
        if (null != confirmDialog) {
            confirmDialog.dismiss();
            confirmDialog.cancel();
            confirmDialog = null;
        }
        confirmDialog = new MyConfirmDialog(this, "提示", getString(R.string.caution_net_fee_no_wifi),
                "确定", new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.show();
    }

    /**
     * Posts the span from the stored starttime to a fresh endtime for the current file. Trial
     * viewers send nothing and only finish on ACTION_EXIT. For signed-up viewers the request is
     * asynchronous, and a separate 1500 ms timer dismisses the tip and finishes on ACTION_EXIT, so
     * the page may close before the response arrives.
     */
    private void uploadStudyTime(final int action) {
        if (!isSign) {//试听课
            if (action == ACTION_EXIT) {
                finish();
            }
        } else {

            // These fields join the starttime already in the map, so one request covers the
            // interval since the last reset.
            params.put("projectid", projectId);
            params.put("programid", programId);
            params.put("fid", programFileId);
            params.put("endtime", getEncodedTime());
            AppLog.infoByTag("TAG", "getTime2+++" + getEncodedTime());
            // Only user-triggered actions show the loading tip; player ticks with ACTION_NONE stay
            // silent.
            if (action == ACTION_CONTINUE || action == ACTION_EXIT) {
                studyTipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在记录学时")
                        .create();
                studyTipDialog.show();
            }
            // When the page is already finishing, neither the request nor the timer starts, and
            // starttime keeps its old value.
            if (!isFinishing()) {

                HttpUtils.postFormWithAuth(ApiUrlConfig.getProgramLearnUrl(this), params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On failure the sent fields are dropped and a new starttime opens the
                        // next interval, so the failed span is not sent again.
                        params.clear();
                        params.put("starttime", getEncodedTime());
                        // With ACTION_EXIT the 1500 ms timer also calls finish; whichever runs
                        // first closes the page.
                        if (action == ACTION_EXIT) {
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Non-200 responses return before params is cleared, so the next upload
                        // reuses the same starttime and covers the longer span. Only
                        // ACTION_CONTINUE toasts the status message.
                        if (response.code() != HttpURLConnection.HTTP_OK) {
                            if (action == ACTION_CONTINUE) {
                                CommonUtils.showToast(VideoActivity.this, response.message());
                            }
                            return;
                        }
                        // An OkHttp response body can be read only once. It is parsed into
                        // videoBean, which keeps the last upload result.
                        final String string = response.body().string();
                        // Clearing after the read restarts the interval at the time of this
                        // response.
                        params.clear();
                        params.put("starttime", getEncodedTime());
                        videoBean = GsonHelper.getInstance().fromJson(string, VideoBean.class);
                        // An unparsable body is dropped without notice; params was already reset,
                        // so that interval is not sent again.
                        if (videoBean == null) {
                            return;
                        }
                        if (!videoBean.isSuccess()) {
                            // OkHttp callbacks run off the UI thread, so the toast is posted
                            // there, and only for user-triggered actions.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        if (action == ACTION_CONTINUE || action == ACTION_EXIT) {
                                            CommonUtils.showToast(VideoActivity.this, "服务器出错");
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

                // 防止网络延迟，在等待1500ms之后销毁提示框
                titleCenterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onPause or onDestroy may already have dismissed and nulled the static
                        // tip, hence the null check.
                        if (null != studyTipDialog) {
                            studyTipDialog.dismiss();
                        }
                        if (action == ACTION_EXIT) {
                            finish();
                        }
                    }
                }, 1500);

            }
        }
    }

    /**
     * Plays the entry after currentIndex with restart set, so the finished file's progress is
     * stored as 1 before switching. At the last episode it does nothing: with 4 episodes and
     * currentIndex 3, 4 > 4 is false.
     */
    public void playNextVideo() {
        int dataLen = episodes.size();
        if (dataLen > currentIndex + 1) {
            VideoTwoBean.DataEntity.ListEntity entity = episodes.get(currentIndex + 1);
            playVideo(entity.getFilepath(), entity.getProgramfileid(), currentIndex + 1, true);
        }
    }

    @Override
    public void updatePlaylist(List<String> ids, String fid) {

    }

    /**
     * Picks its path by network state. With no network it only toasts; on WiFi it switches at
     * once. On mobile data it shows the no-WiFi notice when the saved switch is off, or the
     * mobile-data confirm when it is on. The continuous-play event is sent on every path, even
     * offline and before a deferred confirm, so it reports whichever programFileId is current at
     * that moment.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public void playVideo(final String filePath, final String fileId, final int index, final boolean restart) {
        // 判断是否连接网络
        if (NetworkUtil.isNetworkConnected(this)) {
            // 判断手机是否连接为wifi
            if (!NetworkUtil.isWifiConnected(this)) {
                // The switch is read with false as the default, so a missing preference counts as
                // off.
                boolean net4GEnabled = Boolean.valueOf(PrefsUtils.getBoolean(PrefsUtils.switchKey, false));
                // 判断开关是否开启使用4G的开关
                if (!net4GEnabled) {
                    showNoWifiDialog();
                } else {
                    confirmAndPlay(filePath, fileId, index, restart);
                }
            } else {
                // 已连接WiFi
                currentIndex = index;
                if (restart) {
                    // With restart, the outgoing file's stored progress becomes 1 instead of its
                    // current position.
                    VideoProgressStore.saveVideoProgress(projectId, programId, programFileId, 1, VideoActivity.this);
                } else {
                    int playProgress = (int) videoPlayer.getCurrentPositionWhenPlaying();
                    VideoProgressStore.saveVideoProgress(projectId, programId, programFileId, playProgress, VideoActivity.this);
                }
                programFileId = fileId;
                // The new file's own stored progress sets the start position, so an episode the
                // user left earlier resumes where they stopped.
                long startProgress = VideoProgressStore.getVideoProgress(projectId, programId, programFileId, VideoActivity.this);
                videoPlayer.setSource(filePath, "", startProgress, PLAY_MODE_NORMAL);
                videoPlayer.startVideo();
                VideoProgressStore.saveLastWatchedVideo(projectId, programId, programFileId, VideoActivity.this);
            }
        } else {
            // Posted to the UI thread and skipped if the page is finishing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        CommonUtils.showToast(VideoActivity.this, "请检查您的网络");
                    }
                }
            });
        }
        reportContinuousPlay();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    /**
     * Binds the views used by run, the click handler and the player callbacks; scrollView alone is
     * bound in run instead.
     */
    @Override
    protected void initView() {
        titleView = findViewById(R.id.video_title);
        titleLeftLayout = findViewById(R.id.title1_left);
        titleCenterView = findViewById(R.id.title1_center);
        titleRightView = findViewById(R.id.title1_right);
        tabLayout = findViewById(R.id.video_tablayout);
        viewPager = findViewById(R.id.video_viewpager);
        recordButton = findViewById(R.id.video_recording);
        stateLayout = findViewById(R.id.video_state_activity);
        videoPlayer = findViewById(R.id.mpJzVideo);


        //添加点击事件
        titleLeftLayout.setOnClickListener(this);
        recordButton.setOnClickListener(this);


        //设置标题
        titleCenterView.setText("我要学习");
        titleRightView.setVisibility(View.GONE);
    }

    /**
     * Requests the episode list by appending the intent's programid to the program-file URL. The
     * refresh button set up in run calls this again.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        String programid = intent.getStringExtra("programid");
        mPresenter.loadData(ApiUrlConfig.getProgramFileUrl(this) + programid);
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself (the existing note says fullscreen), the page stays.
        // System back leaves without uploading study time; only the title-bar back button goes
        // through uploadStudyTime(ACTION_EXIT). onDestroy stores the position, then releases the player.
        if (Jzvd.backPress()) {//全屏
            return;
        }
        super.onBackPressed();
    }

    /**
     * Title-bar back uploads with ACTION_EXIT, which finishes the page; the record button uploads
     * with ACTION_CONTINUE and stays. For trial viewers the record button does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title1_left:
                uploadStudyTime(ACTION_EXIT);
                break;
            case R.id.video_recording:
                uploadStudyTime(ACTION_CONTINUE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // studyTipDialog is static, so it is cleared here to stop the field from keeping this
        // page's dialog.
        if (studyTipDialog != null) {
            studyTipDialog.dismiss();
            studyTipDialog = null;
        }
        if (videoPlayer != null) {
            // The position is read and saved before the players are paused and released.
            playProgress = (int) videoPlayer.getCurrentPositionWhenPlaying();
            Log.e(tag, "onDestroy: PlayProcess=== " + playProgress);
            VideoProgressStore.saveVideoProgress(projectId, programId, programFileId, playProgress, this);
            videoPlayer.pauseVideo();
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The upload's 1500 ms timer then finds null and only handles ACTION_EXIT.
        if (studyTipDialog != null) {
            studyTipDialog.dismiss();
            studyTipDialog = null;
        }
    }

    /**
     * Forwards the change to the player, then adjusts the layout. Entering the mode stretches the
     * player to fill the window and hides the title bar and scroll view. Leaving it restores the
     * dp_214 height and shows any prompt nextClick deferred, after 1000 ms.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        Log.e(tag, "onPictureInPictureModeChanged: jzvd.screen:" + videoPlayer.screen);
        videoPlayer.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(videoPlayer.getLayoutParams());
            linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            videoPlayer.setLayoutParams(linearParams);
            titleView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            Log.e(tag, "onPictureInPictureModeChanged: 111111111");
            inPictureInPicture = true;
        } else {//退出画中画
            Log.e(tag, "onPictureInPictureModeChanged: 222222222");
            if (pendingPrompt) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isSign is read when the delayed task runs and chooses between the
                        // continue prompt and the trial-end notice.
                        if (isSign) {
                            showContinueDialog(getString(R.string.tips8), "确定");
                        } else {
                            showExperienceEndDialog(getString(R.string.tips9), "确定");
                        }
                    }
                }, 1000);

            }
            // Both flags reset even while the prompt is still waiting in the handler, because the
            // posted task does not read them.
            inPictureInPicture = false;
            pendingPrompt = false;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(videoPlayer.getLayoutParams());
            linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            linearParams.height = getResources().getDimensionPixelSize(R.dimen.dp_214);
            videoPlayer.setLayoutParams(linearParams);
            titleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override

    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //流量控制
        boolean net4GEnabled = Boolean.valueOf(PrefsUtils.getBoolean(PrefsUtils.switchKey, false));
        // The saved switch is read again on every resume, so a change made while away reaches the
        // player.
        videoPlayer.setNet4GFlag(net4GEnabled);
    }

    @Override
    protected void onStop() {
        // A stop while in picture-in-picture ends the page: it saves the position, releases the
        // players, uploads silently and finishes. A stop outside that mode keeps the page.
        if (inPictureInPicture) {
            playProgress = (int) videoPlayer.getCurrentPositionWhenPlaying();
            Log.e(tag, "onStop: PlayProcess=== " + playProgress);
            VideoProgressStore.saveVideoProgress(projectId, programId, programFileId, playProgress, this);
            if (videoPlayer != null) {
                videoPlayer.pauseVideo();
                Jzvd.releaseAllVideos();
            }
            // ACTION_NONE posts without the loading tip; finish is called directly rather than
            // through ACTION_EXIT.
            uploadStudyTime(ACTION_NONE);
            finish();
        }
        super.onStop();
    }

    private FragmentTabAdapter pagerAdapter;
    private List<Fragment> fragments;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private static final int TIP_TYPE_NET = 1;
    private static final int TIP_TYPE_WIFI = 2;
    private static final int TIP_TYPE_EXPERIENCE = 3;
    /**
     * This is the mode passed to setSource and setExperienceSource; PlayNextRunnable passes the
     * same value 1 as a literal.
     */
    private static final int PLAY_MODE_NORMAL = 1;
    private static final int PLAY_MODE_FULL = 2;

    /**
     * Sets projectId, programId and isSign, which setData and every upload read. is_sign defaults
     * to true, so a missing extra counts as signed up. It then wires player listeners, opens the
     * study-time interval, builds the two tabs and hooks the refresh button.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void run() {
        // 获取上一个页面传递过来的数据
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectid");
        programId = intent.getStringExtra("programid");

        isSign = intent.getBooleanExtra("is_sign", true);
        if (isSign) {
            recordButton.setVisibility(View.VISIBLE);
        } else {
            recordButton.setVisibility(View.GONE);
        }

        initPlayerListeners();

        // This starttime opens the interval that the first uploadStudyTime call closes.
        params.put("starttime", getEncodedTime());
        AppLog.infoByTag("TAG", "getTime1+++" + getEncodedTime());

        //页面头部
        fragments = new ArrayList<>();
        List<String> list = new ArrayList<>();
        list.add("课程目录");
        list.add("课程详情");
        VideoTwoFragment videoTwoFragment = new VideoTwoFragment();
        VideoOneFragment videoOneFragment = new VideoOneFragment();
        // Fragment order matches the title order in list, so the catalogue page sits under the
        // first tab.
        fragments.add(videoTwoFragment);
        fragments.add(videoOneFragment);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(
                Color.BLACK,
                Color.BLACK
        );
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_2472DE));

        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();

        // scrollView is bound here rather than in initView, so it is null until run has executed.
        scrollView = findViewById(R.id.video_scrollview);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.fullScroll(View.FOCUS_UP);
        scrollView.scrollTo(0, 0);


        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void loginClick() {

            }

            @Override
            public void refreshClick() {
                loadData();
            }
        });
    }


    @Override
    public void setData(final String json) {
        // The string "no" marks a failed load and shows the error state; any other string is
        // parsed as episode JSON. Parsing and list replacement run on the calling thread, and view
        // work is posted to the UI thread.
        if (!json.equals("no")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stateLayout.showContentView();
                }
            });
            final VideoTwoBean videoTwoBean = GsonHelper.getInstance().fromJson(json, VideoTwoBean.class);
            if (videoTwoBean != null && videoTwoBean.isSuccess()) {
                // The list is replaced rather than appended, so a refresh does not duplicate
                // episodes; an empty list leaves the player idle.
                episodes.clear();
                episodes.addAll(videoTwoBean.getData().getList());
                if (episodes.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Defaults to the first episode at position 0. The last-watched record
                            // overrides this only when both its project id and course id match
                            // this page.
                            String source = episodes.get(0).getFilepath();
                            programFileId = episodes.get(0).getProgramfileid();
                            int playProgress = 0;
                            String lastProjectId = VideoProgressStore.getLastWatchedProjectId(VideoActivity.this);
                            String lastProgramId = VideoProgressStore.getLastWatchedProgramId(VideoActivity.this);
                            String lastProgramFileId = VideoProgressStore.getLastWatchedProgramFileId(VideoActivity.this);
                            if (!lastProjectId.isEmpty() && lastProjectId.equals(projectId) && !lastProgramId.isEmpty() && lastProgramId.equals(programId)) {
                                // The loop never breaks, so if a file id appears twice the last
                                // match wins: matches at indexes 1 and 4 leave currentIndex at 4.
                                for (int i = 0; i < episodes.size(); i++) {
                                    String episodeFileId = episodes.get(i).getProgramfileid();
                                    if (!lastProgramFileId.isEmpty() && lastProgramFileId.equals(episodeFileId)) {
                                        source = episodes.get(i).getFilepath();
                                        programFileId = episodeFileId;
                                        playProgress = (int) VideoProgressStore.getVideoProgress(projectId, programId, programFileId, VideoActivity.this);
                                        currentIndex = i;
                                    }
                                }
                            }
                            // 判断开关是否打开，
                            if (NetworkUtil.isNetworkConnected(VideoActivity.this)) {
                                // Offline or on WiFi the code falls through and still tries to
                                // play. Only mobile data with the switch off stops here, after the
                                // no-WiFi notice.
                                if (NetworkUtil.isWifiConnected(VideoActivity.this)) {

                                } else {
                                    boolean net4GEnabled = Boolean.valueOf(PrefsUtils.getBoolean(PrefsUtils.switchKey, false));
                                    if (!net4GEnabled) {
                                        showNoWifiDialog();
                                        return;
                                    }
                                }
                            }
                            // Signed-up viewers resume at the stored position, are recorded as
                            // last watched and reported. Trial viewers go through
                            // setExperienceSource, which ignores any stored position, and nothing
                            // is recorded or reported.
                            if (source != null) {
                                if (isSign) {
                                    videoPlayer.setSource(source, "", playProgress, PLAY_MODE_NORMAL);
                                    videoPlayer.isNext(true);

                                    videoPlayer.startVideo();
                                    VideoProgressStore.saveLastWatchedVideo(projectId, programId, programFileId, VideoActivity.this);
                                    reportContinuousPlay();
                                } else {
                                    videoPlayer.setExperienceSource(source, "", 180000, PLAY_MODE_NORMAL);
                                    videoPlayer.startVideo();
                                }
                            }
                        }
                    });
                }
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stateLayout.showEmptyView();
                    stateLayout.setTipText(2, "网竟然崩溃了，别紧张，刷新试试");
                    stateLayout.setTipImg(2, R.mipmap.common_load_net_error);
                    stateLayout.setUseAnimation(true);
                }
            });
        }
    }
}
