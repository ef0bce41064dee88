/*
 * Fresco image view that, outside the layout editor, builds a Drawee holder with a progress image
 * and a default placeholder. loadImageUri installs a pipeline controller from getDraweeController,
 * which autoplays animations. onDraw adds a translucent gray overlay over the image whenever
 * setDrawShadow has switched it on.
 */
package jzvd.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;

import cn.jzvd.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class BasicDraweeView extends SimpleDraweeView {

    /**
     * Set only outside edit mode, because initBaseInfo returns before creating it in the layout
     * editor.
     */
    public DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;

    private Context context;

    private boolean isDrawShadow;

    public BasicDraweeView(Context context) {
        super(context);
        initBaseInfo(context);
    }

    public BasicDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseInfo(context);
    }

    public BasicDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseInfo(context);
    }

    private void initBaseInfo(Context context) {
        this.context = context;

        // In the layout editor the method stops here, leaving the hierarchy and holder unbuilt.
        if (this.isInEditMode()) {
            return;
        }

        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(getResources())
                        .setProgressBarImage(getResources().getDrawable(R.drawable.ic_common_progress))
                        .setPlaceholderImage(getResources().getDrawable(R.drawable.bg_default_common));


        GenericDraweeHierarchy hierarchy = builder
                .build();

        mDraweeHolder = DraweeHolder.create(hierarchy, getContext());
    }

    public PipelineDraweeController getDraweeController(String url) {
        // The holder's current controller is passed as the old one so Fresco can reuse it rather
        // than allocate a new one.
        return (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(mDraweeHolder.getController())
                .setAutoPlayAnimations(true)
                .build();
    }

    public void loadImageUri(String url) {
        PipelineDraweeController controller = getDraweeController(url);
        setController(controller);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The tint is drawn after super.onDraw so it lies over the image rather than under it.
        super.onDraw(canvas);
        if (isDrawShadow) {
            canvas.drawColor(context.getResources().getColor(R.color.gray_83_tran_60));
        }
    }

    public void setDrawShadow(boolean drawShadow) {
        // Nothing is invalidated here, so the change shows at the next redraw.
        isDrawShadow = drawShadow;
    }
}
