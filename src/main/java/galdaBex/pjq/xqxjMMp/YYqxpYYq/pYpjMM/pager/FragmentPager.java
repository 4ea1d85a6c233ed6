/*
 * Switches tabs by hiding the current fragment and showing or adding the selected one in a single
 * container. Each onTabSelected call drives the switch through one FragmentTransaction. Fragments
 * are cached in an array by position, and fragments found in the FragmentManager by tag, such as
 * after recreation, are reused. The factory must be set before any not-yet-created position is
 * selected, and every index must be below the size given at construction.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.pager;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.strings.StringDecoder;
import app.ui.base.LazyLoadFragment;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

import app.ui.TabBar;

/**
 * Fragment多Tab切换器
 */
public final class FragmentPager implements TabBar.OnTabSelectedListener {

    /**
     * 当前选中项索引
     */
    public int currentIndex = -1;

    /**
     * 当前事务
     */
    public FragmentTransaction currentTransaction;

    /**
     * 容器ID
     */
    @IdRes
    public int containerId;

    /**
     * fragment管理器
     */
    public FragmentManager fragmentManager;

    /**
     * fragment工厂方法
     */
    public Function1<? super Integer, ? extends Fragment> fragmentFactory;

    /**
     * fragment缓存
     */
    public Fragment[] fragments;

    /**
     * size fixes the array length; selecting an index at or above it throws
     * ArrayIndexOutOfBoundsException.
     */
    public FragmentPager(FragmentActivity activity, @IdRes int containerId, int size) {
        super();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        fragmentManager = supportFragmentManager;
        this.containerId = containerId;
        this.fragments = new Fragment[size];
    }

    public final Fragment getCurrentFragment() {
        // While currentIndex is still -1 before any selection, getOrNull returns null rather than
        // throwing.
        return ArraysKt.getOrNull(fragments, currentIndex);
    }

    public final Fragment createFragment(int position) {
        return getFragmentFactory().invoke(position);
    }

    public final String makeTag(int viewId, long id) {
        // The tag joins a decoded prefix, the container ID and the position. For example,
        // container 12 and position 1 give the prefix followed by "12:1", so the tag stays stable
        // across recreation.
        return StringDecoder.decode("") + viewId + ":" + id;
    }

    public final Function1<Integer, Fragment> getFragmentFactory() {
        Function1 factory = this.fragmentFactory;
        return (Function1) factory;
    }

    @Override
    public void onTabSelected(int index) {
        // Reselecting the current tab does nothing.
        if(index == currentIndex) {
            return;
        }

        if(this.currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // 隐藏当前Fragment
        if(this.currentIndex != -1) {
            Fragment currentFragment = this.fragments[this.currentIndex];
            if(currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
                if(this.currentTransaction != null) {
                    currentTransaction.hide(currentFragment);
                }
            }
        }

        // 显示新的Fragment
        Fragment fragment = this.fragments[index];
        if(fragment == null) {
            // 之前没有创建过此fragment
            fragment = getOrCreateFragment(index);
            this.fragments[index] = fragment;
        } else {
            // 之前创建过此fragment已缓存
            if(this.currentTransaction != null) {
                currentTransaction.show(fragment);
            }
        }

        // 标记fragment可见
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);

        this.currentIndex = index;

        // 提交事务，更改生效
        if(this.currentTransaction != null) {
            // Committing now applies the hide and show synchronously, even after state is saved,
            // before this method returns. Clearing the field afterwards makes the next selection
            // begin a new transaction.
            currentTransaction.commitNowAllowingStateLoss();
        }
        this.currentTransaction = null;
    }

    /**
     * 设置fragment创建工厂
     */
    public final void setFragmentFactory(Function1<? super Integer, ? extends Fragment> function1) {
        this.fragmentFactory = function1;
    }

    /**
     * 获取 或新建fragment
     */
    public final Fragment getOrCreateFragment(int position) {
        // When this is called outside onTabSelected, the add or show queued here waits in
        // currentTransaction until the next onTabSelected commits it.
        if(currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // 首先获取缓存的fragment
        String tag = makeTag(containerId, position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if(fragment == null) {
            // 未找到，则由工厂方法创建
            fragment = createFragment(position);

            // 保存到缓存
            if(this.currentTransaction != null) {
                currentTransaction.add(containerId, fragment, tag);
            }
        } else {
            if(currentTransaction != null) {
                currentTransaction.show(fragment);
            }
            // A found fragment is shown rather than re-added, and a LazyLoadFragment also gets
            // prepareLazyLoad.
            if(fragment instanceof LazyLoadFragment) {
                ((LazyLoadFragment) fragment).prepareLazyLoad();
            }
        }

        return fragment;
    }
}
