/*
 * Lists nearby charging stations in three sort tabs (most, cheapest, nearest) and links out to
 * search and info screens. When the binding is created, the search helper and POI search are set
 * up, the list adapter is attached and a city search starts. Its callback fills chargeBeans,
 * computes distances and calls refreshList, which picks a tab-specific builder from selectedTab.
 * Each builder fills its cached top-three list only while that list is empty, then posts a message
 * to the main-thread handler. The handler swaps the adapter data and hides the spinner. The
 * nearest tab first goes through a one-time explanation dialog and a runtime permission request;
 * location fixes then update the static lastLocation and rebuild the nearest list.
 */
package app.sellator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.didiglobal.booster.instrument.ShadowToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.brilaria.template.chargingmaps.bean.ChargeBean;
import org.brilaria.template.chargingmaps.save.ChargeSaveActivity;
import org.brilaria.template.chargingmaps.ui.ChargeKnowledgeActivity;
import org.brilaria.template.chargingmaps.ui.HotCarRankActivity;
import org.brilaria.template.chargingmaps.ui.NewEnergyCarTypesActivity;

import app.sellator.ui.base.BaseBindingFragment;
import com.cdandroid.cqaccts.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import app.charging.map.ChargeListAdapter2;
import app.charging.map.DistanceComparator;
import common.ChargeMapBinding;
import app.charging.map.MapUtilsKt;
import app.charging.map.NavigationHelper;
import app.charging.map.PriceFormatter;
import app.charging.map.SearchHelper;
import shared.charging.map.ui.ChargeCondition;
import shared.charging.map.ui.PermissionChecker;

/**
 * Of the listener interfaces, only the checked-change callback does work; it is registered on the
 * three sort buttons, and the fragment is also set as the POI search result listener.
 */
