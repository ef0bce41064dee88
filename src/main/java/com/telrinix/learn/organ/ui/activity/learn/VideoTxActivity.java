/*
 * Plays a program's video in a SuperPlayerView and reports watch time to the TIMING endpoint every
 * five minutes. loadData asks the presenter for the program's file list, and setData parses it.
 * setData builds one quality entry per file path, hands them to the player and starts a repeating
 * timer that calls initOkhttp. Every report shares one form map: starttime is seeded when the
 * screen starts and again after replies, while projectid, programid, fid and endtime are added
 * just before each post. The back title button and the record button post the same form on demand
 * behind a loading dialog, and the back button then closes the screen. onPause cancels the timer
 * and onRestart starts a new one.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.adapter.HomeFragmentAdapter;
import com.telrinix.learn.organ.base.activity.BaseMVPACtivity;
import com.telrinix.learn.organ.bean.VideoBean;
import com.telrinix.learn.organ.bean.VideoTwoTxBean;
import com.telrinix.learn.organ.config.Concat;
import com.telrinix.learn.organ.mvp.manager.MvpManager;
import com.telrinix.learn.organ.mvp.model.TestModelImpl;
import com.telrinix.learn.organ.mvp.presenter.TestPresenterImpl;
import com.telrinix.learn.organ.ui.fragment.VideoOneFragment;
import com.telrinix.learn.organ.ui.fragment.VideoTwoFragment;
import com.telrinix.learn.organ.utils.GsonHelper;
import com.telrinix.learn.organ.utils.Locker;
import com.telrinix.learn.organ.utils.LogUtils;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.telrinix.learn.organ.utils.PrefsUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sushanqiang.statelayout.StateLayout;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Implements the presenter's view (setData), the playlist callback from VideoTwoFragment, click
 * handling and the player's fullscreen callbacks.
 */
public class VideoTxActivity extends BaseMVPACtivity<TestPresenterImpl, TestModelImpl> implements MvpManager.TestView, VideoTwoFragment.VideoTwoListener, View.OnClickListener, SuperPlayerView.PlayerViewCallback {

