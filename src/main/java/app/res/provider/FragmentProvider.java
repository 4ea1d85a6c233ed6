/*
 * Provides the page fragment for the PageModule feature and registers itself in ModuleRegistry
 * under the interface's class name, so lookups by PageModule find it.
 */
package app.res.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.module.core.ModuleRegistry;
import app.module.page.PageModule;
import app.reward2.ViewCachingFragment;

/**
 * Fragment 提供者实现，继承功能接口。
 */
public final class FragmentProvider implements PageModule {

    /**
     * 将当前实现注册到功能注册中心。
     */
    @Override
    public void init(Context context) {
        PageModule instance = this;
        ModuleRegistry.instance.register(PageModule.class.getName(), instance);
    }

    /**
     * 返回页面 Fragment 实例。
     */
    @Override
    public Fragment getPageFragment() {
        // A new ViewCachingFragment is built on each call, so callers never share one page
        // instance.
        return new ViewCachingFragment();
    }
}
