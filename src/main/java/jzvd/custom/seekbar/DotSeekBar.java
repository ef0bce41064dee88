/*
 * A SeekBar that can draw marker dots at percentage positions over its track and can stop a drag
 * from going past a set limit. onDraw draws the normal bar, then, when the dot flag is on, the
 * dots and the thumb again so the thumb stays on top. The limit is kept in milliseconds and turned
 * into progress units as getMax() * mills / duration whenever the limit or the duration changes.
 * onTouchEvent applies that limit only when fast-forward is off and the converted value is
 * non-negative. So a positive duration must be set before the limit has any effect.
 */
package jzvd.custom.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import cn.jzvd.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class DotSeekBar extends SeekBar {
    private static final String TAG = "DotSeekBar";
    private Drawable mTickDot;
    /**
     * Kept in ascending order by setTickDotsPositions, which drawTickDots relies on to step right
     * from dot to dot.
     */
    private List<Integer> tickDotsPositions = new ArrayList<>();
    private OnTickDotListener onTickDotListener;

    /**
     * Progress computed from the last touch in onTouchEvent, or the limit value when the touch
     * went past it.
     */
    private float realProgress;
    private float progress;
    private long duration;
    private boolean dotShowFlag = false;//打点显示开关
    /**
     * A value of -1 means no limit has been set; setFixProgressMaxMills only ever raises it.
     */
    private long fixProgressMaxMills = -1;//需要固定进度条最大值，默认为-1

    /**
     * The limit in progress units; a negative value turns off touch limiting in onTouchEvent.
     */
    private float fixProgressMax = -1;//需要固定进度条最大值，默认为-1
    /**
     * Set by caculateProgress and read by onTouchEvent right after it, so it matches the current
     * touch.
     */
    private int availableWidth;
    /**
     * True by default, so touches go straight to SeekBar until this is set to false.
     */
    private boolean fastForwardFlag = true;

    public DotSeekBar(Context context) {
        super(context);
        init(context);
    }

    public DotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTickDot = getResources().getDrawable(R.drawable.ic_circle_red);
    }


    /**
     * Draws the tick dots on top of the progress bar.
     */
    void drawTickDots(Canvas canvas) {
        // Each dot is drawn centred on the origin, and the canvas is moved by the gap to the next
        // dot, so moves add up across the loop. With a 400 px track (4 px per percent) and
        // positions [10, 25], it moves 40 and then 60, giving 40 and 100 px.
        final Drawable tickDot = mTickDot;
        if (mTickDot != null) {
            final int count = tickDotsPositions.size();

            if (count > 0) {
                int w = tickDot.getIntrinsicWidth();
                int h = tickDot.getIntrinsicHeight();
                // A negative intrinsic size means the drawable has none, so a 2 px box is used.
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                tickDot.setBounds(-halfW, -halfH, halfW, halfH);

                final int saveCount = canvas.save();
                // Puts the origin at the left end of the track, centred vertically, so each dot
                // sits on the bar.
                canvas.translate(getPaddingLeft(), getHeight() / 2);

                float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                float percentWidth = trackWidth / 100;//这里是 百分位的跨度
                for (int i = 0; i < count; i++) {
                    float offset;//这里作为 间隔位
                    if (i == 0) {
                        offset = tickDotsPositions.get(i) * percentWidth;
                    } else {
                        offset = (tickDotsPositions.get(i) - tickDotsPositions.get(i - 1)) * percentWidth;
                    }
                    // A position past 100 percent is moved to the right edge by translating only
                    // the gap left after the previous dot (from the left end for the first dot).
                    if (tickDotsPositions.get(i) * percentWidth > trackWidth) {
                        // With positions [90, 120] on a 400 px track, the second gap is 400 - 360
                        // = 40, so that dot lands at 400. If the earlier dot was also past the
                        // end, min() caps it, giving a gap of 0.
                        offset = i == 0 ? trackWidth : trackWidth - Math.min(tickDotsPositions.get(i - 1) * percentWidth, trackWidth);
                    }

                    canvas.translate(offset, 0);
                    tickDot.draw(canvas);
                }

                // Undoes all the moves added up in the loop.
                canvas.restoreToCount(saveCount);
            }
        }
    }

    void drawmThumb(Canvas canvas) {
        final Drawable mThumb = getThumb();
        if (mThumb != null) {
            final int saveCount = canvas.save();
            // Uses the same offset SeekBar uses for its thumb, so the redrawn thumb lands where
            // the bar already drew it.
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            mThumb.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public float getCustomProgress() {
        return getProgress();
    }

    public long getDuration() {
        return duration;
    }

    public boolean isDotShowFlag() {
        return dotShowFlag;
    }

    public long getFixProgressMaxMills() {
        return fixProgressMaxMills;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The thumb is drawn again after the dots so a dot under it does not cover it.
        if (dotShowFlag) {
            drawTickDots(canvas);
            drawmThumb(canvas);
        }
    }

    private float caculateProgress(MotionEvent event) {
        // Left of the padding gives 0, right of the track gives 1, and anything between is scaled
        // linearly. With width 440, padding 20 on each side and x = 120, the scale is 100 / 400 =
        // 0.25, which is 25 on a 0..100 bar.
        float x = Math.round(event.getX());
        this.availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float scale;
        if (x < (float) this.getPaddingLeft()) {
            scale = 0.0F;
        } else if (x > (float) (this.getWidth() - this.getPaddingRight())) {
            scale = 1.0F;
        } else {
            scale = (x - (float) this.getPaddingLeft()) / (float) this.availableWidth;
        }

        float mRealProgress;
        // getMin() exists only from API 26; on older versions the range is taken to start at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mRealProgress = scale * (float) (this.getMax() - this.getMin()) + (float) this.getMin();
        } else {
            mRealProgress = scale * (float) this.getMax();
        }



        return mRealProgress + 0.0F;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "temp:onTouchEvent: 1---fastForwardFlag:" + fastForwardFlag + "---fixProgressMax:" + fixProgressMax);
        if (!fastForwardFlag) {
            Log.e(TAG, "temp:onTouchEvent: 2");
            if (fixProgressMax >= 0) {
                Log.e(TAG, "temp:onTouchEvent: 3");
                progress = caculateProgress(event);

                Log.e(TAG, "onTouchEvent: fixProgressMax:" + fixProgressMax + "---progress:" + progress);
                if (fixProgressMax >= progress) {//进度小于等于最大进度，直接处理事件
                    return super.onTouchEvent(event);
                } else {//进度大于最大进度，重新设置最大进度位置，并调用super.onTouchEvent(event)
                    // The limit is used as a fraction of 100 of the track. With left padding 20, a
                    // track of 400 and a limit of 30, the touch is moved to x = 20 + 400 * 0.30 =
                    // 140 before SeekBar sees it.
                    float eventX = getPaddingLeft() + availableWidth * (fixProgressMax / 100);
                    Log.e(TAG, "onTouchEvent:eventX: " + eventX + "---availableWidth:" + availableWidth + "---fixProgressMax:" + fixProgressMax + "---fixProgressMax / 100:" + fixProgressMax / 100);
                    event.setLocation(eventX, event.getY());
                    progress = fixProgressMax;
                    return super.onTouchEvent(event);
                }
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setDotShowFlag(boolean dotShowFlag) {
        this.dotShowFlag = dotShowFlag;
    }


    public void setDuration(long duration) {
        // The limit is recomputed only when a new positive duration arrives. With max 100, a limit
        // of 30000 ms and a duration of 120000 ms, it becomes 25. With mills at -1 it comes out
        // just below zero, so no limit applies.
        if (duration > 0) {
            if (duration != this.duration) {
                this.fixProgressMax = (float) this.getMax() * fixProgressMaxMills / duration;
            }
        }
        this.duration = duration;
    }

    /**
     * 强制设置最大毫秒位置
     */
    public void forceSetFixProgressMaxMills(long fixProgressMaxMills) {
        // Unlike setFixProgressMaxMills, this can lower the limit. Without a positive duration,
        // conversion waits for setDuration.
        this.fixProgressMaxMills = fixProgressMaxMills;
        if (duration > 0) {
            this.fixProgressMax = (float) this.getMax() * fixProgressMaxMills / duration;
        }
    }

    public void setFastForwardFlag(boolean fastForwardFlag) {
        this.fastForwardFlag = fastForwardFlag;
    }

    public void setFixProgressMaxMills(long fixProgressMaxMills) {
        // Only raises the limit; a smaller or equal value is ignored.
        if (this.fixProgressMaxMills < fixProgressMaxMills) {
            this.fixProgressMaxMills = fixProgressMaxMills;
            if (duration > 0) {
                this.fixProgressMax = (float) this.getMax() * fixProgressMaxMills / duration;
            }
        }
    }

    public void setOnTickDotListener(OnTickDotListener onTickDotListener) {
        this.onTickDotListener = onTickDotListener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        Log.e(TAG, "setProgress: fixProgressMax:" + fixProgressMax + "---progress:" + progress);
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        super.setProgress(progress, animate);
    }

    public void setSeekBarClickable(boolean clickable) {
        // Turns all four view states on or off together, so the bar takes or ignores input as one.
        if (clickable) {
            this.setClickable(true);
            this.setEnabled(true);
            this.setSelected(true);
            this.setFocusable(true);
        } else {
            this.setClickable(false);
            this.setEnabled(false);
            this.setSelected(false);
            this.setFocusable(false);
        }
    }

    public void setTickDotsDrawable(@Nullable Drawable tickDot) {
        // Unhooks the old drawable so its redraw requests stop reaching this view.
        if (mTickDot != null) {
            //如果设置了新的drawable，要解除以前的绑定
            mTickDot.setCallback(null);
        }
        mTickDot = tickDot;
        if (tickDot != null) {
            // Hooking the callback lets the drawable ask this view to redraw, and copying layout
            // direction and state makes it match the bar.
            tickDot.setCallback(this);
            DrawableCompat.setLayoutDirection(tickDot, ViewCompat.getLayoutDirection(this));
            if (tickDot.isStateful()) {
                tickDot.setState(getDrawableState());
            }
        }
        invalidate();
    }

    /**
     * Set the tick dot positions for the progress bar.
     * The positions are sorted in ascending order.
     */
    public void setTickDotsPositions(List<Integer> tickDotsPositions) {
        // Sorts the caller's list in place and keeps that same list. Later changes to it by the
        // caller show up on the next draw.
        Collections.sort(tickDotsPositions);

        this.tickDotsPositions = tickDotsPositions;
    }

    public interface OnTickDotListener {
        void onTickDot(DotSeekBar seekBar, int progress);
    }
}
