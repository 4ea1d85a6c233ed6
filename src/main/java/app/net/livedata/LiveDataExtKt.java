package app.net.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.strings.StringDecoder;

import jj.YjjY_2;
import jj.jM.YYxM.qqYqY_2;
import jj.jM.xqq.jYjMxxp_2;

/**
 * 数据回调的统一扩展
 */
public final class LiveDataExtKt {

    /**
     * 回调信息的分发
     */
    public static final void invokeCallback(final jYjMxxp_2 callback, Object it) {
        qqYqY_2.xqq(callback, StringDecoder.decode(""));

        callback.invoke(it);

    }

    /**
     * 观察对象数据的记录
     *
     * @param owner    生命周期的所有者
     * @param liveData 自己定义的数据对象
     * @param callback 接收数据对象的结果处理
     */
    public static final <T> void observeData(LifecycleOwner owner, LiveData<T> liveData, jYjMxxp_2<? super T, YjjY_2> callback) {
        qqYqY_2.xqq(owner, StringDecoder.decode(""));
        qqYqY_2.xqq(liveData, StringDecoder.decode(""));
        qqYqY_2.xqq(callback, StringDecoder.decode(""));
        liveData.observe(owner, it -> invokeCallback(callback, it));

    }

}
