/*
 * Settings screen fragment whose view model is created lazily, scoped to the fragment's own
 * ViewModelStore and built by a factory from CacheManager. Once the view exists, onViewCreated
 * wires rows to open pages or touch the view model, restores a switch from MmkvStore and writes
 * each change back, and shows the app name. Views come from getCachedView, whose memo is emptied
 * in onDestroyView so that a recreated view is looked up afresh.
 */
package app.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cache2.CacheManager;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.host.HostBridge;
import app.module.core.ModuleLocator;
import app.paste.facade.PasteFacade;
import app.ui.base.LazyLoadFragment;
import app.ui.tabs.LayoutRes2;
import app.ui.tabs.StringRes;
import app.ui.tabs.ViewIds;
import app.storage2.MmkvStore;
import app.strings.StringDecoder;

import app.env.AppContext;

import viewmodels.SettingsViewModel;

public class SettingsFragment extends LazyLoadFragment {
    /**
     * Id-to-view memo that is valid only for the current view; clearViews empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final Lazy viewModel;

    @Override
    public int getLayoutId() {
        return LayoutRes2.contentLayout;
    }

    public SettingsFragment() {
        // Store producer chain: StoreProvider calls this provider and takes the fragment's own
        // ViewModelStore, so the view model lives as long as this fragment does.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        Function0 function0 = fragmentProvider;

        ViewModelFactory factory = new ViewModelFactory();
        Function0 function1 = factory;

        function0 = new StoreProvider(function0);
        // Nothing runs here; both producers are invoked on the first getViewModel call, which
        // therefore needs the fragment attached, because the factory calls requireContext.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), function0, function1);
    }


    // Supplies the view model factory built by the cache manager for this fragment's context.
    private final class ViewModelFactory extends Lambda implements Function0 {
        ViewModelFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // requireContext throws IllegalStateException when the fragment is not attached to a
            // context.
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            return CacheManager.instance.createStore(context);
        }
    }

    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            // getView is null before onCreateView and after the view is destroyed, so lookups at
            // those times return null and cache nothing.
            view = view2 != null ? view2.findViewById(i) : null;
            if (view != null) {
                map.put(i, view);
            }
        }
        return view;
    }

    public final SettingsViewModel getViewModel() {
        return (SettingsViewModel) this.viewModel.getValue();
    }


    @Override
    public void initView(Bundle bundle) {
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so views from the destroyed hierarchy are never handed to the next
        // one.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, bundle);

        RelativeLayout relativeLayout = (RelativeLayout) getCachedView(ViewIds.iconView);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(v -> openTermsLink(this, v));
        }

        RelativeLayout relativeLayout2 = (RelativeLayout) getCachedView(ViewIds.pagerView);
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(v -> openSupportLink(this, v));
        }

        RelativeLayout relativeLayout3 = (RelativeLayout) getCachedView(ViewIds.tabLayoutView);
        if (relativeLayout3 != null) {
            relativeLayout3.setOnClickListener(v -> onAccountClick(this, v));
        }

        SwitchCompat switchCompat = (SwitchCompat) getCachedView(ViewIds.closeView);
        if (switchCompat != null) {
            // The switch defaults to checked when nothing is stored yet; the state is applied
            // before the listener is attached, so restoring it neither writes back nor notifies
            // the ad slot.
            boolean booleanValue = MmkvStore.companion.decodeBool(StringDecoder.decode(""), true);
            switchCompat.setChecked(booleanValue);
            switchCompat.setOnCheckedChangeListener(SettingsFragment::onSwitchChanged);
        }

        RelativeLayout relativeLayout4 = (RelativeLayout) getCachedView(ViewIds.fragmentHostView);
        if (relativeLayout4 != null) {
            relativeLayout4.setOnClickListener(SettingsFragment::onHeaderClick);
        }

        TextView textView = (TextView) getCachedView(ViewIds.errorView);
        if (textView != null) {
            textView.setText(AppContext.getAppName());
        }

    }

    public static final void onAccountClick(SettingsFragment settingsFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsFragment, StringDecoder.decode(""));
        // getValue creates the view model on its first call through the producers set up in the
        // constructor; nothing else is done with it here.
        SettingsViewModel viewModel = settingsFragment.getViewModel();
        if (viewModel == null) throw null; else {
            return;
        }
    }

    public static final void onHeaderClick(View view) {
    }

    // Stores the switch state and notifies the ad slot.
    public static final void onSwitchChanged(CompoundButton compoundButton, boolean bl) {
        // Called on each toggle by the user, after onViewCreated has set the initial state.
        MmkvStore.Helper store = MmkvStore.companion;
        store.encodeBool(StringDecoder.decode(""), bl);
        ModuleLocator.instance.get(AdSlot.class).onStart();
    }

    public static final void openSupportLink(SettingsFragment settingsFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsFragment, StringDecoder.decode(""));
        HostBridge bridge = ModuleLocator.instance.get(HostBridge.class);
        // Unlike in LegalActivity, the launch context comes from the tapped view rather than from
        // the fragment itself.
        Context context = view.getContext();
        String openString = settingsFragment.getString(StringRes.tabOpenString);
        Intrinsics.checkNotNullExpressionValue(openString, StringDecoder.decode(""));
        // Pairs the tabOpenString title with the PasteFacade privacy agreement value, as the
        // toolbar link in LegalActivity does.
        String url = PasteFacade.INSTANCE.getPrivacyAgreement();
        bridge.launch(context, openString, url);
    }

    public static final void openTermsLink(SettingsFragment settingsFragment, View view) {
        Intrinsics.checkNotNullParameter(settingsFragment, StringDecoder.decode(""));
        HostBridge bridge = ModuleLocator.instance.get(HostBridge.class);
        Context context = view.getContext();
        String loading = settingsFragment.getString(StringRes.loadingString);
        Intrinsics.checkNotNullExpressionValue(loading, StringDecoder.decode(""));
        // Pairs the loadingString title with the value from PasteFacade getOaid.
        String url = PasteFacade.INSTANCE.getOaid();
        bridge.launch(context, loading, url);
    }
}
