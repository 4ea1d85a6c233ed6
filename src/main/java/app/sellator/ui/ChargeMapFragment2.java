/*
 * Shows charging stations for a city as markers on a Baidu map and in a two-column list that can
 * be sorted by price or by distance. On resume, loadChargeData clears the map and asks
 * SearchHelper for the current city. ChargeListCallback then parses the JSON with Gson, computes
 * distances from the static lastLocation, posts a sort message to the main-thread handler, and
 * adds one marker per bean that has coordinates. Sorting by distance first goes through a one-time
 * explanation dialog (remembered in preferences under "isShown") and an XXPermissions request. A
 * LocationClient then starts, and its callback stores lastLocation and re-sorts. lastLocation,
 * resumeRefresh and pendingCityName are static, so they outlive any single fragment instance and
 * can be changed through the public static setters.
 */
package app.sellator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.didiglobal.booster.instrument.ShadowToast;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

import org.json.JSONArray;
import org.brilaria.template.chargingmaps.SelectCityActivity;
import org.brilaria.template.chargingmaps.SideChargeInfoActivity;
import org.brilaria.template.chargingmaps.bean.ChargeBean;

import com.chargemaps.res.values.Colors;
import com.chargemaps.res.values.Drawables;
import com.chargemaps.res.values.Layouts;
import com.chargemaps.res.values.StringArrays;
import com.chargemaps.res.values.ViewIds;

import app.charging.map.ChargeListAdapter;
import app.charging.map.ChargeMapBinding;
import app.charging.map.DistanceComparator;
import app.charging.map.MapUtilsKt;
import app.charging.map.PriceComparator;
import app.charging.map.PriceFormatter;
import app.charging.map.SearchHelper;
import app.sellator.ui.base.BaseBindingFragment;
import shared.charging.map.ui.ChargeCondition;

