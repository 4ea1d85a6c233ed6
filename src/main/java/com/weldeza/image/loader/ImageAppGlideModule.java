package com.weldeza.image.loader;

import android.content.Context;

import app.strings.StringDecoder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import galdaBex.qMjpYj.pqxj.xYqMq.pqxj.xqq;
import galdaBex.qMjpYj.pqxj.xppY.qpM.xqxjMMp_2;

public final class ImageAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(glide, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(registry, StringDecoder.decode(""));
        registry.YpYxpjY(xqxjMMp_2.class, InputStream.class, new xqq.pqxj());
    }
}
