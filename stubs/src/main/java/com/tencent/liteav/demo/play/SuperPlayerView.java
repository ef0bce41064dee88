// Plain stand-in for com.tencent.liteav.demo.play.SuperPlayerView of the Tencent SuperPlayer
// (not served by any registry; the player is a native SDK). Written from its caller in this
// project; it is not that code. It does NO playback: it only shows the address it was asked to
// play and answers the window/full-screen requests through the callback, so that the screen
// using it can run.
package com.tencent.liteav.demo.play;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.view.TCVideoQulity;

import java.util.List;

public class SuperPlayerView extends FrameLayout {

    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;

    public interface PlayerViewCallback {
        void hideViews();

        void showViews();

        void onQuit(int playMode);
    }

    /** Switches between window and full-screen mode. */
    public class VodController {
        public void onRequestPlayMode(int mode) {
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(mode == PLAYMODE_FULLSCREEN
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (callback != null) {
                if (mode == PLAYMODE_FULLSCREEN) {
                    callback.hideViews();
                } else {
                    callback.showViews();
                }
            }
        }
    }

    public final VodController mVodController = new VodController();

    private final TextView label;
    private PlayerViewCallback callback;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.callback = callback;
    }

    /** The qualities a real player would offer; this stand-in plays nothing, so it keeps none. */
    public void setMultiURLs(List<TCVideoQulity> list) {
    }

    /** Shows the address of model (no playback). */
    public void playWithMode(SuperPlayerModel model, String projectId, String programId, String fileId, String userName) {
        label.setText(model == null || model.videoURL == null ? "" : model.videoURL);
    }

    public void onPause() {
    }

    public void resetPlayer() {
        label.setText("");
    }
}