public final class ChargeMapFragment2 extends BaseBindingFragment<ChargeMapBinding> implements
        RadioGroup.OnCheckedChangeListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener, BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener {

    /**
     * Last fix delivered by the location client. It is read by calculateDistances and by the
     * distance sort; while it is null, distances are not recomputed and the distance sort shows a
     * failure toast.
     */
    public static BDLocation lastLocation;
    /**
     * When false, onResume forwards to the map but skips reloading data. onMarkerClick sets it to
     * false and onSelectCityClick sets it back to true.
     */
    public static boolean resumeRefresh = true;
    /**
     * City applied by onResume when it is non-empty and differs from cityName. It is never cleared
     * here, so it is re-checked on every refreshing resume.
     */
    public static String pendingCityName = "";
    public static final Companion Companion = new Companion();

    public BaiduMap baiduMap;
    public int screenHeight;
    public AlertDialog permissionDialog;
    public ChargeListAdapter adapter;
    public int itemWidth;
    public ViewGroup.LayoutParams layoutParams;
    public PoiSearch poiSearch;
    private LocationClient locationClient;
    public ChargeCondition privacyChecker;
    /**
     * Sort order re-applied after each data load: 1 means price (set by message 2) and 2 means
     * distance (set by message 1), so the initial value sorts by price.
     */
    public int sortMode = 1;
    /**
     * Replaced wholesale by each parsed search result and emptied by clearMarkers.
     * showChargeMarker reads beans from it by index.
     */
    public ArrayList<ChargeBean> chargeBeans = new ArrayList<>();
    /**
     * City sent to the search. It changes when a location fix arrives or a pending city is
     * applied, and only a later loadChargeData uses the new value.
     */
    public String cityName = "北京";
    public final Lazy defaultLocation = LazyKt.lazy(DefaultLocationProvider.INSTANCE);
    /**
     * Kotlin lazy caches whatever the first call returns, so if the fragment has no context at
     * that moment, null is kept for this instance's lifetime.
     */
    public final Lazy preferencesLazy = LazyKt.lazy(new SharedPreferencesProvider());
    public final Lazy markerIconLazy = LazyKt.lazy(MarkerIconFactory.INSTANCE);

    {
        // the selected-marker icon is created lazily but never read
        LazyKt.lazy(SelectedMarkerIconFactory.INSTANCE);
    }

    // what == 1 sorts the list by distance, what == 2 by price (priced stations first)
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null message leaves what as null, and a null what falls through both checks to the
            // early return.
            Integer what = msg == null ? null : msg.what;
            // 4 is View.INVISIBLE. It becomes 0 (View.VISIBLE) when there is at least one bean,
            // and it is applied to the list container at the end.
            int i10 = 4;
            ViewGroup listContainer;
            if (what == null || what.intValue() != 1) {
                if (what == null || what.intValue() != 2) {
                    return;
                }
                // Remembers price mode so that ChargeListCallback sorts the next load by price
                // again.
                sortMode = 1;
                ChargeListAdapter adapter2 = ChargeMapFragment2.this.adapter;
                if (adapter2 == null) {
                    return;
                }
                ArrayList<ChargeBean> mChargeMapsBeanList = chargeBeans;
                ArrayList<ChargeBean> sortedBeans;
                // chargeBeans is null only if Gson returned null for the payload; the adapter then
                // gets an empty list.
                if (mChargeMapsBeanList == null) {
                    sortedBeans = new ArrayList<>();
                } else {
                    // Sorts chargeBeans in place first, then builds a separate list for the
                    // adapter.
                    Collections.sort(mChargeMapsBeanList, new PriceComparator());
                    sortedBeans = new ArrayList<>();
                    ArrayList<ChargeBean> unpriced = new ArrayList<>();
                    // Stable partition by parsed price. For a sorted order [A price 0, B price
                    // 1.5, C price 2.0], the result is [B, C, A]: priced beans keep their order
                    // and unpriced ones go after them.
                    for (ChargeBean bean : mChargeMapsBeanList) {
                        if (PriceFormatter.Companion.parsePrice(bean.getElectricizePrice()) > 0.0d) {
                            sortedBeans.add(bean);
                            continue;
                        }
                        unpriced.add(bean);
                    }
                    sortedBeans.addAll(unpriced);
                }
                adapter2.setData$com_github_CymChad_brvah(sortedBeans);
                adapter2.notifyDataSetChanged();
                listContainer = getBinding().get().listContainer;
                if (!chargeBeans.isEmpty()) {
                    i10 = 0;
                }
            } else {
                // Remembers distance mode so that ChargeListCallback sorts the next load by
                // distance again.
                sortMode = 2;
                ChargeListAdapter adapter = ChargeMapFragment2.this.adapter;
                if (adapter == null) {
                    return;
                }
                // The sort still runs without a fix and uses whatever distances the beans already
                // hold; the toast only warns the user.
                if (getLastLocation() == null) {
                    ShadowToast.show(Toast.makeText(ChargeMapFragment2.this.requireContext(), "定位失败，无法按距离排序", Toast.LENGTH_SHORT));
                }
                ArrayList<ChargeBean> beans = chargeBeans;
                Collections.sort(beans, new DistanceComparator());
                // Unlike the price branch, the adapter receives chargeBeans itself rather than a
                // new list.
                adapter.setData$com_github_CymChad_brvah(beans);
                adapter.notifyDataSetChanged();
                listContainer = getBinding().get().listContainer;
                if (!chargeBeans.isEmpty()) {
                    i10 = 0;
                }
            }
            listContainer.setVisibility(i10);
        }
    };

    /**
     * Passes a null checker, which makes both Baidu privacy-agreement calls report false.
     */
    public ChargeMapFragment2() {
        this(null);
    }

    /**
     * The checker decides the privacy-agreement flag given to the map SDK in createBinding and to
     * the location SDK in startLocation.
     */
    public ChargeMapFragment2(ChargeCondition privacyChecker) {
        this.privacyChecker = privacyChecker;
    }

    public static void setLastLocation(BDLocation location) {
        lastLocation = location;
    }

    public static BDLocation getLastLocation() {
        return lastLocation;
    }

    public static void setPendingCityName(String name) {
        pendingCityName = name;
    }

    public static void setResumeRefresh(boolean refresh) {
        resumeRefresh = refresh;
    }

    public static void onInfoWindowClick() {
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public ChargeMapBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Context context = getContext();
        Context appContext = context == null ? null : context.getApplicationContext();
        ChargeCondition checker = this.privacyChecker;
        // The privacy agreement must be set before SDKInitializer.initialize runs. Both calls use
        // the application context, or null when the fragment is detached.
        SDKInitializer.setAgreePrivacy(appContext, checker == null ? false : checker.isAllowed());
        try {
            Context currentContext = getContext();
            // Initialisation failures are swallowed, so the layout is still inflated even when the
            // SDK did not start.
            SDKInitializer.initialize(currentContext == null ? null : currentContext.getApplicationContext());
        } catch (BaiduMapSDKException e) {
            // ignored
        }
        // Inflated without a parent; the binding's root is this view.
        View view = inflater.inflate(Layouts.fragmentChargeMap, null, false);
        // bind every required view of the inflated layout
        int id = ViewIds.listLayout;
        // Each lookup first stores its id, so when a view is missing, id names the first one not
        // found and nesting stops there.
        ConstraintLayout listLayout = (ConstraintLayout) view.findViewById(id);
        if (listLayout != null) {
            id = ViewIds.chargeList;
            RecyclerView chargeList = (RecyclerView) view.findViewById(id);
            if (chargeList != null) {
                id = ViewIds.dividerView;
                View dividerView = view.findViewById(id);
                if (dividerView != null) {
                    id = ViewIds.mapView;
                    MapView mapView = (MapView) view.findViewById(id);
                    if (mapView != null) {
                        id = ViewIds.distanceButton;
                        RadioButton distanceButton = (RadioButton) view.findViewById(id);
                        if (distanceButton != null) {
                            id = ViewIds.priceButton;
                            RadioButton priceButton = (RadioButton) view.findViewById(id);
                            if (priceButton != null) {
                                id = ViewIds.sortGroup;
                                RadioGroup sortGroup = (RadioGroup) view.findViewById(id);
                                if (sortGroup != null) {
                                    id = ViewIds.cityText;
                                    AppCompatTextView cityText = (AppCompatTextView) view.findViewById(id);
                                    if (cityText != null) {
                                        id = ViewIds.expandButton;
                                        AppCompatImageView expandButton = (AppCompatImageView) view.findViewById(id);
                                        if (expandButton != null) {
                                            id = ViewIds.tipText;
                                            AppCompatTextView tipText = (AppCompatTextView) view.findViewById(id);
                                            if (tipText != null) {
                                                id = ViewIds.headerLayout;
                                                ConstraintLayout headerLayout = (ConstraintLayout) view.findViewById(id);
                                                if (headerLayout != null) {
                                                    id = ViewIds.titleText;
                                                    AppCompatTextView titleText = (AppCompatTextView) view.findViewById(id);
                                                    if (titleText != null) {
                                                        return new ChargeMapBinding((ConstraintLayout) view, listLayout, chargeList,
                                                                dividerView, mapView, distanceButton, priceButton, sortGroup, cityText,
                                                                expandButton, tipText, headerLayout, titleText);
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
        // Reached only when a lookup returned null. The message carries the resource name of that
        // view's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingCreated(ChargeMapBinding binding, Bundle savedInstanceState) {
        // Views are wired on every binding. POI search and map setup are gated on the search URL,
        // and getSearchUrl returns a fixed non-empty string, so they also run.
        setupViews(binding);
        String searchUrl = getSearchUrl();
        if (!TextUtils.isEmpty(searchUrl)) {
            SearchHelper.INSTANCE.init();
            this.poiSearch = PoiSearch.newInstance();
            PoiSearch poiSearch = this.poiSearch;
            if (poiSearch != null) {
                poiSearch.setOnGetPoiSearchResultListener(this);
            }
            this.initMap();
        }
    }

    public final void setupViews(ChargeMapBinding binding) {
        AppCompatTextView tvCity = binding.cityText;
        int startOfThePile = Drawables.arrowDown;
        tvCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, startOfThePile, 0);
        binding.sortGroup.setOnCheckedChangeListener(this);

        binding.expandButton.setOnClickListener(v -> toggleExpanded(binding));
        String[] stringArray1 = getResources().getStringArray(StringArrays.tips);
        // Picks a random tip. An empty tips array would make nextInt throw, because its bound must
        // be positive.
        binding.tipText.setText(stringArray1[Random.Default.nextInt(stringArray1.length)]);
        ChargeListAdapter listAdapter = new ChargeListAdapter();
        binding.chargeList.setAdapter(listAdapter);
        this.adapter = listAdapter;
        adapter = listAdapter;
        // Two columns per row.
        binding.chargeList.setLayoutManager(new GridLayoutManager(this.requireContext(), 2));
        binding.cityText.setOnClickListener(v -> onSelectCityClick(this, v));
        // "window" is the WINDOW_SERVICE name. The height captured here sets the expanded list
        // height in toggleExpanded.
        Display display = ((WindowManager) requireContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        // Width applied to the list container in both states of toggleExpanded.
        this.itemWidth = MapUtilsKt.screenWidth(this.requireContext());
    }

    /**
     * Flips the expand button's selected state, then resizes the list container. Expanded hides
     * the header and city text and uses 80 percent of screenHeight (2000 px gives 1600). Collapsed
     * shows them again and uses 200 dp.
     */
    public final void toggleExpanded(ChargeMapBinding binding) {
        ImageView expandButton = binding.expandButton;
        expandButton.setSelected(!expandButton.isSelected());
        ViewGroup.LayoutParams currentParams;
        int height;
        if (binding.expandButton.isSelected()) {
            binding.headerView.setVisibility(View.GONE);
            binding.cityText.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = binding.listContainer.getLayoutParams();
            this.layoutParams = params;
            if (params != null) {
                params.width = itemWidth;
            }
            currentParams = this.layoutParams;
            if (currentParams != null) {
                height = (int) (screenHeight * 0.8);
                currentParams.height = height;
            }
        } else {
            binding.headerView.setVisibility(View.VISIBLE);
            binding.cityText.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = binding.listContainer.getLayoutParams();
            this.layoutParams = params;
            if (params != null) {
                params.width = itemWidth;
            }
            currentParams = this.layoutParams;
            if (currentParams != null) {
                Context context = requireContext();
                // Unit 1 is COMPLEX_UNIT_DIP, so at density 3.0 this gives 600 px.
                height = (int) TypedValue.applyDimension(1, 200.0F, context.getResources().getDisplayMetrics());
                currentParams.height = height;
            }
        }
        // The same params object is stored in the layoutParams field and re-applied so the new
        // size takes effect.
        binding.listContainer.setLayoutParams(this.layoutParams);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Ids other than the two sort buttons are ignored.
        if (id == ViewIds.distanceButton) {
            getBinding().get().distanceButton.setTypeface(Typeface.DEFAULT_BOLD);
            getBinding().get().priceButton.setTypeface(Typeface.DEFAULT);
            getBinding().get().distanceButton.setTextSize(14.0F);
            getBinding().get().priceButton.setTextSize(12.0F);
            // Does not sort directly. The distance sort happens only after a location fix arrives,
            // so with permission refused the user only sees a toast.
            this.checkLocationPermission();
        } else if (id == ViewIds.priceButton) {
            getBinding().get().priceButton.setTypeface(Typeface.DEFAULT_BOLD);
            getBinding().get().distanceButton.setTypeface(Typeface.DEFAULT);
            getBinding().get().priceButton.setTextSize(14.0F);
            getBinding().get().distanceButton.setTextSize(12.0F);
            // Posts message 2 to the handler.
            this.sortByPrice();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (getBinding().isPresent()) {
            LatLng latLng = marker == null ? null : marker.getPosition();
            Bundle extraInfo = marker == null ? null : marker.getExtraInfo();
            if (latLng != null && extraInfo != null) {
                // The "BEAN" parcelable is the one addMarker placed in the marker's extra info.
                // Anything that is not a ChargeBean is sent as a null extra.
                Parcelable extraObject = extraInfo.getParcelable("BEAN");
                ChargeBean chargeBean = extraObject instanceof ChargeBean ? (ChargeBean) extraObject : null;
                // Stops the next onResume, when the user returns from the detail screen, from
                // reloading and clearing the map.
                resumeRefresh = false;
                Context context = this.requireContext();
                Intent intent = new Intent(context, SideChargeInfoActivity.class);
                intent.putExtra("chargeBean", chargeBean);
                context.startActivity(intent);
            }
        }
        // Always true, so the map's default marker handling never runs, even when nothing was
        // opened.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getBinding().isPresent()) {
            // The map view gets its lifecycle call even when no reload follows.
            getBinding().get().mapView.onResume();
            if (!resumeRefresh) {
                return;
            }
            boolean hasPendingCity = pendingCityName.length() > 0;
            // Only a non-empty pending city that differs from the current one updates cityName and
            // the city label.
            if (hasPendingCity && !Intrinsics.areEqual(cityName, pendingCityName)) {
                cityName = pendingCityName;
                getBinding().get().cityText.setText(cityName);
            }
            // Reloads for the current city even when the city did not change.
            loadChargeData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getBinding().isPresent()) {
            getBinding().get().mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getBinding().isPresent()) {
            // Map and POI search are torn down with the view, while the binding is still
            // available.
            getBinding().get().mapView.onDestroy();
        }
        PoiSearch poiSearch = this.poiSearch;
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        // Stops and forgets the client so that a later startLocation builds a fresh one.
        if (this.locationClient != null) {
            this.locationClient.stop();
            this.locationClient = null;
        }
    }

    public final double[] getDefaultLocation() {
        return (double[]) defaultLocation.getValue();
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) preferencesLazy.getValue();
    }

    public final BitmapDescriptor getMarkerIcon() {
        return (BitmapDescriptor) markerIconLazy.getValue();
    }

    public final void checkLocationPermission() {
        SharedPreferences preferences = this.getPreferences();
        // A missing preferences object counts as not shown. The dialog then appears on every tap,
        // because the flag cannot be saved.
        boolean isShown = preferences == null ? false : preferences.getBoolean("isShown", false);
        if (isShown) {
            // After the first dialog, later taps never request again: they either locate or show
            // the failure toast.
            boolean granted = XXPermissions.isGranted(getContext(), "android.permission.ACCESS_COARSE_LOCATION");
            if (granted) {
                this.startLocation();
            } else {
                this.showAuthFailedToast();
            }
        } else {
            Activity activity = this.getActivity();
            if (activity != null) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // Not cancelable, so the user must choose. Agree requests the permission,
                        // and refuse only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("提示")
                                .setMessage("获取充电桩信息需要您授予定位权限，否则无法正常使用该功能！")
                                .setPositiveButton("同意", (dialogInterface, which) -> onPermissionDialogAccepted(this, dialogInterface, which))
                                .setNegativeButton("拒绝", (dialogInterface, which) -> onPermissionDialogDeny(this, dialogInterface, which))
                                .setOnCancelListener(dialogInterface -> onPermissionDialogCancel(this, dialogInterface))
                                .setCancelable(false);
                        this.permissionDialog = builder.create();
                        AlertDialog shownDialog = this.permissionDialog;
                        if (shownDialog != null) {
                            shownDialog.show();
                        }

                        // The flag is saved as soon as the dialog is shown, whatever the user
                        // answers. If building or showing throws first, the flag stays unset and
                        // the dialog is tried again on the next tap.
                        SharedPreferences shownPreferences = this.getPreferences();
                        SharedPreferences.Editor editor;
                        if (shownPreferences != null && (editor = shownPreferences.edit()) != null
                                && (editor = editor.putBoolean("isShown", true)) != null) {
                            editor.apply();
                        }
                    } catch (Throwable e) {
                        // ignored
                    }
                }
            }
        }
    }

    public final void dismissPermissionDialog() {
        try {
            AlertDialog localDialog = permissionDialog;
            boolean isShowing = localDialog != null && localDialog.isShowing();
            if (isShowing) {
                AlertDialog dialog = permissionDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    public final void startLocation() {
        boolean failed = false;
        try {
            if (this.getContext() == null) {
                return;
            }
            ChargeCondition checker = this.privacyChecker;
            // Baidu's location SDK needs the privacy flag set before a LocationClient is
            // constructed.
            LocationClient.setAgreePrivacy(checker == null ? false : checker.isAllowed());
            // Stops any previous client so only one delivers fixes.
            if (this.locationClient != null) {
                this.locationClient.stop();
            }
            LocationClient client = new LocationClient(this.getContext());
            this.locationClient = client;
            LocationClientOption option = new LocationClientOption();
            client.registerLocationListener(new LocationCallback(new LocationSuccessHandler()));
            // Battery-saving mode. The address option is needed for getCity in
            // LocationSuccessHandler to return a city.
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationDescribe(true);
            client.setLocOption(option);
            client.start();
        } catch (Throwable e) {
            failed = true;
        }
        // Any failure while creating or starting the client becomes a single error toast; a
        // missing context returns without one.
        if (failed) {
            showLocationError();
        }
    }

    public final void loadChargeData() {
        if (!this.getBinding().isPresent()) {
            return;
        }
        // An empty city name skips the search entirely and leaves existing markers in place.
        if (cityName.length() == 0) {
            return;
        }
        // Clears markers and beans before the request, so a failed parse leaves an empty map and
        // list data.
        this.clearMarkers();
        // The JSON array result arrives in ChargeListCallback.
        SearchHelper.INSTANCE.search(this.getSearchUrl(), this.cityName,
                (Function1<? super JSONArray, Unit>) new ChargeListCallback());
    }

    public final void clearMarkers() {
        BaiduMap bm = this.baiduMap;
        if (bm != null) {
            // Removes all overlays, including the markers added by addMarker.
            bm.clear();
        }

        this.chargeBeans.clear();
    }

    /**
     * Adds one marker carrying the bean under "BEAN", which onMarkerClick reads back. Beans
     * without both coordinates, or calls with no context or map, add nothing.
     */
    public final void addMarker(ChargeBean bean, int index) {
        if (this.getContext() == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        Double lat = bean.getLat();
        Double lon = bean.getLng();
        if (lat != null && lon != null) {
            LatLng position = new LatLng(lat.doubleValue(), lon.doubleValue());
            Bundle bundle = new Bundle();
            bundle.putParcelable("BEAN", bean);
            MarkerOptions options = new MarkerOptions().position(position).extraInfo(bundle).icon(this.getMarkerIcon());
            // Only the bean at index 0 gets an info window with its company name.
            if (index == 0) {
                InfoWindow infoWindow = this.createInfoWindow(bean);
                if (infoWindow != null) {
                    options.infoWindow(infoWindow);
                }
            }
            BaiduMap map = this.baiduMap;
            if (map != null) {
                // Hides any open info window before the new overlay is added.
                map.hideInfoWindow();
            }
            BaiduMap currentMap = this.baiduMap;
            Overlay overlay;
            if (currentMap == null) {
                overlay = null;
            } else {
                overlay = currentMap.addOverlay(options);
            }
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
            }
        }
    }

    public final InfoWindow createInfoWindow(ChargeBean bean) {
        if (bean == null) {
            return null;
        }
        Double lat = bean.getLat();
        Double lon = bean.getLng();
        if (lat != null && lon != null) {
            LatLng position = new LatLng(bean.getLat().doubleValue(), bean.getLng().doubleValue());
            // The padding values are raw pixels. Text color and background are applied only when a
            // context is available.
            TextView textView = new TextView(this.getContext());
            textView.setTextSize(14.0F);
            textView.setText(bean.getCompany());
            textView.setPadding(20, 10, 20, 10);
            Context context = getContext();
            if (context != null) {
                textView.setTextColor(ContextCompat.getColor(context, Colors.infoWindowText));
                textView.setBackground(ContextCompat.getDrawable(context, Drawables.infoWindowBackground));
            }
            // The view is rendered to a bitmap, so later changes to textView do not reach the map.
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(textView);
            InfoWindow.OnInfoWindowClickListener listener = ChargeMapFragment2::onInfoWindowClick;
            // The window sits 80 px above the position, and its click listener does nothing.
            return new InfoWindow(descriptor, position, -80, listener);
        }
        return null;
    }

    public final void sortByPrice() {
        // Going through the main-looper handler makes the sort and adapter update run on the main
        // thread, after the current message finishes.
        this.handler.sendEmptyMessage(2);
    }

    public final void sortByDistance() {
        this.handler.sendEmptyMessage(1);
    }

    public final void initMap() {
        if (!this.getBinding().isPresent()) {
            return;
        }
        BaiduMap map = this.getBinding().get().mapView.getMap();
        this.baiduMap = map;
        if (map != null) {
            // Padding in pixels on the left, right and bottom.
            map.setViewPadding(30, 0, 30, 20);
        }

        getBinding().get().mapView.showZoomControls(true);
        // Centres on the default location, index 0 as latitude and 1 as longitude, at zoom 13.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(this.getDefaultLocation()[0], this.getDefaultLocation()[1]), 13.0F);
        BaiduMap currentMap = this.baiduMap;
        if (currentMap != null) {
            currentMap.setMapStatus(update);
        }

        currentMap = this.baiduMap;
        if (currentMap != null) {
            currentMap.setOnMarkerClickListener(this);
        }
    }

    private static void onPermissionDialogAccepted(ChargeMapFragment2 fragment, DialogInterface dialog, int which) {
        // Requests the permission before closing the explanation dialog.
        fragment.requestLocationPermission();
        fragment.dismissPermissionDialog();
    }

    private static void onPermissionDialogDeny(ChargeMapFragment2 fragment, DialogInterface dialog, int which) {
        // Only closes the dialog. "isShown" is already saved, so later distance taps show the
        // failure toast instead.
        fragment.dismissPermissionDialog();
    }

    private static void onPermissionDialogCancel(ChargeMapFragment2 fragment, DialogInterface dialog) {
        fragment.dismissPermissionDialog();
    }

    private static void onSelectCityClick(ChargeMapFragment2 fragment, View view) {
        // Makes the next onResume reload, picking up any city passed back through
        // setPendingCityName.
        resumeRefresh = true;
        Context context = fragment.requireActivity();
        context.startActivity(new Intent(context, SelectCityActivity.class));
    }

    private static void showChargeMarker(ChargeMapFragment2 fragment, LatLng latLng, int i) {
        // The map recentres only for the bean at index 0, and only if that bean has coordinates,
        // since beans without them are never posted.
        if (i == 0) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            BaiduMap map = fragment.baiduMap;
            if (map != null) {
                map.setMapStatus(update);
            }
        }

        // Looks the bean up by index when the runnable runs, so it relies on chargeBeans not
        // having shrunk since the index was posted.
        ChargeBean bean = fragment.chargeBeans.get(i);
        fragment.addMarker(bean, i);
    }

    public final void requestLocationPermission() {
        // Asks only for coarse location, the same permission checkLocationPermission tests.
        XXPermissions request = XXPermissions.with(this);
        request.permission("android.permission.ACCESS_COARSE_LOCATION");
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                ChargeMapFragment2.this.startLocation();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A denial leads to the same toast as a denial found on a later tap.
                OnPermissionCallback.super.onDenied(permissions, never);
                ChargeMapFragment2.this.showAuthFailedToast();
            }
        });
    }

    public final String getSearchUrl() {
        // Endpoint handed to SearchHelper.search; its being non-empty is what enables map setup in
        // onBindingCreated.
        return "https://feedback-api.example/charger/search";
    }

    public final void showLocationError() {
        ShadowToast.show(Toast.makeText(this.getContext(), "定位失败，无法按距离排序", Toast.LENGTH_SHORT));
    }

    public final void showAuthFailedToast() {
        ShadowToast.show(Toast.makeText(this.getContext(), "授权失败，无法按距离排序", Toast.LENGTH_SHORT));
    }

    public final void calculateDistances() {
        // Without a fix no distances change. Beans missing a coordinate keep whatever distance
        // they already had.
        BDLocation location = lastLocation;
        if (location != null) {
            double lat1 = location.getLatitude();
            double lng1 = location.getLongitude();

            for (ChargeBean bean : this.chargeBeans) {
                if (bean.getLat() != null && bean.getLng() != null) {
                    Double lat2 = bean.getLat();
                    Double lng2 = bean.getLng();

                    double radLat1 = MapUtilsKt.toRadians(lat1);
                    double radLat2 = MapUtilsKt.toRadians(lat2.doubleValue());

                    double radLngDiff = MapUtilsKt.toRadians(lng1) - MapUtilsKt.toRadians(lng2.doubleValue());

                    // haversine distance on a sphere with the earth's equatorial radius, in metres
                    double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2.0), 2.0)
                            + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(radLngDiff / 2.0), 2.0)));
                    // Long division truncates to whole metres. An angle of 0.0001 rad gives
                    // 637.8137 m, then 6378137 after rounding, then 637 after dividing by 10000.
                    double finalDistance = Math.round(distance * 6378137.0 * 10000.0) / 10000L;
                    bean.setDistance((int) finalDistance);
                }
            }
        }
    }

    private final class SharedPreferencesProvider extends Lambda implements Function0 {
        SharedPreferencesProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            Context context = ChargeMapFragment2.this.getContext();
            // Mode 0 is MODE_PRIVATE. Returns null when detached, and the lazy then keeps that
            // null.
            return context == null ? null : context.getSharedPreferences("Template_Maps", 0);
        }
    }

    private final class ChargeListCallback extends Lambda implements Function1 {
        ChargeListCallback() {
            super(1);
        }

        public final void onChargeListLoaded(JSONArray jSONArray) {
            try {
                Gson gson = new Gson();
                // For a List type Gson builds an ArrayList, which makes the following cast hold.
                Object parsed = gson.fromJson(jSONArray.toString(), new ChargeListTypeToken().getType());
                chargeBeans = (ArrayList<ChargeBean>) parsed;
                calculateDistances();
                // sortMode 1 means price. Either way the sort only runs later, when the handler
                // processes the posted message.
                if (sortMode == 1) {
                    sortByPrice();
                } else {
                    sortByDistance();
                }
            } catch (Exception e) {
                // ignored
            }
            // Runs even after a parse failure; in that case chargeBeans is the list emptied by
            // clearMarkers, so no markers are posted.
            int size = chargeBeans.size();
            for (int i = 0; i < size; i++) {
                Double lat = chargeBeans.get(i).getLat();
                Double lng = chargeBeans.get(i).getLng();
                if (lat == null || lng == null) {
                    continue;
                }
                LatLng latLng = new LatLng(lat.doubleValue(), lng.doubleValue());
                Activity activity = ChargeMapFragment2.this.getActivity();
                if (activity != null) {
                    int index = i;
                    // One UI-thread runnable per bean with coordinates. The captured index tells
                    // showChargeMarker which bean to add and whether to recentre.
                    activity.runOnUiThread(() -> showChargeMarker(ChargeMapFragment2.this, latLng, index));
                }
            }
        }

        @Override
        public Object invoke(Object o) {
            onChargeListLoaded((JSONArray) o);
            return Unit.INSTANCE;
        }
    }

    private final class LocationSuccessHandler extends Lambda implements Function1 {
        LocationSuccessHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            BDLocation location = (BDLocation) o;
            String city;
            // Falls back to the default city only when the fix has no city, because
            // LocationCallback drops null fixes.
            if (location == null || (city = location.getCity()) == null) {
                city = "北京";
            }
            // Updates the city for the next load only; the label and the data are not refreshed
            // here.
            cityName = city;
            if (location != null) {
                // Only with a live binding is the fix stored and the list re-sorted by distance.
                if (getBinding().isPresent()) {
                    setLastLocation(location);
                    calculateDistances();
                    sortByDistance();
                }
            }
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
    }

    public static final class LocationCallback extends BDAbstractLocationListener {
        public final Function1<BDLocation, Unit> onSuccess;

        public LocationCallback(Function1<? super BDLocation, Unit> onSuccess) {
            super();
            this.onSuccess = (Function1<BDLocation, Unit>) onSuccess;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are dropped here, so onSuccess always receives a location.
            if (location == null) {
                return;
            }
            onSuccess.invoke(location);
        }
    }

}
