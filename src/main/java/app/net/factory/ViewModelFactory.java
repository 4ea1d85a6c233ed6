package app.net.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.strings.StringDecoder;
import app.cache.store.TasksRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * 虚拟模型数据对象工厂
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final TasksRepository request;

    public ViewModelFactory(TasksRepository request) {
        Intrinsics.checkNotNullParameter(request, StringDecoder.decode(""));
        this.request = request;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, StringDecoder.decode(""));
        T vm = null;
        try {
            vm = modelClass.newInstance();
        } catch (InstantiationException e) {
            throw sneakyThrow(e);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
        if (vm instanceof BaseViewModel) {
            ((BaseViewModel) vm).initWorker(request);
        } else {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return vm;

    }

    // 不经包装地原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
