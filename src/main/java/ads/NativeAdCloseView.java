package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;

import app.ui.ids.CommonIds;
import app.ui.ids.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A shown native ad with a close button: the button runs onAdCloseCallback and takes the view
 * away. The subclasses lay the ad out; resume and pause follow the host activity.
 */
public class NativeAdCloseView extends FrameLayout {
    public Function0<Unit> onAdCloseCallback;
    public TTNativeAdView nativeAdView;
    public RelativeLayout contentLayout;
    public TextView titleView;
    public TextView descriptionView;

    public NativeAdCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lays the ad layout into nativeAdView, the close button over it. */
    protected void inflateAd(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        nativeAdView = new TTNativeAdView(getContext());
        addView(nativeAdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout = (RelativeLayout) inflater.inflate(layoutId, nativeAdView, false);
        nativeAdView.addView(contentLayout);
        titleView = findViewById(ViewIds.title);
        descriptionView = findViewById(ViewIds.description);
        addCloseButton();
    }

    protected void addCloseButton() {
        View close = LayoutInflater.from(getContext()).inflate(CommonIds.closeButtonLayout, this, false);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdCloseCallback != null) onAdCloseCallback.invoke();
                destroy();
            }
        });
    }

    public Function0<Unit> getOnAdCloseCallback() {
        return onAdCloseCallback;
    }

    public void setOnAdCloseCallback(Function0<Unit> callback) {
        onAdCloseCallback = callback;
    }

    public void resume() {
    }

    public void pause() {
    }

    /** Takes the view out of its container. */
    public void destroy() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }
}
