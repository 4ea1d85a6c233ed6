/*
 * Shows phrase items in a RecyclerView and keeps reloading them from a PhraseViewModel while the
 * screen is in use. renderState draws each state from the view model's LiveData: a loading dialog,
 * empty or error toasts with a retry panel, or a new list followed by a scroll. A Data state with
 * hasMore set posts message 1 to the handler, whose handleMessage calls loadData again. Reloads
 * therefore repeat every 3 or 10 seconds until a pause, becoming invisible, an item click or a
 * type-2 TabItem stops them. TabItem events from the EventBus also drive ad loading and append
 * items to PhraseHelper's shared lists.
 */
package app.belnonix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldeza.pharse.bean.PhraseBean;
import com.weldeza.pharse.bean.RoboUserBean;

import app.net.livedata.LiveDataExtKt;
import app.cache2.CacheManager;
import app.resources.LayoutIds;
import app.common.resources.ResourceIds;
import app.resources.ViewIds;
import app.analytics2.AnalyticsKt;
import app.analytics2.AppUtils;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import app.module.tab.TabItem;
import app.module.core.ModuleRegistry;
import galdaBex.pjq.xqxjMMp.util.ToastHelper;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.AutoDismissDialog;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.dialog.TextDialog;
import app.ui.base.LazyLoadFragment;
import app.env.AppContext;

