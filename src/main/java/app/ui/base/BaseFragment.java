/*
 * Base fragment that inflates its layout once and turns the framework's user-visible hint into
 * onFirstVisible, onVisible and onInvisible callbacks. onAttach stores the host activity,
 * onCreateView inflates the layout, runs initView and then replays the current visibility hint,
 * and later setUserVisibleHint calls raise the callbacks once the view has been inflated.
 * Subclasses supply getLayoutId and initView and override the visibility hooks.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public Activity hostActivity;

    public View contentView;

    public boolean viewInflated;
    public boolean firstVisibleHandled;

    public final Activity getHostActivity() {
        return hostActivity;
    }

    public final View getContentView() {
        return contentView;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast directly, so attaching to a host whose context is not an Activity
        // throws ClassCastException.
        attachActivity((Activity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only the first time; later onCreateView calls return the same
        // contentView, so initView runs once per fragment instance.
        if (contentView == null) {
            viewInflated = true;
            contentView = inflater.inflate(getLayoutId(), container, false);

            if (getArguments() != null) {
                parseArguments(getArguments());
            }
            initView(savedInstanceState);

            // Hints set before the view existed were ignored, so the current hint is applied again
            // here to deliver the first visible or invisible callback after initView.
            setUserVisibleHint(getUserVisibleHint());
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public void clearViews() {
        viewCache.clear();
    }

    public final void attachActivity(Activity activity) {
        hostActivity = activity;
    }

    public final void parseArguments(Bundle args) {
    }

    // The first show is a show too, so subclasses load in onVisible from the start.
    public void onFirstVisible() {
        firstVisibleHandled = true;
        onVisible();
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before onCreateView has run, hint changes only reach the superclass and raise no
        // callbacks.
        if (!viewInflated) return;

        if (isVisibleToUser && contentView != null) {
            // firstVisibleHandled makes onFirstVisible run once; each later show goes straight to
            // onVisible.
            if (!firstVisibleHandled) {
                onFirstVisible();
            } else {
                onVisible();
            }
        } else if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
