/*
 * Robolectric tests cover the charging-map tab, run against a local StationServer started on a
 * free port. The server's address is set under SearchHelper's property key, and a fixed fix is set
 * under LocationClient's. The fragment is shown in a plain activity container by hostInContainer.
 * Stations arrive from a worker thread, so each check first polls with waitFor, which drains the
 * main looper between short real-time sleeps. The tests cover loading the start city, sorting by
 * price and by distance, a marker opening the side panel, changing city with the picker, and a
 * station without coordinates. Afterwards the server is stopped, the properties are cleared and
 * the fragment's statics are reset.
 */
package app.sellator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.baidu.location.LocationClient;
import com.cdandroid.cqaccts.R;

import org.brilaria.template.chargingmaps.SelectCityActivity;
import org.brilaria.template.chargingmaps.SideChargeInfoActivity;
import org.brilaria.template.chargingmaps.bean.ChargeBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.charging.map.PriceFormatter;
import app.charging.map.SearchHelper;
import charging.server.StationServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargeMapFragment2Test {

    private StationServer server;
    private ActivityController<AppCompatActivity> host;
    private ChargeMapFragment2 fragment;

    @Before
    public void startServerAndTab() throws Exception {
        // DATA is the default station set that every test in this class starts with.
        server = new StationServer(StationServer.DATA);
        // Port 0 lets the system choose a free port. The string returned by start becomes the
        // property value.
        System.setProperty(SearchHelper.SERVER_PROPERTY, server.start(0));
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.9042,116.4074,北京");
        // Coarse location is granted in advance, so asking for the permission after the
        // explanation dialog succeeds without a prompt.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // the first tab as TabsActivity shows it: the fragment in the activity's container, privacy agreed
        fragment = new ChargeMapFragment2(() -> true);
        host = hostInContainer(fragment);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SearchHelper.SERVER_PROPERTY);
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        // the tab's statics (the fix, the city picked) back to their start values for the next window
        ChargeMapFragment2.setLastLocation(null);
        ChargeMapFragment2.setPendingCityName("");
        ChargeMapFragment2.setResumeRefresh(true);
    }

    /** Stations of the start city on the map and in the list, sorted by price, by distance after a fix, and a marker opening the side panel. */
    @Test
    public void showsCityStationsSortsThemAndOpensTheSidePanel() {
        // The start city has 5 stations in the default data.
        waitFor(() -> list().size() == 5);
        // Each station is drawn as one child view of the map view, so the child count equals the
        // number of markers.
        assertEquals(5, mapView().getChildCount());
        assertFalse(fragment.getBinding().get().tipText.getText().toString().isEmpty());
        for (ChargeBean bean : list()) {
            assertTrue(bean.getAddress().startsWith("北京市"));
        }
        // price order: priced stations cheapest first, the one without a price last
        List<ChargeBean> byPrice = list();
        // The first four stations have a price and must be in ascending order. The fifth has none,
        // so it parses to 0.0 and comes last.
        for (int i = 1; i < 4; i++) {
            assertTrue(price(byPrice.get(i - 1)) <= price(byPrice.get(i)));
        }
        assertEquals(0.0, price(byPrice.get(4)), 0.0);

        // distance: the explanation dialog, then the permission, one fix and the nearest first
        fragment.getBinding().get().distanceButton.performClick();
        // The distance button first shows an explanation dialog. Its positive button continues to
        // the permission and the fix.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits both for the fix to be stored and for distances to be filled into the
        // list.
        waitFor(() -> ChargeMapFragment2.getLastLocation() != null && list().get(0).getDistance() != null);
        List<ChargeBean> byDistance = list();
        for (int i = 1; i < byDistance.size(); i++) {
            assertTrue(byDistance.get(i - 1).getDistance() <= byDistance.get(i).getDistance());
        }
        assertEquals("西城金融街地下停车场充电站", byDistance.get(0).getCompany());
        // From the fixed fix, the nearest station is about 4288 m away. The test compares only the
        // whole metres.
        assertEquals(4288, (int) byDistance.get(0).getDistance());

        // Switching back to price order leaves the priceless station last again.
        fragment.getBinding().get().priceButton.performClick();
        idle();
        assertEquals(0.0, price(list().get(4)), 0.0);
        assertTrue(price(list().get(0)) > 0.0);

        // a marker opens the side panel with its station
        mapView().getChildAt(0).performClick();
        // A marker click starts the side panel with the station as a parcelable extra. The panel
        // is then built from that same intent.
        Intent panel = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SideChargeInfoActivity.class.getName(), panel.getComponent().getClassName());
        ChargeBean bean = panel.getParcelableExtra("chargeBean");
        SideChargeInfoActivity side = Robolectric.buildActivity(SideChargeInfoActivity.class, panel).setup().get();
        assertEquals(bean.getCompany(), text(side, R.id.side_company));
        assertEquals(bean.getQuantity() + "个", text(side, R.id.side_quantity));
        assertEquals(PriceFormatter.Companion.formatPrice(bean.getElectricizePrice()), text(side, R.id.side_price));
        // Distance is shown either as whole metres, such as "850 m", or as kilometres with one
        // decimal, such as "4.3 km".
        assertTrue(text(side, R.id.side_distance).matches("\\d+ m|\\d+\\.\\d km"));
    }

    /** The city picker changes the city and the tab reloads; a city without stations leaves list and map empty. */
    @Test
    public void cityChoiceReloadsAndAnEmptyCityShowsNothing() {
        waitFor(() -> list().size() == 5);

        chooseCity("上海");
        assertEquals("上海", fragment.getBinding().get().cityText.getText().toString());
        // The 4 stations of the new city replace the old list, and the map's markers follow.
        waitFor(() -> list().size() == 4 && list().get(0).getAddress().startsWith("上海市"));
        assertEquals(4, mapView().getChildCount());

        chooseCity("西安");
        waitFor(() -> list().isEmpty());
        assertEquals(0, mapView().getChildCount());
        // With no stations, the list container turns INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fragment.getBinding().get().listContainer.getVisibility());
    }

    /** A station without coordinates gets no marker; the stations after it still get theirs. */
    @Test
    public void aStationWithoutCoordinatesLeavesTheOtherMarkersOnTheMap() throws Exception {
        File data = File.createTempFile("stations", ".json");
        data.deleteOnExit();
        // The station without coordinates comes first, so the test shows that a skipped marker
        // does not stop the loop over the stations after it.
        Files.write(data.toPath(), ("{\"北京\": [{\"company\": \"无坐标\", \"electricizePrice\": \"电费0.50元/度\"},"
                + "{\"company\": \"有坐标\", \"electricizePrice\": \"电费0.90元/度\", \"lat\": 39.93, \"lng\": 116.47}]}")
                .getBytes(StandardCharsets.UTF_8));
        StationServer other = new StationServer(data);
        // This test points the property at a second server. The finally block stops that server,
        // and @After still stops the first one and clears the property.
        System.setProperty(SearchHelper.SERVER_PROPERTY, other.start(0));
        try {
            ChargeMapFragment2 tab = new ChargeMapFragment2(() -> true);
            hostInContainer(tab);
            // This polls the new tab's adapter, because list() reads the fragment built in setUp.
            waitFor(() -> tab.adapter.getData().size() == 2);
            assertEquals("无坐标", tab.adapter.getData().get(0).getCompany());
            idle();
            // Both stations are listed, but only the one with coordinates gets a marker.
            assertEquals(1, tab.getBinding().get().mapView.getChildCount());
        } finally {
            other.stop();
        }
    }

    private void chooseCity(String city) {
        fragment.getBinding().get().cityText.performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), intent.getComponent().getClassName());
        // The host is paused while the picker is in front and resumed after the click. The city is
        // then shown on the tab and a reload follows.
        host.pause();
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        RecyclerView cities = picker.findViewById(R.id.rv_city);
        // measure(0, 0) passes the UNSPECIFIED mode. Layout at 1080 by 1920 then creates only the
        // rows that fit, so the city must be among them.
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 1920);
        View cell = null;
        // The loop scans every row, so a later match would replace an earlier one. The
        // assertNotNull after it fails if the city was not laid out at all.
        for (int i = 0; i < cities.getChildCount(); i++) {
            if (city.equals(((TextView) cities.getChildAt(i)).getText().toString())) {
                cell = cities.getChildAt(i);
            }
        }
        assertNotNull(cell);
        cell.performClick();
        // A click on a city finishes the picker.
        assertTrue(picker.isFinishing());
        host.resume();
    }

    private List<ChargeBean> list() {
        return fragment.adapter.getData();
    }

    private com.baidu.mapapi.map.MapView mapView() {
        return fragment.getBinding().get().mapView;
    }

    private static double price(ChargeBean bean) {
        // The price text is parsed into a number, and a station without a price gives 0.0.
        return PriceFormatter.Companion.parsePrice(bean.getElectricizePrice());
    }

    /** A plain activity showing the fragment in its container, as the charging windows show their tabs. */
    static ActivityController<AppCompatActivity> hostInContainer(Fragment fragment) {
        // setup() resumes the activity before the container is set as its content. commitNow
        // attaches the fragment at once, so its views exist as soon as this returns.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FrameLayout container = new FrameLayout(host.get());
        container.setId(R.id.fragment_container);
        host.get().setContentView(container);
        host.get().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        return host;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The search runs on a worker thread and answers on the main thread. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall time. Each round drains the looper first, so a
        // condition that is already true returns without sleeping. Otherwise the assertion fails
        // once time runs out.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The 20 ms sleep gives the worker thread time to answer before the next drain. An
                // interrupt becomes an AssertionError.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
