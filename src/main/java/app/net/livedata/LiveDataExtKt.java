package app.net.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.strings.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * 数据回调的统一扩展
 */
public final class LiveDataExtKt {

    /**
     * 回调信息的分发
     */
    public static final void invokeCallback(final Function1 callback, Object it) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));

        callback.invoke(it);

    }

    /**
     * 观察对象数据的记录
     *
     * @param owner    生命周期的所有者
     * @param liveData 自己定义的数据对象
     * @param callback 接收数据对象的结果处理
     */
    public static final <T> void observeData(LifecycleOwner owner, LiveData<T> liveData, Function1<? super T, Unit> callback) {
        Intrinsics.checkNotNullParameter(owner, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(liveData, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        liveData.observe(owner, it -> invokeCallback(callback, it));

    }

}
