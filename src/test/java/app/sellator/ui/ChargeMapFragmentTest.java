/*
 * Robolectric tests cover the drawer home fragment and the screens it opens, using the same local
 * StationServer and fixed location properties as the tab test. The host and the wait helpers are
 * reused from that test. setUp shows the fragment in a container and waits until its first station
 * load sets chargeBeans, so every test starts from loaded data. The tests cover the top-three
 * lists for piles, price and distance, and a fix that arrives after the stations. They also cover
 * search results and an empty search, saving and removing a favourite through ChargeStorage, and
 * the knowledge, car type and hot rank screens.
 */
package app.sellator.ui;

import static app.sellator.ui.ChargeMapFragment2Test.idle;
import static app.sellator.ui.ChargeMapFragment2Test.text;
import static app.sellator.ui.ChargeMapFragment2Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.cdandroid.cqaccts.R;

import org.brilaria.template.chargingmaps.SearchActivity;
import org.brilaria.template.chargingmaps.bean.ChargeBean;
import org.brilaria.template.chargingmaps.save.ChargeInfoActivity;
import org.brilaria.template.chargingmaps.save.ChargeSaveActivity;
import org.brilaria.template.chargingmaps.ui.ChargeKnowledgeActivity;
import org.brilaria.template.chargingmaps.ui.HotCarRankActivity;
import org.brilaria.template.chargingmaps.ui.NewEnergyCarTypesActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.charging.map.ChargeListAdapter2;
import app.charging.map.ChargeStorage;
import app.charging.map.SearchHelper;
import charging.server.StationServer;

