package app.ui.image.load.request;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/** Loads an image URL into an image view through Glide. */
public final class ImageRequest {
    public final String url;
    public ImageView target;
    public RequestListener<Drawable> listener;

    public ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest target(ImageView target) {
        this.target = target;
        return this;
    }

    public ImageRequest listener(RequestListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    /** Without a target there is nowhere to load into. */
    public void start() {
        if (target == null) return;
        Glide.with(target).load(url).listener(listener).into(target);
    }
}