    private XTabLayout mVideoTablayout;
    private ViewPager mVideoViewpager;
    private Button video_recording;
    private List<Fragment> fragments;
    private HomeFragmentAdapter adapter;
    private LinearLayout mTitle1Left;
    private TextView mTitle1Center;
    private TextView mTitle1Right;
    private SuperPlayerView mSuperPlayerView;
    /**
     * File id sent as fid; taken from the first list entry in setData and replaced whenever
     * updatePlaylist runs.
     */
    private String fid;
    private String mUsername;
    /**
     * Created in loadData; setData and updatePlaylist write videoURL into it, so they depend on
     * loadData having run first.
     */
    private SuperPlayerModel model;
    /**
     * Form body for every study-time post, touched by the timer, the OkHttp callbacks and the
     * click handlers; its keys are starttime, projectid, programid, fid and endtime, with both
     * times produced by getTime.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private VideoBean videoBean;
    private static QMUITipDialog tipDialog;
    /**
     * Accumulates entries across loads, because setData appends instead of replacing; only
     * list.get(0) is played, so after a refresh the first entry ever received is still the one
     * used.
     */
    private List<VideoTwoTxBean.DataEntity.ListEntity> list = new ArrayList<>();
    private String programid;
    private String projectid;
    /**
     * The task scheduled by setData; startTimer schedules its own anonymous task instead.
     */
    private TimerTask timerTask;
    private Locker mLocker;
    private Timer timer;
    private StateLayout stateLayout;
    /**
     * Fallback value for fid in initOkhttp when fid is null.
     */
    private String programfileid;
    private View videoTitle;
    private AutoRelativeLayout autoLayout;
    private boolean star=true;
    private ScrollView mVideoScrollview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_tx;
    }

    @Override
    protected void initView() {
        mTitle1Left = findViewById(R.id.title1_left);
        mTitle1Center = findViewById(R.id.title1_center);
        mTitle1Right = findViewById(R.id.title1_right);

        mVideoTablayout = findViewById(R.id.video_tablayout);
        mVideoViewpager = findViewById(R.id.video_viewpager);
        video_recording = findViewById(R.id.video_recording);
        mSuperPlayerView = findViewById(R.id.super_player_view);
        stateLayout = findViewById(R.id.video_state_activity);
        videoTitle = findViewById(R.id.video_tx_title);
        autoLayout = findViewById(R.id.autolayout);
        mTitle1Left.setOnClickListener(this);
        video_recording.setOnClickListener(this);
        mTitle1Center.setText("我要学习");
        mTitle1Right.setVisibility(View.GONE);
        //设置播放回调
        mSuperPlayerView.setPlayerViewCallback(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void run() {

        Intent intent = getIntent();
        // Both ids come from the launching intent and are sent with every report and passed to the
        // player.
        projectid = intent.getStringExtra("projectid");
        programid = intent.getStringExtra("id");
        mUsername = PrefsUtils.getString("username");
        // Opens the first study interval; endtime is added only when a report is sent.
        hashMap.put("starttime", getTime());
        LogUtils.e("TAG", "getTime1+++" + getTime());
        fragments = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        strings.add("课程目录");
        strings.add("课程详情");
        fragments.add(new VideoTwoFragment());
        fragments.add(new VideoOneFragment());
        adapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments, strings);
        mVideoViewpager.setAdapter(adapter);
        mVideoTablayout.setupWithViewPager(mVideoViewpager);
        mVideoTablayout.setTabTextColors(Color.BLACK, Color.RED);//配置tabLayout字体颜色
        mVideoTablayout.setSelectedTabIndicatorColor(Color.RED);//配置被选中Tab下划线的颜色
        mVideoTablayout.setTabMode(XTabLayout.MODE_FIXED);//配置tabLayout模式（固定）
        // Selecting tab 1 and then tab 0 leaves the screen on the first tab, 课程目录.
        mVideoTablayout.getTabAt(1).select();
        mVideoTablayout.getTabAt(0).select();

        mVideoScrollview = findViewById(R.id.video_scrollview);
        // Takes focus and scrolls to the top, so the page opens at its top.
        mVideoScrollview.setFocusable(true);
        mVideoScrollview.setFocusableInTouchMode(true);
        mVideoScrollview.requestFocus();
        mVideoScrollview.fullScroll(ScrollView.FOCUS_UP);
        mVideoScrollview.scrollTo(0, 0);

        // The error view's refresh button requests the file list again through loadData.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                loadData();
            }

            @Override
            public void loginClick() {

            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // The reply to this request arrives in setData.
        mPresenter.loadData(Concat.VIDEOTWO + id);
        model = new SuperPlayerModel();
    }

    @Override
    public void setData(String json) {
        LogUtils.e("TAG", "VideoTxTwo+++" + json);
        // The literal "no" marks a failed load and switches to the error view with a refresh hint;
        // any other text is parsed as VideoTwoTxBean.
        if (!json.equals("no")) {
            // View changes are posted to the main thread, whichever thread delivers setData.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stateLayout.showContentView();
                }
            });
            final VideoTwoTxBean videoTwoTxBean = GsonHelper.fromJson(json, VideoTwoTxBean.class);
            if (videoTwoTxBean.isSuccess()) {
                list.addAll(videoTwoTxBean.getData().getList());
                if (list.size() > 0) {

                    fid = list.get(0).getProgramfileid();
                    // The last path becomes the starting URL; with three paths (SD, HD, FHD),
                    // playback starts on the FHD one. The first entry needs at least one path,
                    // because size() - 1 is -1 otherwise and get throws.
                    model.videoURL = list.get(0).getFilepath().get(list.get(0).getFilepath().size() - 1);
                    final List<TCVideoQulity> tcVideoQulityList = new ArrayList<>();
                    // One quality entry per path, in order: index 0 is SD, 1 is HD and 2 is FHD. A
                    // fourth path would get a URL but no title or name.
                    for (int i = 0; i < list.get(0).getFilepath().size(); i++) {

                        TCVideoQulity tcVideoQulity = new TCVideoQulity();
                        if (i == 0) {
                            tcVideoQulity.title = "标清";
                            tcVideoQulity.name = "SD";
                        } else if (i == 1) {
                            tcVideoQulity.title = "高清";
                            tcVideoQulity.name = "HD";
                        } else if (i == 2) {
                            tcVideoQulity.title = "超清";
                            tcVideoQulity.name = "FHD";
                        }
                        tcVideoQulity.index = -1;
                        tcVideoQulity.url = list.get(0).getFilepath().get(i);
                        tcVideoQulityList.add(tcVideoQulity);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSuperPlayerView.setMultiURLs(tcVideoQulityList);
                            mSuperPlayerView.playWithMode(model, VideoTxActivity.this.projectid, VideoTxActivity.this.programid, fid, mUsername);
                            // The player is set up and then paused right away.
                            mSuperPlayerView.onPause();
                        }
                    });

                    // Drops the task from an earlier load before a new one is scheduled.
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The timer fires on its own thread, so the report is moved to the
                            // main thread before initOkhttp runs.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initOkhttp();
                                    LogUtils.e("TAG","记录学时" + 1);
                                }
                            });
                        }
                    };
                    timer = new Timer();
                    // The first report comes after 300000 ms (five minutes), then one every five
                    // minutes.
                    timer.schedule(timerTask, 300000,300000);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title1_left:
                // Completes the form for the interval since starttime; this button posts the form
                // and then closes the screen.
                hashMap.put("projectid",projectid);
                hashMap.put("programid", programid);
                hashMap.put("fid", fid);
                hashMap.put("endtime", getTime());
                if (hashMap != null) {
                    for (String s : hashMap.keySet()) {
                        LogUtils.e("TAG", "k:" + s + "---------y:" + hashMap.get(s));
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog appears first, and the post starts 1500 ms later.
                        tipDialog = new QMUITipDialog.Builder(VideoTxActivity.this)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                .setTipWord("正在记录学时")
                                .create();
                        if (tipDialog != null) {
                            tipDialog.show();
                        }
                        if (!isFinishing()) {
                            // When the activity is already finishing, nothing is posted.
                            mTitle1Center.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HttpUtils.postFormWithAuth(Concat.TIMING, hashMap, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                            // On failure the screen closes without the form being
                                            // reset.
                                            if (tipDialog != null) {
                                                tipDialog.dismiss();
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            // Reads the whole reply body on OkHttp's callback
                                            // thread, not the main thread.
                                            String json = response.body().string();

                                            videoBean = GsonHelper.fromJson(json, VideoBean.class);
                                            LogUtils.e("TAG", "Video+++" + json);
                                            // Resets the form so the next interval starts now; the
                                            // keys added for this post are dropped.
                                            hashMap.clear();
                                            hashMap.put("starttime", getTime());
                                            if (videoBean.isSuccess()) {
                                                LogUtils.e("TAG", "Video+++" + videoBean.getMessage());
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!isFinishing()) {
                                                            // On success a "记录成功" info dialog is shown for 1500
                                                            // ms, and then the screen closes.
                                                            tipDialog = new QMUITipDialog.Builder(VideoTxActivity.this)
                                                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                                                                    .setTipWord("记录成功")
                                                                    .create();
                                                            tipDialog.show();
                                                            mTitle1Center.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (tipDialog != null) {
                                                                        tipDialog.dismiss();
                                                                    }
                                                                    finish();
                                                                }
                                                            }, 1500);
                                                        }
                                                    }
                                                });

                                            } else {
                                                // An unsuccessful reply closes the screen at once,
                                                // with no message.
                                                if (tipDialog != null) {
                                                    tipDialog.dismiss();
                                                }
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }, 1500);
                        }
                    }
                });
                break;

            case R.id.video_recording:
                // Same post as the back button, but the screen stays open, and the form is reset
                // on failure as well, so the next interval starts after this attempt.
                hashMap.put("projectid", projectid);
                hashMap.put("programid", programid);
                hashMap.put("fid", fid);
                hashMap.put("endtime", getTime());
                LogUtils.e("TAG", "getTime2+++" + getTime());
                if (hashMap != null) {
                    for (String s : hashMap.keySet()) {
                        LogUtils.e("TAG", "k:" + s + "---------y:" + hashMap.get(s));
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog = new QMUITipDialog.Builder(VideoTxActivity.this)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                .setTipWord("正在记录学时")
                                .create();
                        tipDialog.show();
                        if (!isFinishing()) {
                            mTitle1Center.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HttpUtils.postFormWithAuth(Concat.TIMING, hashMap, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            if (tipDialog != null) {
                                                tipDialog.dismiss();
                                            }
                                            hashMap.clear();
                                            hashMap.put("starttime", getTime());
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String json = response.body().string();
                                            hashMap.clear();
                                            hashMap.put("starttime", getTime());
                                            videoBean = GsonHelper.fromJson(json, VideoBean.class);
                                            LogUtils.e("TAG", "Video+++" + json);
                                            if (videoBean.isSuccess()) {
                                                LogUtils.e("TAG", "Video+++" + videoBean.getMessage());
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (tipDialog != null) {
                                                            tipDialog.dismiss();
                                                        }
                                                        // The confirmation is shown only while the activity
                                                        // is still alive.
                                                        if (!isFinishing()) {
                                                            toastYes("记录成功", mTitle1Center, 1000);
                                                        }
                                                    }
                                                });

                                            } else {
                                                // An unsuccessful reply only closes the loading
                                                // dialog.
                                                if (tipDialog != null) {
                                                    tipDialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                }
                            }, 1500);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends the periodic report with no dialog; the timer tasks from setData and startTimer call
     * it every five minutes.
     */
    private void initOkhttp()
    {
        hashMap.put("projectid", projectid);
        hashMap.put("programid", programid);
        // When no file id has been set, programfileid is sent as fid instead.
        if(fid!=null)
        {
            hashMap.put("fid", fid);
        }
        else
        {
            hashMap.put("fid",programfileid);
        }
        hashMap.put("endtime", getTime());
        if (hashMap != null) {
            for (String s : hashMap.keySet()) {
                String s1 = hashMap.get(s);
            }
        }
        HttpUtils.postFormWithAuth(Concat.TIMING, hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Whether the post fails or succeeds, the form is reset with a fresh starttime, so
                // each report covers about the time since the previous attempt.
                hashMap.clear();
                hashMap.put("starttime", getTime());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hashMap.clear();
                hashMap.put("starttime", getTime());
                String json = response.body().string();
                // A "no" body is ignored; any other reply is parsed and only logged.
                if(!json.equals("no")) {
                    videoBean = GsonHelper.fromJson(json, VideoBean.class);
                    LogUtils.e("TAG", "Video+++" + json);
                    if (videoBean.isSuccess()) {
                        LogUtils.e("TAG", "Video+++" + videoBean.getMessage());

                    }
                    else {
                        LogUtils.e("TAG", "Video+++" + videoBean.getMessage());
                    }
                }

            }
        });
    }
    /**
     * Returns the Unix time in whole seconds as a decimal string, Base64-encoded with DEFAULT
     * flags, which add a trailing newline: 1234567 ms gives 1234 s, then "1234", then
     * "MTIzNA==\n".
     */
    private String getTime() {
        String seconds = System.currentTimeMillis() / 1000 + "";
        return Base64.encodeToString(seconds.getBytes(), Base64.DEFAULT);
    }

    /**
     * Resumes five-minute reports after a restart. Unlike the task from setData, this task calls
     * initOkhttp directly on the timer thread, without moving to the main thread.
     */
    private void startTimer()
    {
        if(timerTask!=null)
        {
            timerTask.cancel();
        }
        timer = new Timer();
       timer.schedule(new TimerTask() {
           @Override
           public void run() {
               initOkhttp();
               LogUtils.e("TAG","记录一次学时" + 2);
           }
       },300000, 300000);
    }

    @Override
    public void updatePlaylist(List<String> urls, String fileId) {
        fid = fileId;
        model.videoURL = urls.get(urls.size() - 1);
        List<TCVideoQulity> tcVideoQulityList = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {

            TCVideoQulity tcVideoQulity = new TCVideoQulity();
            if (i == 0) {
                tcVideoQulity.title = "标清";
                tcVideoQulity.name = "SD";
            } else if (i == 1) {
                tcVideoQulity.title = "高清";
                tcVideoQulity.name = "HD";
            } else if (i == 2) {
                tcVideoQulity.title = "超清";
                tcVideoQulity.name = "FHD";
            }
            tcVideoQulity.index = -1;
            tcVideoQulity.url = urls.get(i);
            tcVideoQulityList.add(tcVideoQulity);
        }
        mSuperPlayerView.setMultiURLs(tcVideoQulityList);
        mSuperPlayerView.playWithMode(model, projectid, programid, fid, mUsername);

    }

    @Override
    public void playVideo(String filePath, String fileId, int index, boolean restart) {

    }

    @Override
    public void onBackPressed() {
        int mCurrentOrientation = getScreenOrientation();
        // In landscape, back only changes the play mode. The activity closes only in other
        // orientations, and this path sends no report, unlike the title button.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时返回切回窗口模式
            mSuperPlayerView.mVodController.onRequestPlayMode(1);
        } else {
            super.onBackPressed();
        }
    }

    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }



    @Override
    protected void onRestart() {
        super.onRestart();

        // onPause cancelled the timer, so reporting resumes here, with the first report five
        // minutes after the restart.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog=null;
        }


        // Stops periodic reports while the screen is hidden and ends the timer's thread.
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if(timerTask != null){ // 取消定时任务
            timerTask.cancel();
        }
        mSuperPlayerView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog=null;
        }
        if (mLocker != null) {
            mLocker.unlock();
        }
        if (mSuperPlayerView != null) {
            mSuperPlayerView.resetPlayer();
        }
    }

    // 全屏播放时的view管理
    @Override
    public void hideViews() {
        // Player callback for fullscreen: hides the title and the autolayout container and lets
        // the window cover the status bar and extend past the screen limits.
        videoTitle.setVisibility(View.GONE);
        autoLayout.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void showViews() {
        // Brings back the title and the autolayout container and clears the fullscreen flag.
        videoTitle.setVisibility(View.VISIBLE);
        autoLayout.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN );
    }

    //隐藏状态栏和虚拟按键
    public static void NavigationBarStatusBar(Activity activity, boolean hideBar) {
        // Acts only when hideBar is true on API 19 or newer; passing false changes nothing, so it
        // cannot restore the bars.
        if (hideBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //得到当前activity的rootView
            View rootView = activity.getWindow().getDecorView();
            // IMMERSIVE_STICKY keeps the bars hidden; a swipe shows them only briefly.
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    //播放回调接口
    @Override
    public void onQuit(int playMode) {
    }
}