import app.ui.PhraseDetailActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhraseListFragment extends LazyLoadFragment {

    /**
     * Views looked up by id through findViewCached. It is cleared in onDestroyView and clearViews
     * so a new view hierarchy never gets children of the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public boolean needsReload;
    /**
     * Kept across view recreation: onViewCreated reuses an existing adapter, so the list and its
     * click listener survive a rebuilt view.
     */
    public PhraseAdapter adapter;
    /**
     * Gates the periodic reload in renderState; each TabItem resets it, and only type 2 sets it to
     * false.
     */
    public boolean hasMore = true;
    /**
     * Ad view made by initAd and passed to AdSlot in refreshAd; it is null until the ad listener's
     * onAttached has run.
     */
    public View adContainer;

    /**
     * Created on the first Loading state and reused afterwards; the Empty, Error and Data states
     * dismiss it if it exists.
     */
    public TextDialog loadingDialog;
    /**
     * Bound to the main looper so reload messages run on the UI thread; pausing, becoming
     * invisible and item clicks clear its queue.
     */
    public final PhraseListFragment$DelayHandler handler = new PhraseListFragment$DelayHandler(this, Looper.getMainLooper());
    /**
     * Assigned in initView; a click on the retry panel invokes it and does nothing while it is
     * still null.
     */
    public Function0<Unit> retryCallback;
    public final Lazy viewModel;

    /**
     * Resolves the lazy on the first call; the factory calls requireContext, so that first call
     * must happen after the fragment is attached.
     */
    public final PhraseViewModel getViewModel() {
        return (PhraseViewModel) viewModel.getValue();
    }

    {
        // Store and factory producers are only evaluated when viewModel is first read. The store
        // comes from this fragment and the factory from CacheManager.createStore.
        Function0 factoryProducer = new ViewModelFactoryProducer();
        PhraseListFragment$FragmentOwnerProducer fragmentOwnerProducer =
                new PhraseListFragment$FragmentOwnerProducer(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PhraseViewModel.class), new PhraseListFragment$ViewModelStoreProducer(fragmentOwnerProducer), factoryProducer);

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.phraseListFragment;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the list is requested again, which restarts the
        // reload loop once Data arrives.
        getViewModel().loadData();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // makes sure the view model is created
        getViewModel();
        // Resetting the counter makes the next scheduled reload use the short 3000 ms delay, and
        // clearing the handler drops any pending message 1 so no reload fires while hidden.
        PhraseHelper.refreshCount = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initView(Bundle bundle) {
        // Kept as a field so the retry panel can trigger a reload later; it returns Unit because
        // Function0 requires a value.
        retryCallback = () -> {
            getViewModel().loadData();
            return Unit.INSTANCE;
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onViewCreated, so TabItem events stop reaching this
        // fragment once its view is gone.
        EventBus.getDefault().unregister(this);
        ModuleRegistry.instance.get(AdSlot.class).preload();
        viewCache.clear();
    }

    /**
     * Creates the ad view for the fragment's context and keeps it in adContainer for later
     * refreshAd calls. It then hands that view and the host activity to AdSlot.canShowIn.
     */
    public static final void initAd(PhraseListFragment instance) {

        instance.adContainer = ModuleRegistry.instance.get(
                AdSlot.class
        ).createView(instance.getContext());
        ModuleRegistry.instance.get(
                AdSlot.class
        ).canShowIn(
                instance.getContext(),
                instance.getActivity(),
                instance.adContainer
        );

    }

    @Override
    public void onPause() {
        super.onPause();
        // makes sure the view model is created
        getViewModel();
        // Same reset as onInvisible: pending reloads are dropped and the delay counter goes back
        // to 0 until loading resumes.
        PhraseHelper.refreshCount = 0;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread for each TabItem posted to the default EventBus while the view
     * exists. It first starts an ad load for the host activity and then branches on the item type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPhraseResult(TabItem data) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // The callbacks map ad events onto this fragment: onAttached builds the ad view,
            // onBind and onFetch refresh it, and onParams refreshes it and schedules a reload.
            ModuleRegistry.instance.get(AdSlot.class).loadStartForActivity(fragmentActivity, new DefaultAdListener() {
                @Override
                public void onAttached() {
                    super.onAttached();
                    initAd(PhraseListFragment.this);
                }

                @Override
                public void onBind() {
                    super.onBind();
                    refreshAd(PhraseListFragment.this);
                }

                @Override
                public void onParams(String exception, String url) {
                    super.onParams(exception, url);
                    refreshAd(PhraseListFragment.this);
                    scheduleRefresh();
                }

                @Override
                public void onFetch() {
                    super.onFetch();
                    refreshAd(PhraseListFragment.this);
                }
            });
        }
        // Type 2 turns further periodic reloads off; any other type turns them back on.
        hasMore = (data.getType() != 2);
        switch (data.getType()) {
            case 0:
                // Type 0 only schedules a reload through the handler.
                scheduleRefresh();
                break;
            case 1:
                // Type 1 logs a show event, builds a user bean from the event's url and title, and
                // appends one PhraseBean carrying it to the shared extraList. It then publishes
                // that list with the appended item's index, so with 4 existing items the index
                // passed is 4.
                AnalyticsKt.logPurchaseEvent(
                        "rpk_group_pkg_show",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        2046,
                        (Object) null
                );
                PhraseViewModel viewModel = getViewModel();
                data.getIndex();
                RoboUserBean userBean =
                        new RoboUserBean(
                                data.getUrl(),
                                data.getTitle()
                        );
                ArrayList<PhraseBean> list = PhraseHelper.extraList;
                PhraseBean bean = new PhraseBean(null, null, -1, -1, null, 2);
                bean.setUser(userBean);
                list.add(bean);
                viewModel.stateLiveData.setValue(new PhraseState.Data<>(false, PhraseHelper.extraList, PhraseHelper.extraList.size() - 1, false));
                break;
            case 2:
                // Type 2 copies mData from index offset up to but not including its last element
                // into extraList. It then publishes extraList with position 0; subList throws if
                // offset is greater than size() - 1.
                PhraseViewModel viewModel2 = getViewModel();
                List<PhraseBean> split = PhraseHelper.mData.subList(PhraseHelper.offset, PhraseHelper.mData.size() - 1);
                PhraseHelper.extraList.addAll(split);
                viewModel2.stateLiveData.setValue(new PhraseState.Data<>(false, PhraseHelper.extraList, 0, true));
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = true;
            getViewModel().loadData();
        }
    }

    /**
     * Posts message 1, which DelayHandler turns into loadData. The wait is 10000 ms when
     * refreshCount is above 1 and 3000 ms otherwise: refreshCount 2 waits 10 s, while 0 or 1 waits
     * 3 s.
     */
    public final void scheduleRefresh() {
        handler.sendEmptyMessageDelayed(
                1, PhraseHelper.refreshCount > 1 ? 10000L : 3000L
        );
    }

    /**
     * Passes the host activity and the stored ad view to AdSlot.isViewAttached; adContainer is
     * still null if onAttached has not fired yet.
     */
    public static final void refreshAd(PhraseListFragment pt0) {
        ModuleRegistry.instance.get(
                AdSlot.class
        ).isViewAttached(pt0.getActivity(), pt0.adContainer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so TabItem events are handled only
        // while a view exists.
        EventBus.getDefault().register(this);
        // The retry panel forwards clicks to onRetryClick, which runs retryCallback.
        FrameLayout frameLayout = (FrameLayout) findViewCached(ViewIds.retryLayout);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(clicked -> onRetryClick(this, clicked));
        }

        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);

        if (recyclerView != null) {
            // Every item except position 0 gets 25 dp above it, and the last item also gets 50 dp
            // below. With three items, position 0 gets nothing, 1 gets top 25, and 2 gets top 25
            // and bottom 50; a single item gets only the 50 dp bottom.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {


                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);

                    // The item count is read at layout time, so the last item is judged against
                    // the adapter's current size; with a null adapter no item counts as last.
                    boolean isLastItem = adapter != null && position + 1 == adapter.getItemCount();
                    if (isLastItem) {
                        if (position != 0) {
                            outRect.top = AppUtils.dpToPx(25);
                        }
                        outRect.bottom = AppUtils.dpToPx(50);
                    } else if (position != 0) {
                        outRect.top = AppUtils.dpToPx(25);
                    }
                }
            });


            // Reusing an existing adapter keeps its data when the view is recreated; only a newly
            // built adapter gets the listener that routes clicks to onItemClick.
            PhraseAdapter phraseAdapter = adapter;
            if (phraseAdapter == null) {
                phraseAdapter = new PhraseAdapter();
                phraseAdapter.setOnItemClickListener((quickAdapter, itemView, position) -> onItemClick(this, quickAdapter, itemView, position));
                adapter = phraseAdapter;
            }
            recyclerView.setAdapter(phraseAdapter);

        }


        // observeData ties the observation to this fragment, and every state goes through
        // UiStateObserver into renderState.
        LiveDataExtKt.observeData(this, getViewModel().stateLiveData, new PhraseListFragment.UiStateObserver());
        PhraseViewModel viewModel = getViewModel();
        // Requests the user list through CacheManager and hands the result to a DetailCallbackImpl
        // built around the view model.
        CacheManager.instance.createParams(AppContext.getContext()).get(new UserListRequest(), new DetailCallbackImpl(viewModel));
        AnalyticsKt.logPurchaseEvent(
                "rpk_group_show",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                2046,
                (Object) null
        );
    }

    /**
     * Checks the cache first and falls back to findViewById on the fragment's root view. Found
     * views are cached but misses are not, so a missing id is searched again on each call; with no
     * root view the result is null.
     */
    public View findViewCached(final int id) {
        Map<Integer, View> map = viewCache;
        View view1 = map.get(id);
        if (view1 == null) {
            View view = PhraseListFragment.this.getView();

            if (view != null) {
                view1 = view.findViewById(id);
                if (view1 != null) {
                    viewCache.put(id, view1);
                    return viewCache.get(id);
                }
            }
        }
        return view1;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Ignores a null message, and shows the toast only while the fragment is added and not
     * detached and its activity is not destroyed.
     */
    public final void showToast(String message) {
        if (message == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !isDetached() && isAdded() && !activity.isDestroyed() && !activity.isDestroyed()) {
            ToastHelper.showToast(activity, message, 0);
        }
    }

    /**
     * Draws one PhraseState; a state matching none of the four branches changes nothing.
     */
    public final void renderState(PhraseState state) {
        if (state instanceof PhraseState.Loading) {
            Activity activity = getActivity();
            if (activity != null && !isDetached() && isAdded() && !activity.isDestroyed() && !activity.isDestroyed()) {
                TextDialog loadingDialog = this.loadingDialog;
                // Created once per fragment and reused by later Loading states.
                if (loadingDialog == null) {
                    this.loadingDialog = loadingDialog = new TextDialog(activity, null, null, 6, null);
                }
                loadingDialog.show();
            }
        } else if (state instanceof PhraseState.Empty) {
            Activity activity = getActivity();
            String str = null;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (activity != null) {
                str = activity.getString(ResourceIds.emptyMessage);
            }
            showToast(str);
        } else if (state instanceof PhraseState.Error) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A silent error only closes the dialog, with no retry panel and no toast.
            if (((PhraseState.Error) state).silent) {
                return;
            }
            showRetry(true);
            Activity activity = getActivity();
            showToast(activity != null ? activity.getString(ResourceIds.errorMessage) : null);
        } else if (state instanceof PhraseState.Data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            showRetry(false);
            // The next reload waits 3000 ms when refreshCount is 0 and 10000 ms when it is 1 or
            // more.
            long delay = 3000L;
            Object obj = ((PhraseState.Data) state).list;
            // A payload that is not a List leaves the adapter untouched and schedules no reload,
            // but the scroll below still runs.
            List list = obj instanceof List ? (List) obj : null;
            if (list != null) {
                if (PhraseHelper.refreshCount >= 1) {
                    delay = 10000L;
                }

                BaseQuickAdapter multipleItemRvAdapter = adapter;
                if (multipleItemRvAdapter != null) {
                    multipleItemRvAdapter.setList(list);
                }
                // Keeps the loop going: message 1 reaches DelayHandler, which calls loadData, and
                // the next Data state lands here again.
                if (hasMore) {
                    handler.sendEmptyMessageDelayed(1, delay);
                }
            }
            ViewGroup recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
            if (recyclerView != null) {
                // Posting delays the scroll until the RecyclerView has handled the new list.
                recyclerView.post(() -> PhraseListFragment.scrollOnStatus(this, state));
                return;
            }
        }
    }

    /**
     * Uses GONE so a hidden panel takes no layout space; it does nothing if the layout has no
     * retry panel.
     */
    public final void showRetry(boolean show) {
        View retryLayout = findViewCached(ViewIds.retryLayout);
        if (retryLayout != null) {
            retryLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Factory producer for the view-model lazy; it runs only on first access and needs an attached
     * fragment because it calls requireContext.
     */
    private final class ViewModelFactoryProducer extends Lambda implements Function0 {
        ViewModelFactoryProducer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return CacheManager.instance.createStore(requireContext());
        }
    }

    /**
     * Passes each observed LiveData value to renderState and returns Unit as Function1 requires.
     */
    private final class UiStateObserver extends Lambda<Unit> implements Function1<PhraseState, Unit> {
        UiStateObserver() {
            super(1);
        }

        @Override
        public Unit invoke(PhraseState state) {
            PhraseListFragment.this.renderState(state);
            return Unit.INSTANCE;
        }
    }

    /**
     * Only renderState's Data branch calls this, so the cast holds. Because the posted runnable
     * can run after teardown, it does nothing when the fragment is no longer added, is detached,
     * or its activity is finishing or destroyed. A negative position means no scroll, and smooth
     * chooses an animated scroll over an immediate jump.
     */
    public static final void scrollOnStatus(PhraseListFragment pt0,
                                            PhraseState data) {
        PhraseState.Data data2 = (PhraseState.Data) data;
        int position = data2.position;
        boolean smooth = data2.smooth;
        RecyclerView recyclerView = (RecyclerView) pt0.findViewCached(
                ViewIds.recyclerView);
        if (recyclerView != null) {
            if (!pt0.isAdded() || pt0.isDetached()) {
                return;
            }
            boolean finishing = false;
            Activity activity = pt0.getActivity();

            if (activity != null &&
                    activity.isFinishing()) {
                finishing = true;
            }
            if (!finishing) {
                finishing = false;
                activity = pt0.getActivity();
                if (activity != null &&
                        activity.isDestroyed()) {
                    finishing = true;
                }

                if (!finishing) {
                    if (smooth) {

                        if (position >= 0) {
                            recyclerView.smoothScrollToPosition(position);
                            return;
                        }
                        return;
                    }
                    if (position >= 0) {
                        recyclerView.scrollToPosition(position);
                        return;
                    }
                }
            }
        }
    }

    public static final void onRetryClick(PhraseListFragment pt0, View it) {
        Function0<Unit> retryCallback = pt0.retryCallback;
        if (retryCallback != null) {
            retryCallback.invoke();
        }
    }

    /**
     * Items of type 1 open PhraseDetailActivity. Any other item, if the host activity is still
     * alive, logs a click, shows an AutoDismissDialog and asks AdSlot to retry in that activity
     * with a UriFactory.
     */
    public static final void onItemClick(PhraseListFragment pt0,
                                         BaseQuickAdapter<?, ?> adapter, View adView, int position) {
        // 移除延迟处理
        pt0.handler.removeCallbacksAndMessages(null);

        PhraseBean currentItem = pt0.adapter != null
                ? (PhraseBean) pt0.adapter.getItem(position) : null;
        // A null adapter or null item is treated as non-content and goes to the dialog branch.
        boolean isContentItem = currentItem != null && currentItem.getItemType() == 1;

        if (isContentItem) {
            AnalyticsKt.logDetailedEvent(
                    "rpk_subject_click",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    131070,
                    null
            );
            Activity activity = pt0.getHostActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, PhraseDetailActivity.class);
                // The intent carries only the clicked adapter position, under the key
                // PHRASE_POS_KEY.
                intent.putExtra("PHRASE_POS_KEY", position);
                activity.startActivity(intent);
            }
        } else {
            FragmentActivity parentActivity = pt0.getActivity();
            // Same liveness test as showToast plus isFinishing, so no dialog is shown over a
            // closing activity.
            boolean canShowDialog = parentActivity != null
                    && !pt0.isDetached()
                    && pt0.isAdded()
                    && !parentActivity.isDestroyed()
                    && !parentActivity.isFinishing();

            if (canShowDialog) {
                AnalyticsKt.logDetailedEvent(
                        "rpk_group_pkg_click",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        131070,
                        null
                );

                new AutoDismissDialog(parentActivity, null, null, 6, null).show();
                ModuleRegistry.instance.get(AdSlot.class).retryInActivity(
                        parentActivity,
                        new UriFactory(pt0, parentActivity)
                );
            }
        }
    }


}
