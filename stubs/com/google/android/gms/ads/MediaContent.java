// Stand-in for the Google Mobile Ads SDK (AdMob): the media of a native ad (a still placeholder, no video).
package com.google.android.gms.ads;

public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * Always false in this stub.
     */
    public boolean hasVideoContent() {
        return false;
    }
}
