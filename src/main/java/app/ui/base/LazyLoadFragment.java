/*
 * Delays showing the content view until the fragment is visible. A subclass calls prepareLazyLoad,
 * for example in initView, which runs before the base class replays the visibility hint. The next
 * onVisible then posts a 100 ms delayed task that makes the content view VISIBLE if the fragment
 * is still visible.
 */
package app.ui.base;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 懒加载Fragment基类
 */
public abstract class LazyLoadFragment extends BaseFragment {

    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public boolean pendingLazyLoad;

    public void prepareLazyLoad() {
        pendingLazyLoad = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public final void tryLazyLoad() {
        if (pendingLazyLoad && getContentView() != null) {
            // The flag is cleared before posting, so later onVisible calls queue no more tasks
            // until prepareLazyLoad runs again.
            pendingLazyLoad = false;
            // 延迟 100ms 后显示内容视图
            getContentView().postDelayed(() -> loadContent(LazyLoadFragment.this), 100);
        }
    }

    public static final void loadContent(LazyLoadFragment f) {
        // Checked again when the task runs, since the view can be gone or the fragment hidden
        // during the 100 ms wait.
        if (f.getContentView() != null && f.getUserVisibleHint()) {
            f.getContentView().setVisibility(View.VISIBLE);
            f.getContentView().requestLayout();
        }
    }

    @Override
    public void clearViews() {
        cachedViews.clear();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        tryLazyLoad();
    }
}
