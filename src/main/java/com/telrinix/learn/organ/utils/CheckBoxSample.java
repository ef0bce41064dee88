/*
 * Draws a round checkbox whose look depends on one progress value, from 0 for unchecked to 1 for
 * checked. setChecked either runs an ObjectAnimator on the "progress" property or jumps straight
 * to the end value, and each setProgress change calls invalidate so onDraw runs again. onDraw
 * builds the image from three layers: a border ring drawn straight onto the canvas, a filled disc
 * with a hole drawn into circleBitmap, and the check drawable with an erased ring drawn into
 * overlayBitmap. setVisibility creates both bitmaps the first time it sees VISIBLE, and
 * initAttributes makes that call, so the bitmaps exist before the first draw.
 */
package com.telrinix.learn.organ.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.telrinix.learn.organ.R;

/**
 * desc   : 圆形勾选框，勾选/取消时带动画
 */
public class CheckBoxSample extends View implements Checkable {

    /**
     * Offscreen layer for the disc, so the CLEAR-mode hole erases only this bitmap and not what
     * the parent has already drawn.
     */
    private Bitmap circleBitmap;
    private Bitmap overlayBitmap;

    /**
     * Starts at 22 and is then replaced in initAttributes by the cbsSize pixel size, or by
     * dpToPx(22) when that attribute is absent; onMeasure uses it for both dimensions.
     */
    private int size = 22;
    private int checkedColor = 0xff3f51b5;
    private int borderColor = 0xffffffff;

    private Paint checkedPaint;
    private Paint clearPaint;
    private Paint strokePaint;
    private Paint borderPaint;

    private Drawable checkDrawable;

    private Canvas circleCanvas;
    private Canvas overlayCanvas;

    private boolean attached;
    private boolean checked;

    private static final float THRESHOLD = 0.2f;

    /**
     * Animation position, where 0 is unchecked and 1 is checked; the animator writes it through
     * setProgress, using the property name "progress".
     */
    private float progress;
    private ObjectAnimator animator;

    public CheckBoxSample(Context context) {
        this(context, null);
    }

    public CheckBoxSample(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxSample(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }


    /**
     * ofFloat with a single value animates from the current getProgress() result to the target, so
     * a toggle made partway through an animation starts from where the view already is.
     */
    private void animateTo(boolean checked) {

        animator = ObjectAnimator.ofFloat(this, "progress", checked ? 1.0f : 0.0f);
        animator.setDuration(300);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Must finish before the first draw: besides reading the cbs attributes, it creates every
     * Paint, loads the check drawable and, through setVisibility, allocates the bitmaps that
     * onDraw writes into.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CheckBox_Sample);
        size = a.getDimensionPixelSize(R.styleable.CheckBox_Sample_cbsSize, dpToPx(size));
        checkedColor = a.getColor(R.styleable.CheckBox_Sample_cbsCheckedColor, checkedColor);
        borderColor = a.getColor(R.styleable.CheckBox_Sample_cbsBorderColor, borderColor);

        checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(0);
        // CLEAR mode turns the pixels it covers transparent, which cuts the hole in the disc
        // layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Erases a ring rather than a disc; onDraw sets its stroke width to size on each frame.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke drawn at radius r - 1 dp, so the ring stays inside radius r.
        borderPaint.setStrokeWidth(dpToPx(2));

        checkDrawable = context.getResources()
                .getDrawable(
                        R.mipmap.check);

        setVisibility(VISIBLE);

        a.recycle();
    }

    public int dpToPx(float dp) {
        // Rounds up, so any positive dp gives at least 1 px; for example, 22 dp at density 2.625
        // gives ceil(57.75) = 58.
        return dp == 0 ? 0 : (int) Math.ceil(getContext().getResources().getDisplayMetrics().density * dp);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() != VISIBLE) {
            return;
        }

        strokePaint.setStrokeWidth(size);

        // Cleared on every frame because the new hole can be smaller than the previous one.
        circleBitmap.eraseColor(0);

