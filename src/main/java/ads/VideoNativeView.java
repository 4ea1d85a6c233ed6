/*
 * Native video view. The constructor inflates the video layout and finds mediaView. bindVideo
 * plays a URL in a new VideoView added to the given target. resume, pause and destroy start, pause
 * and stop that player. Until bindVideo has run with a non-empty URL, videoView is null and these
 * calls skip the player.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import app.ui.ids.CommonIds;
import app.ui.ids.ViewIds;

/**
 * A native video ad (layout CommonIds.nativeVideoLayout). With custom video on, the app plays the
 * ad's video itself in mediaView; it pauses and resumes with the activity.
 */
public final class VideoNativeView extends NativeAdCloseView {
    public GMNativeAd nativeAd;
    public TTMediaView mediaView;
    public VideoView videoView;

    public VideoNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAd(CommonIds.nativeVideoLayout);
        mediaView = findViewById(ViewIds.mediaView);
    }

    /** An empty URL plays nothing. */
    public void bindVideo(Activity activity, GMNativeAd ad, TTMediaView target, String videoUrl) {
        // With an empty URL no player is made, so videoView keeps its previous value.
        if (videoUrl.length() == 0) return;
        videoView = new VideoView(activity);
        target.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    @Override
    public void resume() {
        if (videoView != null) videoView.start();
    }

    @Override
    public void pause() {
        if (videoView != null) videoView.pause();
    }

    @Override
    public void destroy() {
        // Playback stops and the player is dropped before the view leaves its parent, so a later
        // resume() cannot restart it.
        if (videoView != null) videoView.stopPlayback();
        videoView = null;
        super.destroy();
    }
}
