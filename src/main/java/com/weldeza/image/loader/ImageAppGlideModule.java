/*
 * A Glide module that makes Glide fetch GlideUrl models as InputStreams through OkHttp.
 */
package com.weldeza.image.loader;

import android.content.Context;

import app.strings.StringDecoder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

public final class ImageAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(glide, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(registry, StringDecoder.decode(""));
        // replace removes every loader already registered for the GlideUrl-to-InputStream pair and
        // installs the OkHttp factory in their place.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
