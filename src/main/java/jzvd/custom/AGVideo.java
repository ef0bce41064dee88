package jzvd.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;
import jzvd.custom.seekbar.DotSeekBar;
import jzvd.custom.seekbar.NetworkDialog;

/**
 * Player view of the course video page, on JiaoZi's JzvdStd and its layout. Its start button is a
 * PlayOrPauseView and its seek bar a DotSeekBar, which reports each progress tick to the
 * OnTickDotListener and, for a trial source, keeps the thumb inside the trial. While playing,
 * TimeKeeperUtils reports study time to the StudyTimeKeeperListener. A trial source
 * (setExperienceSource) pauses at the end of the trial and reports experienceEnd; a finished
 * video reports nextClick when isNext(true). Playback on mobile data asks with NetworkDialog
 * unless the 4G switch (setNet4GFlag) is on.
 */
public class AGVideo extends JzvdStd {
    /** Study time reported per TimeKeeperUtils call: it fires once every 120 one-second ticks. */
    private static final long KEEP_TIME_MS = 120 * 1000L;

    // Set in init(), which runs inside the super constructor, so no field initializers here.
    private DotSeekBar dotSeekBar;
    private JzVideoListener jzVideoListener;
    private OnTickDotListener onTickDotListener;
    private StudyTimeKeeperListener studyTimeKeeperListener;
    private boolean tinyEnable;
    private boolean next;
    private boolean net4GFlag;
    /** Trial length in milliseconds of a trial source, 0 for a full one. */
    private long experienceMs;

    public AGVideo(Context context) {
        super(context);
    }

    public AGVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Resume positions come from setSource, not from the player's own store.
        SAVE_PROGRESS = false;
        startButton = replace(startButton, new PlayOrPauseView(context));
        startButton.setOnClickListener(this);
        SeekBar old = progressBar;
        dotSeekBar = replace(old, new DotSeekBar(context));
        dotSeekBar.setProgressDrawable(old.getProgressDrawable());
        dotSeekBar.setThumb(old.getThumb());
        dotSeekBar.setPadding(old.getPaddingLeft(), old.getPaddingTop(), old.getPaddingRight(), old.getPaddingBottom());
        dotSeekBar.setBackground(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dotSeekBar.setMinHeight(old.getMinHeight());
            dotSeekBar.setMaxHeight(old.getMaxHeight());
        }
        dotSeekBar.setOnSeekBarChangeListener(this);
        progressBar = dotSeekBar;
    }

    private static <T extends View> T replace(View old, T view) {
        ViewGroup parent = (ViewGroup) old.getParent();
        int index = parent.indexOfChild(old);
        parent.removeViewAt(index);
        view.setId(old.getId());
        parent.addView(view, index, old.getLayoutParams());
        return view;
    }

    public void setJzVideoListener(JzVideoListener jzVideoListener) {
        this.jzVideoListener = jzVideoListener;
    }

    public void setOnTickDotListener(OnTickDotListener onTickDotListener) {
        this.onTickDotListener = onTickDotListener;
    }

    public void setStudyTimeKeeperListener(StudyTimeKeeperListener studyTimeKeeperListener) {
        this.studyTimeKeeperListener = studyTimeKeeperListener;
    }

    public void setTinyEnable(boolean tinyEnable) {
        this.tinyEnable = tinyEnable;
    }

    public void isNext(boolean next) {
        this.next = next;
    }

    public void setNet4GFlag(boolean net4GFlag) {
        this.net4GFlag = net4GFlag;
    }

    /**
     * Sets the video to play from startMs on. playMode 1 is normal play, the only mode callers use;
     * the player is set up as the normal (not floating or fullscreen) screen.
     */
    public void setSource(String url, String title, long startMs, int playMode) {
        setUp(url, title, SCREEN_NORMAL);
        seekToInAdvance = startMs;
        experienceMs = 0;
        dotSeekBar.setFastForwardFlag(true);
        dotSeekBar.forceSetFixProgressMaxMills(-1);
    }

    /**
     * Sets a trial video: it plays from the start for experienceMs milliseconds only.
     */
    public void setExperienceSource(String url, String title, int experienceMs, int playMode) {
        setSource(url, title, 0, playMode);
        this.experienceMs = experienceMs;
        dotSeekBar.setFastForwardFlag(false);
        dotSeekBar.forceSetFixProgressMaxMills(experienceMs);
    }

    public void pauseVideo() {
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        dotSeekBar.setDuration(duration);
        if (onTickDotListener != null) {
            onTickDotListener.onTickDot(dotSeekBar, position, jzDataSource);
        }
        if (experienceMs > 0 && position >= experienceMs && state == STATE_PLAYING) {
            pauseVideo();
            if (jzVideoListener != null) {
                jzVideoListener.experienceEnd();
            }
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        TimeKeeperUtils keeper = TimeKeeperUtils.getInstance();
        keeper.setContext(JZUtils.scanForActivity(getContext()));
        keeper.setOnTimeKeeperListener(() -> {
            if (studyTimeKeeperListener != null) {
                studyTimeKeeperListener.onTimeKeep(jzDataSource, KEEP_TIME_MS, false);
            }
        });
        keeper.startTimeKeeperTimer();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        TimeKeeperUtils.getInstance().cancelTimeKeeperTimer();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        TimeKeeperUtils.getInstance().cancelTimeKeeperTimer();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        TimeKeeperUtils.getInstance().cancelTimeKeeperTimer();
        if (next && jzVideoListener != null) {
            jzVideoListener.nextClick(100);
        }
    }

    @Override
    public void reset() {
        super.reset();
        TimeKeeperUtils.getInstance().cancelTimeKeeperTimer();
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        if (state == STATE_PLAYING) {
            ((PlayOrPauseView) startButton).pause();
        } else if (state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            ((PlayOrPauseView) startButton).play();
        }
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        if (jzVideoListener != null) {
            jzVideoListener.gotoFullscreen();
        }
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
        if (jzVideoListener != null) {
            jzVideoListener.gotoNormalScreen();
        }
    }

    @Override
    protected void clickBack() {
        if (jzVideoListener != null) {
            jzVideoListener.backClick();
        } else {
            super.clickBack();
        }
    }

    /**
     * Mobile data: plays on when the 4G switch is on, else asks with NetworkDialog.
     */
    @Override
    public void showWifiDialog() {
        if (net4GFlag) {
            goOnWithoutWifi();
            return;
        }
        NetworkDialog.Builder builder = new NetworkDialog.Builder(getContext());
        builder.setDesc(getResources().getString(cn.jzvd.R.string.tips_not_wifi));
        final NetworkDialog[] dialog = new NetworkDialog[1];
        builder.setClicklistener(new NetworkDialog.ClickListenerInterface() {
            @Override
            public void doGoOn() {
                dialog[0].dismiss();
                goOnWithoutWifi();
            }

            @Override
            public void doCancel() {
                dialog[0].dismiss();
            }

            @Override
            public void do4G() {
            }
        });
        dialog[0] = builder.create(1);
        dialog[0].show();
    }

    private void goOnWithoutWifi() {
        WIFI_TIP_DIALOG_SHOWED = true;
        if (state == STATE_PAUSE) {
            startButton.performClick();
        } else {
            startVideo();
        }
    }

    /**
     * In picture-in-picture the controls are hidden (tiny screen), when enabled by setTinyEnable.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (!tinyEnable) {
            return;
        }
        if (isInPictureInPictureMode) {
            setScreenTiny();
        } else {
            setScreenNormal();
        }
    }
}