public final class ChargeMapFragment extends BaseBindingFragment<ChargeMapBinding> implements OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener, BaiduMap.OnMapClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so it is shared across instances; it is reset in onBindingCreated, overwritten by
     * searchPoiInCity and passed to the search screen.
     */
    public static String currentCity = "北京";
    /**
     * Static; written by each location fix and read for distances, the search city, the nearest
     * tab and the search screen launch, so it outlives any one fragment.
     */
    public static BDLocation lastLocation;
    /**
     * Null until the first search response arrives; the tab builders sort it in place, so its
     * order reflects the last tab built.
     */
    public List<ChargeBean> chargeBeans;
    public ChargeListAdapter2 chargeAdapter;
    public AlertDialog permissionDialog;
    /**
     * 0 = most, 1 = price, any other value = nearest (the nearest tab sets 2); the default 0 makes
     * refreshList show the most list before any tab is chosen.
     */
    public int selectedTab;
    public PoiSearch poiSearch;
    /**
     * When null, privacy agreement is passed to both SDKs as false.
     */
    public ChargeCondition privacyProvider;
    /**
     * Its open() is called by the menu button; when null, the button does nothing.
     */
    public PermissionChecker drawerOpener;
    /**
     * Only checked for non-empty before a search; it is not sent to the search call.
     */
    public final String stationKeyword;
    /**
     * Per-tab caches of up to three stations; each is filled only while empty, and only
     * distanceList is cleared (on every location fix).
     */
    public List<ChargeBean> distanceList;
    public List<ChargeBean> priceList;
    public List<ChargeBean> mostList;
    /**
     * Resolved on the first getPrefs call; if there is no context at that moment, the lazy caches
     * null and preferences stay unavailable for this instance.
     */
    public final Lazy<SharedPreferences> prefsLazy;
    /**
     * Bound to the main looper so list swaps and closeLoading run on the UI thread whichever
     * thread posted the message; what 1, 2 and 3 select the distance, price and most lists.
     */
    public final Handler handler;
    /**
     * At most one client is kept: it is stopped before a new one replaces it and again in
     * onDestroyView.
     */
    private LocationClient locationClient;

    /**
     * No-argument form builds the fragment with both collaborators null, so privacy counts as not
     * agreed and the menu button is inert.
     */
    public ChargeMapFragment() {
        this(null, null);
    }

    public ChargeMapFragment(ChargeCondition privacyProvider, PermissionChecker drawerOpener) {
        this.privacyProvider = privacyProvider;
        this.drawerOpener = drawerOpener;
        stationKeyword = "充电桩";
        distanceList = new ArrayList<>();
        priceList = new ArrayList<>();
        mostList = new ArrayList<>();
        // default map center; the lazy value is never read
        LazyKt.lazy(DefaultCenterProvider.DEFAULT_CENTER);
        prefsLazy = LazyKt.lazy(() -> {
            Context context = getContext();
            return context == null ? null : context.getSharedPreferences("Template_Maps", 0);
        });
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A null message is read as code 0, which changes no list but still reaches
                // closeLoading.
                int what = msg == null ? 0 : msg.what;
                BaseQuickAdapter adapter;
                switch (what) {
                    case 1:
                        adapter = chargeAdapter;
                        if (adapter != null) {
                            adapter.setList(distanceList);
                        }
                        break;
                    case 2:
                        adapter = chargeAdapter;
                        if (adapter != null) {
                            adapter.setList(priceList);
                        }
                        break;
                    case 3:
                        adapter = chargeAdapter;
                        if (adapter != null) {
                            adapter.setList(mostList);
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every message, including unknown codes, so the spinner is hidden even
                // when no list changed.
                closeLoading();
            }
        };
    }

    public final void showPermissionDeniedToast() {
        ShadowToast.show(Toast.makeText(getContext(), "授权失败，无法按距离排序", Toast.LENGTH_SHORT));
    }

    /**
     * Restarts location updates with a fresh client; without a context it returns silently, and
     * any exception during setup only shows the failure toast.
     */
    public final void startLocating() {
        Throwable failure = null;
        try {
            if (getContext() == null) {
                return;
            }
            ChargeCondition privacyProvider = this.privacyProvider;
            // The privacy flag is set first, before the client is built.
            LocationClient.setAgreePrivacy(privacyProvider != null && privacyProvider.isAllowed());
            // Stopping the old client keeps a repeated call from leaving two clients delivering
            // fixes.
            if (locationClient != null) {
                locationClient.stop();
            }
            LocationClient client = new LocationClient(getContext());
            locationClient = client;
            LocationClientOption option = new LocationClientOption();
            // Each fix replaces the shared lastLocation, recomputes every distance, rebuilds the
            // nearest list and redraws the current tab.
            client.registerLocationListener(new CallbackLocationListener(location -> {
                lastLocation = location;
                computeDistances();
                distanceList.clear();
                refreshList();
                return Unit.INSTANCE;
            }));
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            // Address details are requested so a fix can carry the city that searchPoiInCity
            // reads.
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationDescribe(true);
            client.setLocOption(option);
            client.start();
        } catch (Throwable e) {
            failure = e;
        }
        // The toast is raised only after the catch, so a failure at any setup step gives the same
        // single message.
        if (failure != null) {
            showLocationFailToast();
        }
    }

    /**
     * Errors while dismissing are swallowed, so this is harmless when the dialog or its window is
     * already gone.
     */
    public final void dismissPermissionDialog() {
        try {
            AlertDialog dialog = permissionDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Writes a distance into each station from the last fix; without a fix or without stations it
     * is a no-op, and stations missing either coordinate keep their previous distance.
     */
    public final void computeDistances() {
        BDLocation location = lastLocation;
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            List<ChargeBean> beans = chargeBeans;
            if (beans != null) {
                for (ChargeBean bean : beans) {
                    if (bean.getLat() != null && bean.getLng() != null) {
                        Double lat = bean.getLat();
                        Double lng = bean.getLng();
                        // great-circle distance in metres (haversine, earth radius 6378137 m)
                        double radLat1 = MapUtilsKt.toRadians(latitude);
                        double radLat2 = MapUtilsKt.toRadians(lat);
                        double lngDiff = MapUtilsKt.toRadians(longitude) - MapUtilsKt.toRadians(lng);
                        // Metres scaled by 10000, rounded to a long, then divided by 10000L with
                        // integer division, which truncates to whole metres: 1234.56789 m gives
                        // round(12345678.9) = 12345679, then 12345679 / 10000 = 1234.
                        bean.setDistance((int) (double) (Math.round(Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2)
                                / 2.0), 2.0) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDiff / 2.0), 2.0)))
                                * 2.0 * 6.378137E06 * 10000.0) / 10000L));
                    }
                }
            }
        }
    }

    /**
     * Recolours the header, cover and tab backgrounds when an accent is supplied; -1 means none,
     * so an accent of opaque white (also -1) is skipped too.
     */
    public final void applyAccentColor() {
        if (getBinding().isPresent()) {
            try {
                int accentColor = getAccentColor();
                // Backgrounds that are not of the expected drawable type are left untouched, and
                // any exception is ignored.
                if (accentColor != -1) {
                    Drawable headerBackground = getBinding().get().headerBar.getBackground();
                    GradientDrawable headerDrawable = headerBackground instanceof GradientDrawable
                            ? (GradientDrawable) headerBackground : null;
                    Drawable coverBackground = getBinding().get().topCover.getBackground();
                    ColorDrawable coverDrawable = coverBackground instanceof ColorDrawable
                            ? (ColorDrawable) coverBackground : null;
                    Drawable tabBackground = getBinding().get().tabBar.getBackground();
                    GradientDrawable tabDrawable = tabBackground instanceof GradientDrawable
                            ? (GradientDrawable) tabBackground : null;
                    if (coverDrawable != null) {
                        // The cover gets the accent scaled by an alpha factor of 0.7, while the
                        // header and tabs get it unchanged.
                        coverDrawable.setColor(NavigationHelper.applyAlpha(0.7F, accentColor));
                    }
                    if (headerDrawable != null) {
                        headerDrawable.setColor(accentColor);
                    }
                    if (tabDrawable != null) {
                        tabDrawable.setColor(accentColor);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The first call shows an explanation dialog and records isShown; later calls go straight to
     * the permission check, locating if it is granted and otherwise only showing the denied toast.
     */
    public final void checkPrivacyAndLocate() {
        SharedPreferences prefs = getPrefs();
        // If preferences are unavailable the flag can't be read or saved, so the dialog is offered
        // on every call.
        if (prefs != null && prefs.getBoolean("isShown", false)) {
            if (XXPermissions.isGranted(getContext(), "android.permission.ACCESS_COARSE_LOCATION")) {
                startLocating();
            } else {
                showPermissionDeniedToast();
            }
            return;
        }
        Activity activity = getActivity();
        // The dialog is created only for a live activity; a finishing or destroyed one would fail
        // to show a window.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("提示")
                        .setMessage("获取充电桩信息需要您授予定位权限，否则无法正常使用该功能！")
                        .setPositiveButton("同意", (dialogInterface, which) -> {
                            // Requesting the permission is independent of the dialog, so
                            // dismissing it right after does not cancel the request.
                            requestLocationPermission();
                            dismissPermissionDialog();
                        })
                        .setNegativeButton("拒绝", (dialogInterface, which) -> {
                            dismissPermissionDialog();
                            showPermissionDeniedToast();
                        })
                        .setOnCancelListener(dialogInterface -> dismissPermissionDialog())
                        .setCancelable(false)
                        .create();
                permissionDialog = dialog;
                if (dialog != null) {
                    dialog.show();
                }
                SharedPreferences preferences = getPrefs();
                if (preferences != null) {
                    // Saved as soon as the dialog is shown, whatever the answer, so refusing still
                    // skips the dialog next time.
                    preferences.edit().putBoolean("isShown", true).apply();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Asks for coarse location; a grant starts locating and a denial shows the denied toast.
     */
    public final void requestLocationPermission() {
        XXPermissions helper = XXPermissions.with(this);
        helper.permission("android.permission.ACCESS_COARSE_LOCATION");
        helper.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                startLocating();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // The interface's default denial handling runs before the toast.
                OnPermissionCallback.super.onDenied(permissions, never);
                showPermissionDeniedToast();
            }
        });
    }

    /**
     * Switches the sort tab when one of the three buttons becomes checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A radio group also reports the button being unchecked; ignoring that event makes each
        // switch act once.
        if (!isChecked) {
            return;
        }
        ChargeMapBinding binding = (ChargeMapBinding) getBinding().get();
        // All indicators are hidden first so exactly the selected tab's indicator is visible
        // afterwards.
        binding.nearestIndicator.setVisibility(View.INVISIBLE);
        binding.priceIndicator.setVisibility(View.INVISIBLE);
        binding.mostIndicator.setVisibility(View.INVISIBLE);
        // A null button yields no id, so no branch runs and all indicators stay hidden.
        Integer id = button == null ? null : button.getId();
        if (id != null && id == R.id.rb_nearest) {
            getBinding().get().nearestIndicator.setVisibility(View.VISIBLE);
            getBinding().get().sortGroup.setBackgroundResource(R.drawable.bg_sort_nearest);
            // Locating is asynchronous, so the nearest list appears only when a fix triggers
            // refreshList; selectedTab is already 2 by then.
            checkPrivacyAndLocate();
            selectedTab = 2;
        } else if (id != null && id == R.id.rb_price) {
            getBinding().get().priceIndicator.setVisibility(View.VISIBLE);
            getBinding().get().sortGroup.setBackgroundResource(R.drawable.bg_sort_price);
            // Price and most tabs show their lists at once from the cache or the loaded stations.
            showPriceList();
            selectedTab = 1;
        } else if (id != null && id == R.id.rb_most) {
            getBinding().get().mostIndicator.setVisibility(View.VISIBLE);
            getBinding().get().sortGroup.setBackgroundResource(R.drawable.bg_sort_most);
            showMostList();
            selectedTab = 0;
        }
    }

    /**
     * Stops location updates and destroys the POI search with the view, so neither keeps calling
     * back into this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        PoiSearch search = poiSearch;
        if (search != null) {
            search.destroy();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {
    }

    /**
     * Override hook for applyAccentColor; -1 means no accent.
     */
    public int getAccentColor() {
        return -1;
    }

    /** Up to three stations with a known price first, filled up with unpriced ones. */
    public final List<ChargeBean> pickPriceList(List<ChargeBean> list) {
        List<ChargeBean> priced = new ArrayList<>();
        List<ChargeBean> unpriced = new ArrayList<>();
        for (ChargeBean bean : list) {
            // Only a parsed price above zero counts as priced.
            if (PriceFormatter.Companion.parsePrice(bean.getElectricizePrice()) > 0.0) {
                priced.add(bean);
            } else {
                unpriced.add(bean);
            }
            // Scanning stops as soon as three priced stations are found. With input [A priced, B
            // none, C none, D none] the loop ends with priced [A], so B and C fill the two missing
            // slots, giving [A, B, C]; an empty input gives an empty list.
            if (priced.size() >= 3) {
                return priced;
            }
        }
        if (priced.size() < 3) {
            int missing = 3 - priced.size();
            for (int i = 0; i < missing; i++) {
                if (unpriced.size() > i) {
                    priced.add(unpriced.get(i));
                }
            }
        }
        return priced;
    }

    @Override
    public ChargeMapBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        Context context = getContext();
        Context appContext = context == null ? null : context.getApplicationContext();
        ChargeCondition privacyProvider = this.privacyProvider;
        // The map SDK's privacy agreement is set before the layout is inflated, from the same
        // provider as the location client.
        SDKInitializer.setAgreePrivacy(appContext, privacyProvider != null && privacyProvider.isAllowed());
        View view = inflater.inflate(R.layout.fragment_charge_map, group, false);
        // id always holds the last view looked up, so if a lookup fails, the exception below names
        // that missing view.
        int id = R.id.header_title;
        TextView headerTitle = view.findViewById(id);
        if (headerTitle != null) {
            id = R.id.header_layout;
            ConstraintLayout headerLayout = view.findViewById(id);
            if (headerLayout != null) {
                id = R.id.search_input;
                EditText searchInput = view.findViewById(id);
                if (searchInput != null) {
                    id = R.id.search_hint;
                    TextView searchHint = view.findViewById(id);
                    if (searchHint != null) {
                        id = R.id.header_image;
                        ImageView headerImage = view.findViewById(id);
                        if (headerImage != null) {
                            id = R.id.banner_image;
                            ImageView bannerImage = view.findViewById(id);
                            if (bannerImage != null) {
                                id = R.id.location_image;
                                ImageView locationImage = view.findViewById(id);
                                if (locationImage != null) {
                                    id = R.id.entry_charge_save;
                                    LinearLayout entryChargeSave = view.findViewById(id);
                                    if (entryChargeSave != null) {
                                        id = R.id.entry_knowledge;
                                        LinearLayout entryKnowledge = view.findViewById(id);
                                        if (entryKnowledge != null) {
                                            id = R.id.entry_car_types;
                                            LinearLayout entryCarTypes = view.findViewById(id);
                                            if (entryCarTypes != null) {
                                                id = R.id.entry_hot_rank;
                                                LinearLayout entryHotRank = view.findViewById(id);
                                                if (entryHotRank != null) {
                                                    id = R.id.entry_layout;
                                                    LinearLayout entryLayout = view.findViewById(id);
                                                    if (entryLayout != null) {
                                                        // The root view is cast to NestedScrollView; it is
                                                        // passed twice into the binding.
                                                        NestedScrollView root = (NestedScrollView) view;
                                                        id = R.id.progress_loading;
                                                        ProgressBar progressLoading = view.findViewById(id);
                                                        if (progressLoading != null) {
                                                            id = R.id.rb_most;
                                                            RadioButton rbMost = view.findViewById(id);
                                                            if (rbMost != null) {
                                                                id = R.id.rb_nearest;
                                                                RadioButton rbNearest = view.findViewById(id);
                                                                if (rbNearest != null) {
                                                                    id = R.id.rb_price;
                                                                    RadioButton rbPrice = view.findViewById(id);
                                                                    if (rbPrice != null) {
                                                                        id = R.id.sort_group;
                                                                        RadioGroup sortGroup = view.findViewById(id);
                                                                        if (sortGroup != null) {
                                                                            id = R.id.recycler_view;
                                                                            RecyclerView recyclerView = view.findViewById(id);
                                                                            if (recyclerView != null) {
                                                                                id = R.id.search_layout;
                                                                                LinearLayout searchLayout = view.findViewById(id);
                                                                                if (searchLayout != null) {
                                                                                    id = R.id.menu_button;
                                                                                    ImageView menuButton = view.findViewById(id);
                                                                                    if (menuButton != null) {
                                                                                        id = R.id.city_text;
                                                                                        TextView cityText = view.findViewById(id);
                                                                                        if (cityText != null) {
                                                                                            id = R.id.tab_layout;
                                                                                            LinearLayout tabLayout = view.findViewById(id);
                                                                                            if (tabLayout != null) {
                                                                                                id = R.id.load_state_text;
                                                                                                TextView loadStateText = view.findViewById(id);
                                                                                                if (loadStateText != null) {
                                                                                                id = R.id.tip_text;
                                                                                                TextView tipText = view.findViewById(id);
                                                                                                if (tipText != null) {
                                                                                                return new ChargeMapBinding(root, headerTitle, headerLayout,
                                                                                                        searchInput, searchHint, headerImage, bannerImage,
                                                                                                        locationImage, entryChargeSave, entryKnowledge,
                                                                                                        entryCarTypes, entryHotRank, entryLayout, root,
                                                                                                        progressLoading, rbMost, rbNearest, rbPrice,
                                                                                                        sortGroup, recyclerView, searchLayout, menuButton,
                                                                                                        cityText, tabLayout, loadStateText, tipText);
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required view is absent; its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Wires the screen once the binding exists. Search setup and the adapter come before the first
     * searchPoiInCity, so a response can reach the list. The sort buttons are registered after
     * that search is started.
     */
    @Override
    public void onBindingCreated(ChargeMapBinding binding, Bundle bundle) {
        TextUtils.isEmpty("https://api.charging.example/charger/search");
        SearchHelper.INSTANCE.init();
        PoiSearch search = PoiSearch.newInstance();
        poiSearch = search;
        if (search != null) {
            search.setOnGetPoiSearchResultListener(this);
        }
        // Tints the spinner opaque white (-1).
        binding.progressLoading.setIndeterminateTintList(ColorStateList.valueOf(-1));
        binding.loadStateText.setOnClickListener(view -> {
            // reload only when no search is running
            if (binding.progressLoading.getVisibility() != 0) {
                searchPoiInCity();
            }
        });
        beforeSearch();
        applyAccentColor();
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        chargeAdapter = new ChargeListAdapter2();
        recyclerView.setAdapter(chargeAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets the same top gap from a dimension resource.
                outRect.top = (int) recyclerView.getResources().getDimension(R.dimen.item_spacing);
            }
        });
        binding.menuButton.setOnClickListener(view -> {
            PermissionChecker opener = drawerOpener;
            if (opener != null) {
                opener.open();
            }
        });
        // Reset to the default on each view creation; searchPoiInCity then replaces it with the
        // fix's city if one exists.
        currentCity = "北京";
        searchPoiInCity();
        binding.rbMost.setOnCheckedChangeListener(this);
        binding.rbNearest.setOnCheckedChangeListener(this);
        binding.rbPrice.setOnCheckedChangeListener(this);
        binding.searchBar.setOnClickListener(view -> {
            Context context = getContext();
            if (context != null) {
                // The search screen receives the loaded stations, city, selected tab, endpoint and
                // last fix; stations may still be null if no response has arrived.
                MapUtilsKt.startSearchActivity(context, chargeBeans, currentCity, selectedTab,
                        "https://api.charging.example/charger/search", lastLocation);
            }
        });
        binding.chargeSaveEntry.setOnClickListener(view -> {
            Context context = getContext();
            if (context != null) {
                context.startActivity(new Intent(context, ChargeSaveActivity.class));
            }
        });
        binding.knowledgeEntry.setOnClickListener(view -> {
            Context context = getContext();
            if (context != null) {
                context.startActivity(new Intent(context, ChargeKnowledgeActivity.class));
            }
        });
        binding.carTypesEntry.setOnClickListener(view -> {
            Context context = getContext();
            if (context != null) {
                context.startActivity(new Intent(context, NewEnergyCarTypesActivity.class));
            }
        });
        binding.hotRankEntry.setOnClickListener(view -> {
            Context context = getContext();
            if (context != null) {
                context.startActivity(new Intent(context, HotCarRankActivity.class));
            }
        });
    }

    /**
     * Maps selectedTab to its builder: 0 → most, 1 → price, anything else → nearest.
     */
    public final void refreshList() {
        int tab = this.selectedTab;
        if (tab != 0) {
            if (tab != 1) {
                showDistanceList();
            } else {
                showPriceList();
            }
        } else {
            showMostList();
        }
    }

    /**
     * May return null when no context was available on first access.
     */
    public final SharedPreferences getPrefs() {
        return prefsLazy.getValue();
    }

    /**
     * Builds the price tab only while its cache is empty, then always posts message 2.
     */
    public final void showPriceList() {
        if (priceList == null || priceList.isEmpty()) {
            List<ChargeBean> list = chargeBeans;
            if (list != null) {
                Collections.sort(list, new Comparator<ChargeBean>() {
                    @Override
                    public int compare(ChargeBean bean, ChargeBean other) {
                        double price = PriceFormatter.Companion.parsePrice(bean.getElectricizePrice());
                        double otherPrice = PriceFormatter.Companion.parsePrice(other.getElectricizePrice());
                        // A parsed price of 0 counts as unpriced and sorts after all priced
                        // stations; priced ones sort ascending. Prices 1.5, 0, 0.9 become 0.9,
                        // 1.5, 0.
                        boolean unpriced = price == 0.0;
                        boolean otherUnpriced = otherPrice == 0.0;
                        return unpriced != otherUnpriced ? (unpriced ? 1 : -1) : Double.compare(price, otherPrice);
                    }
                });
                // Because priced stations come first and cheapest first, the pick is the three
                // cheapest, padded with unpriced ones if fewer than three have prices.
                priceList = pickPriceList(list);
            }
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Builds the most tab only while its cache is empty: sorts the stations by quantity, largest
     * first, and keeps the first three. Quantities 4, 10, 7, 2 give 10, 7, 4. Message 3 is posted
     * either way.
     */
    public final void showMostList() {
        if (mostList == null || mostList.isEmpty()) {
            List<ChargeBean> list = chargeBeans;
            if (list != null) {
                Collections.sort(list, new Comparator<ChargeBean>() {
                    @Override
                    public int compare(ChargeBean bean, ChargeBean other) {
                        return other.getQuantity() - bean.getQuantity();
                    }
                });
                for (int i = 0; i < 3; i++) {
                    if (i < list.size()) {
                        mostList.add(list.get(i));
                    }
                }
            }
        }
        handler.sendEmptyMessage(3);
    }

    /**
     * Endpoint shared by the city search and the search screen.
     */
    public final String getFeedbackUrl() {
        return "https://api.charging.example/charger/search";
    }

    /**
     * Loads stations for the last fix's city, or the default when there is no fix or it has no
     * city. Only chargeBeans is replaced; the tab caches are kept, so a tab rebuilds from new data
     * only while its list is empty.
     */
    public final void searchPoiInCity() {
        beforeSearch();
        if (!getBinding().isPresent()) {
            return;
        }
        BDLocation location = lastLocation;
        String city;
        if (location == null || (city = location.getCity()) == null) {
            city = "北京";
        }
        currentCity = city;
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(stationKeyword)) {
            SearchHelper.INSTANCE.search(getFeedbackUrl(), currentCity, jsonArray -> {
                // The response array is parsed into stations and replaces the whole list before
                // distances and the current tab are refreshed.
                chargeBeans = new Gson().fromJson(jsonArray.toString(), new ChargeListTypeToken().getType());
                computeDistances();
                refreshList();
                closeLoading();
                return Unit.INSTANCE;
            });
        }
    }

    /** Hook run before each search; nothing to prepare here. */
    public final void beforeSearch() {
    }

    /**
     * Builds the nearest tab and posts message 1.
     */
    public final void showDistanceList() {
        BDLocation location = lastLocation;
        // Without a fix, the failure toast is posted to the UI thread and the first three stations
        // are taken in their current order, not by distance.
        if (location == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> showLocationFailToast());
            }
            if (distanceList == null || distanceList.isEmpty()) {
                List<ChargeBean> list = chargeBeans;
                if (list != null) {
                    for (int i = 0; i < 3; i++) {
                        if (i < list.size()) {
                            distanceList.add(list.get(i));
                        }
                    }
                }
                // In this branch the message is sent only when the cache was empty, so an already
                // filled list gets no redraw and no closeLoading call.
                handler.sendEmptyMessage(1);
            }
            return;
        }
        if (distanceList == null || distanceList.isEmpty()) {
            List<ChargeBean> list = chargeBeans;
            if (list != null) {
                // With a fix, stations are sorted by DistanceComparator and the top three are
                // kept.
                Collections.sort(list, new DistanceComparator());
                for (int i = 0; i < 3; i++) {
                    if (i < list.size()) {
                        distanceList.add(list.get(i));
                    }
                }
            }
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Hides the spinner; with no stations loaded it shows the tap-to-reload text that
     * onBindingCreated listens on, and otherwise hides it.
     */
    public final void closeLoading() {
        if (!getBinding().isPresent()) {
            return;
        }
        getBinding().get().progressLoading.setVisibility(View.GONE);
        if (chargeBeans == null || chargeBeans.isEmpty()) {
            getBinding().get().loadStateText.setVisibility(View.VISIBLE);
            getBinding().get().loadStateText.setText("数据加载失败，点击刷新");
        } else {
            getBinding().get().loadStateText.setVisibility(View.GONE);
        }
    }

    public final void showLocationFailToast() {
        ShadowToast.show(Toast.makeText(getContext(), "定位失败，无法按距离排序", Toast.LENGTH_SHORT));
    }

    /**
     * Adapts a Kotlin callback to the location SDK's listener, dropping null fixes before invoking
     * it.
     */
    public static final class CallbackLocationListener extends BDAbstractLocationListener {
        public final Function1<BDLocation, Unit> onSuccess;

        @SuppressWarnings("unchecked")
        public CallbackLocationListener(Function1<? super BDLocation, Unit> onSuccess) {
            super();
            // Any function accepting a supertype of BDLocation can take a BDLocation, so the
            // stored narrower type is used only for that argument.
            this.onSuccess = (Function1<BDLocation, Unit>) onSuccess;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                onSuccess.invoke(location);
            }
        }
    }
}
