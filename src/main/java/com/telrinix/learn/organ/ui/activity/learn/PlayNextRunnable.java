/*
 * Carries out the episode switch that NetFeeConfirmListener holds back until the user accepts
 * mobile-data use, reading the listener's fields and the activity's package-visible state. It
 * repeats the WiFi branch of VideoActivity.playVideo: store the outgoing file's position, swap
 * programFileId, start the new source from its own stored position, record it as last watched,
 * then report the continuous-play event. The order matters because the first save must still be
 * keyed by the old file id.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import com.telrinix.learn.organ.utils.VideoProgressStore;

class PlayNextRunnable implements Runnable {

    private final NetFeeConfirmListener netFeeConfirmListener;

    PlayNextRunnable(NetFeeConfirmListener netFeeConfirmListener) {
        this.netFeeConfirmListener = netFeeConfirmListener;
    }

    @Override
    public void run() {
        netFeeConfirmListener.videoActivity.currentIndex = netFeeConfirmListener.index;
        if (netFeeConfirmListener.restart) {
            // With restart, the outgoing file's progress is stored as 1 instead of its current
            // position, so returning to it no longer resumes where it was left.
            VideoProgressStore.saveVideoProgress(netFeeConfirmListener.videoActivity.projectId, netFeeConfirmListener.videoActivity.programId,
                    netFeeConfirmListener.videoActivity.programFileId, 1, netFeeConfirmListener.videoActivity);
        } else {
            int playProgress = (int) netFeeConfirmListener.videoActivity.videoPlayer.getCurrentPositionWhenPlaying();
            VideoProgressStore.saveVideoProgress(netFeeConfirmListener.videoActivity.projectId, netFeeConfirmListener.videoActivity.programId,
                    netFeeConfirmListener.videoActivity.programFileId, playProgress, netFeeConfirmListener.videoActivity);
        }
        netFeeConfirmListener.videoActivity.programFileId = netFeeConfirmListener.fileId;
        long startProgress = VideoProgressStore.getVideoProgress(netFeeConfirmListener.videoActivity.projectId, netFeeConfirmListener.videoActivity.programId,
                netFeeConfirmListener.videoActivity.programFileId, netFeeConfirmListener.videoActivity);
        // The final argument 1 is the same value as VideoActivity.PLAY_MODE_NORMAL, which the WiFi
        // path passes.
        netFeeConfirmListener.videoActivity.videoPlayer.setSource(netFeeConfirmListener.filePath, "", startProgress, 1);
        netFeeConfirmListener.videoActivity.videoPlayer.startVideo();
        VideoProgressStore.saveLastWatchedVideo(netFeeConfirmListener.videoActivity.projectId, netFeeConfirmListener.videoActivity.programId,
                netFeeConfirmListener.videoActivity.programFileId, netFeeConfirmListener.videoActivity);
        netFeeConfirmListener.videoActivity.reportContinuousPlay();
    }
}