/** The drawer home (ChargeMapFragment) and the screens it opens: search, station detail, saved stations, static lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargeMapFragmentTest {

    private StationServer server;
    private ActivityController<AppCompatActivity> host;
    private ChargeMapFragment fragment;

    @Before
    public void startServerAndHome() throws Exception {
        // The server starts on a free port, and its address is set under SearchHelper's property
        // key.
        server = new StationServer(StationServer.DATA);
        System.setProperty(SearchHelper.SERVER_PROPERTY, server.start(0));
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.9042,116.4074,北京");
        // lastLocation is static. Clearing it makes each test's nearest tab wait for a fix of its
        // own instead of reusing the previous test's.
        ChargeMapFragment.lastLocation = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // DrawerActivity's main content: the fragment in a container, privacy agreed
        fragment = new ChargeMapFragment(() -> true, () -> { });
        host = ChargeMapFragment2Test.hostInContainer(fragment);
        // A non-null chargeBeans marks that the first search has answered.
        waitFor(() -> fragment.chargeBeans != null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SearchHelper.SERVER_PROPERTY);
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    /** The three tabs each show three of the city's stations: most piles, cheapest priced, nearest after a fix. */
    @Test
    public void tabsShowTheTopThreeStations() {
        assertEquals(View.GONE, fragment.getBinding().get().loadStateText.getVisibility());
        // The default tab holds three stations ordered by pile count: 20, then 12, then 10.
        assertEquals(List.of(20, 12, 10), fragment.chargeAdapter.getData().stream().map(ChargeBean::getQuantity).toList());

        fragment.getBinding().get().rbPrice.performClick();
        idle();
        // The price tab shows the three cheapest stations that have a price, cheapest first.
        assertEquals(List.of("朝阳公园南门充电站", "丰台科技园充电站", "东城公交场站充电站"), companies(fragment.chargeAdapter.getData()));

        fragment.getBinding().get().rbNearest.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the fix and for the three nearest rows together, then checks that
        // their distances do not decrease.
        waitFor(() -> ChargeMapFragment.lastLocation != null && fragment.chargeAdapter.getData().size() == 3);
        List<ChargeBean> nearest = fragment.chargeAdapter.getData();
        assertEquals("西城金融街地下停车场充电站", nearest.get(0).getCompany());
        assertTrue(nearest.get(0).getDistance() <= nearest.get(1).getDistance()
                && nearest.get(1).getDistance() <= nearest.get(2).getDistance());
    }

    /** Stations that come while the nearest tab waits for its first fix are sorted by distance once it comes. */
    @Test
    public void theNearestTabIsSortedWhenTheFixComesAfterTheStations() {
        // With the location property cleared, the nearest tab is chosen and its stations load
        // before any fix can arrive.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        fragment.getBinding().get().rbNearest.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        fragment.searchPoiInCity();
        // The three stations held for the nearest tab are present, still without a fix.
        waitFor(() -> fragment.distanceList.size() == 3);

        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.9042,116.4074,北京");
        // With the property set again, startLocating yields a fix. After the looper is drained,
        // the list is re-sorted with the nearest station first.
        fragment.startLocating();
        waitFor(() -> ChargeMapFragment.lastLocation != null);
        idle();
        assertEquals("西城金融街地下停车场充电站", fragment.chargeAdapter.getData().get(0).getCompany());
    }

    /** The search bar opens the search; a typed city finds its stations, one without stations gives an empty list. */
    @Test
    public void searchFindsStationsAndAnEmptyResultShowsNone() {
        SearchActivity search = openSearch();
        // The search opens with the start city's 5 stations.
        assertEquals(5, search.mAdapter.getData().size());

        search("上海", search);
        assertEquals(4, search.mAdapter.getData().size());
        for (ChargeBean bean : search.mAdapter.getData()) {
            assertTrue(bean.getAddress().startsWith("上海市"));
        }

        search("成都", search);
        // A city without stations gives an empty result list. Showing the results still makes
        // their area visible, with no rows.
        assertTrue(search.mAdapter.getData().isEmpty());
        search.findViewById(R.id.tv_show_result).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_result).getVisibility());
        assertEquals(0, layout(search.findViewById(R.id.rv_charge)).getChildCount());
    }

    /** A result opens its detail; the favourite puts it in the saved list and takes it out again. */
    @Test
    public void favouriteToggleAddsAndRemovesTheSavedStation() {
        SearchActivity search = openSearch();
        search.findViewById(R.id.tv_show_result).performClick();
        // The list is laid out first so that row 0 exists to be clicked.
        layout(search.findViewById(R.id.rv_charge)).getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ChargeInfoActivity.class.getName(), detail.getComponent().getClassName());
        ChargeInfoActivity info = Robolectric.buildActivity(ChargeInfoActivity.class, detail).setup().get();
        ChargeBean station = info.chargeBean;
        assertEquals(station.getCompany(), text(info, R.id.info_company));

        info.findViewById(R.id.info_favorite).performClick();
        // A new ChargeStorage sees the station, so the favourite was stored, not only marked on
        // the detail screen.
        assertTrue(new ChargeStorage(info).isSaved(station));
        // The saved-stations screen lists exactly this one station.
        assertEquals(List.of(station.getCompany()), companies(savedStations()));

        // A second click on the same favourite removes the station from storage and from the saved
        // list.
        info.findViewById(R.id.info_favorite).performClick();
        assertFalse(new ChargeStorage(info).isSaved(station));
        assertTrue(savedStations().isEmpty());
    }

    /** The knowledge entry lists its nine tips; car types and the hot-car rank open with their lists. */
    @Test
    public void entriesOpenKnowledgeCarTypesAndHotRank() {
        Activity knowledge = open(fragment.getBinding().get().knowledgeEntry, ChargeKnowledgeActivity.class);
        RecyclerView tips = layout(knowledge.findViewById(R.id.knowledge_list));
        assertEquals(9, tips.getAdapter().getItemCount());
        // The first tip starts with its number 1, followed by its text.
        assertTrue(((TextView) tips.getChildAt(0).findViewById(R.id.item_text)).getText().toString().startsWith("1 请勿"));

        Activity carTypes = open(fragment.getBinding().get().carTypesEntry, NewEnergyCarTypesActivity.class);
        // The car types list is counted by its laid-out rows. The hot rank list is counted by its
        // adapter alone, with no layout.
        assertEquals(4, layout(carTypes.findViewById(R.id.knowledge_list)).getChildCount());
        Activity hotRank = open(fragment.getBinding().get().hotRankEntry, HotCarRankActivity.class);
        assertEquals(12, ((RecyclerView) hotRank.findViewById(R.id.knowledge_list)).getAdapter().getItemCount());
    }

    private SearchActivity openSearch() {
        fragment.getBinding().get().searchBar.performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        return search;
    }

    private static void search(String city, SearchActivity search) {
        ((EditText) search.findViewById(R.id.et_search)).setText(city);
        search.findViewById(R.id.tv_search).performClick();
        // The search shows a loading dialog at once, and the helper waits until it closes. It then
        // drains the looper so the results reach the adapter.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        idle();
    }

    private Activity open(View entry, Class<? extends Activity> screen) {
        entry.performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<ChargeBean> savedStations() {
        // A new saved-stations screen is built on each call, so it reads what is in storage at
        // that moment.
        ChargeSaveActivity saved = Robolectric.buildActivity(ChargeSaveActivity.class).setup().get();
        return ((ChargeListAdapter2) ((RecyclerView) saved.findViewById(R.id.saved_list)).getAdapter()).getData();
    }

    private static List<String> companies(List<ChargeBean> beans) {
        return beans.stream().map(ChargeBean::getCompany).toList();
    }

    private static RecyclerView layout(RecyclerView list) {
        // EXACTLY at 1080 by 1920 gives the RecyclerView a real size, so its adapter's rows are
        // created as child views that the tests can count and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