        float r = getMeasuredWidth() / 2;

        // The first half of progress grows fill from 0 to 1 and the second half grows cut from 0
        // to 1; for example, progress 0.25 gives fill 0.5 and cut 0, and progress 0.75 gives fill
        // 1 and cut 0.5.
        float fillProgress = progress >= 0.5f ? 1.0f : progress / 0.5f;
        float cutProgress = progress < 0.5f ? 0.0f : (progress - 0.5f) / 0.5f;

        // Rises from 0 to 1 in both directions, because checking raises progress while unchecking
        // lowers it with checked already false.
        float borderProgress = checked ? progress : 1.0f - progress;

        // With dpToPx(2) = 4, a border progress of 0.1 shrinks r by 0.4 and a value of 0.3 shrinks
        // it by 4 - 1.2 = 2.8; from 0.4 upward r is unchanged.
        if (borderProgress < THRESHOLD) {

            r -= dpToPx(2) * borderProgress;

        } else if (borderProgress < 0.4f) {

            r -= dpToPx(2) - dpToPx(2) * borderProgress;
        }

        borderPaint.setColor(borderColor);
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, r - dpToPx(1), borderPaint);

        checkedPaint.setColor(checkedColor);
        circleCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, r, checkedPaint);
        // The hole has radius r*(1 - fillProgress): at fill 0 it erases the whole disc, and at
        // fill 1 its radius is 0, so the disc is solid.
        circleCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, r * (1 - fillProgress), clearPaint);

        canvas.drawBitmap(circleBitmap, 0, 0, null);
        overlayBitmap.eraseColor(0);

        int w = checkDrawable.getIntrinsicWidth();
        int h = checkDrawable.getIntrinsicHeight();
        int left = (getMeasuredWidth() - w) / 2;
        int top = (getMeasuredHeight() - h) / 2;

        checkDrawable.setBounds(left, top, left + w, top + h);
        checkDrawable.draw(overlayCanvas);

        // Erases a band size pixels wide, centred on radius r*(1 - cutProgress), and that radius
        // shrinks to zero as cutProgress reaches 1.
        overlayCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, r * (1 - cutProgress), strokePaint);
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Compares the two raw spec ints and keeps only the mode of the smaller one; the size
        // comes from the size field, and the same spec is passed for width and for height.
        int size = Math.min(widthMeasureSpec, heightMeasureSpec);
        size = MeasureSpec.makeMeasureSpec(this.size, MeasureSpec.getMode(size));
        super.onMeasure(size, size);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;

        this.borderPaint.setColor(borderColor);
    }

    public void setChecked(boolean checked, boolean animation) {

        // An unchanged state returns at once, so no animation restarts; when the view is detached
        // or animation is off, any running animator is cancelled and progress jumps to 0 or 1.
        if (this.checked == checked) {
            return;
        }

        this.checked = checked;

        if (attached && animation) {

            animateTo(checked);

        } else {

            cancelAnimation();
            setProgress(checked ? 1.0f : 0.0f);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    public void setCheckedColor(int checkedColor) {

        // There is no invalidate here; the new color is read at the next onDraw.
        this.checkedColor = checkedColor;
    }

    public void setProgress(float progress) {

        // Equal values are skipped so that repeated writes do not trigger redraws.
        if (this.progress == progress) {
            return;
        }

        this.progress = progress;
        invalidate();
    }

    public void setSize(int size) {
        // Only stores the value, which the next measure uses; bitmaps already created keep their
        // current size.
        this.size = size;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE && circleBitmap == null) {
            circleBitmap = Bitmap.createBitmap(dpToPx(size), dpToPx(size), Bitmap.Config.ARGB_8888);
            circleCanvas = new Canvas(circleBitmap);

            overlayBitmap = Bitmap.createBitmap(dpToPx(size), dpToPx(size), Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlayBitmap);
        }
    }

    @Override
    public void toggle() {
        // Goes through the one-argument setChecked, so a toggle animates whenever the view is
        // attached.
        setChecked(!checked);
    }
}
