/*
 * A text button that draws a left icon at a fixed size read from XML attributes, 20 dp by 20 dp by
 * default. onMeasure sets the drawable's bounds and onDraw attaches it as the left compound
 * drawable, so setDrawableLeft only needs to invalidate.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrinix.learn.organ.R;

public class ImageTextButton extends AppCompatTextView {
    private Drawable drawableLeft;

    private int iconWidth;
    private int iconHeight;

    public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * This constructor skips initAttrs, so the icon width and height stay 0.
     */
    public ImageTextButton(Context context) {
        super(context);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ImageTextButton);
        drawableLeft = typedArray.getDrawable(R.styleable.ImageTextButton_itbDrawableLeft);
        // getDimensionPixelOffset truncates the dimension to whole pixels; the 20 dp default is
        // converted through UiUtils.dpToPx.
        iconWidth = typedArray.getDimensionPixelOffset(R.styleable.ImageTextButton_itbIconWidth, UiUtils.dpToPx(20.0F));
        iconHeight = typedArray.getDimensionPixelOffset(R.styleable.ImageTextButton_itbIconHeight, UiUtils.dpToPx(20.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs on every draw and relies on the bounds set in onMeasure, since setCompoundDrawables
        // uses whatever bounds the drawable already has.
        setCompoundDrawables(drawableLeft, null, null, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawableLeft != null)
            drawableLeft.setBounds(0, 0, iconWidth, iconHeight);
    }

    public void setDrawableLeft(int drawableId) {
        // Resolves the resource through UiUtils.getContext rather than through this view's own
        // context.
        this.drawableLeft = UiUtils.getContext().getResources().getDrawable(drawableId);
        invalidate();
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        invalidate();
    }
}
