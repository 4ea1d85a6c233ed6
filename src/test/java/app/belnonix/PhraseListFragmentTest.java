/*
 * Robolectric tests of the phrase feed fragment that TabModule hands out. They cover the failed
 * offline load and its retry. They also cover the polling driven by handler message 1, which adds
 * phrases from PhraseHelper.mData and stops on pause, on a type-2 TabItem event or when a detail
 * opens, and the detail screen that a tapped phrase starts. setUp resets the module registry entry
 * and PhraseHelper's static fields before every test, so no test depends on another's leftovers.
 * openFeed must run before any test touches the fragment or its views.
 */
package app.belnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cdandroid.cqaccts.R;
import com.weldeza.pharse.bean.PhraseBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.env.AppContext;
import app.module.core.ModuleRegistry;
import app.module.tab.TabItem;
import app.module.tab.TabModule;
import app.resources.impl.ModuleImpl;
import app.reward.TestModules;
import app.ui.PhraseDetailActivity;
import galdaBex.pjq.pqxj.ui.AdSlot;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhraseListFragmentTest {

    private ActivityController<FragmentActivity> controller;
    private PhraseListFragment fragment;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 1, "", true, app.getPackageName(), 0, "");
        // No active network, so the feed's content request fails instead of reaching a server; the
        // retry test relies on this.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Registered before ModuleImpl.init runs, so the registry already holds this AdSlot entry
        // when the modules are set up.
        ModuleRegistry.instance.register(AdSlot.class.getName(), TestModules.noFillAdSlot(new ArrayList<>()));
        new ModuleImpl().init(app);
        // PhraseHelper keeps its list and counters in static fields that outlive a test; they are
        // emptied and zeroed so polling starts again from the first phrase added by the current
        // test.
        PhraseHelper.mData = new ArrayList<>();
        PhraseHelper.extraList = new ArrayList<>();
        PhraseHelper.offset = 0;
        PhraseHelper.refreshCount = 0;
    }

    @After
    public void tearDown() {
        // controller stays null if a test failed before openFeed; the full pause, stop and destroy
        // ends the activity so no fragment outlives its test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the feed tab as the app does: the fragment TabModule hands out, in an activity. */
    private void openFeed() {
        // setup() drives the activity to resumed, commitNow attaches the fragment synchronously,
        // and idling the main looper then runs the work the fragment posted, such as its first
        // load.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = (PhraseListFragment) ModuleRegistry.instance.get(TabModule.class).getFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PhraseBean phrase(String... chars) {
        // Every test phrase gets the same two answers, "A" and "B", which is why the detail later
        // shows "A  B".
        return new PhraseBean(Arrays.asList(chars), Arrays.asList("A", "B"), 0, 1, Arrays.asList(1), 1);
    }

    /**
     * The failure comes from a background request, so this sleeps in real time and idles the main
     * looper each round to let the result reach the UI; after 10 s it returns anyway and the
     * caller's assertion fails.
     */
    private void waitForRetry(View retry) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (retry.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Offline the content request ends in error -3: the retry layout shows, and tapping it requests again. */
    @Test
    public void failedLoadShowsRetryAndRetryRequestsAgain() throws Exception {
        openFeed();
        View retry = controller.get().findViewById(R.id.retry_layout);
        waitForRetry(retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(controller.get().getString(R.string.phrase_list_error), ShadowToast.getTextOfLatestToast());

        // observeForever delivers the current value at once, so the list is cleared right after
        // registering; states.get(0) is then the first state the retry click produced.
        List<PhraseState> states = new ArrayList<>();
        fragment.getViewModel().stateLiveData.observeForever(states::add);
        states.clear();
        // With the toast record cleared, shownToastCount() stays 0 until the retry's own failure
        // shows its toast, which ends the wait loop below.
        ShadowToast.reset();
        retry.performClick();
        // Loading is emitted synchronously by the click, before the looper is idled at all.
        assertTrue(states.get(0) instanceof PhraseState.Loading);
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(states.get(states.size() - 1) instanceof PhraseState.Error);
        assertEquals(controller.get().getString(R.string.phrase_list_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    /** Fetched phrases come in one per reload; pausing or a type-2 TabItem stops the polling. */
    @Test
    public void pollingShowsThePhrasesUntilPausedOrStopped() {
        PhraseHelper.mData.addAll(Arrays.asList(phrase("一", "心", "一", "意"), phrase("马", "到", "成", "功"),
                phrase("画", "龙", "点", "睛"), phrase("守", "株", "待", "兔")));
        openFeed();
        // Right after opening, one phrase shows and message 1 is queued; advancing the looper
        // clock by 10 s delivers the next tick, giving 2.
        assertEquals(1, fragment.adapter.getItemCount());
        assertTrue(fragment.handler.hasMessages(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, fragment.adapter.getItemCount());
        assertTrue(fragment.handler.hasMessages(1));

        // Pausing removes message 1 and resuming does not queue it again, so polling stays off
        // until something sends the message.
        controller.pause();
        assertFalse(fragment.handler.hasMessages(1));
        controller.resume();
        assertFalse(fragment.handler.hasMessages(1));

        // A hand-sent message 1 still adds a phrase (count 3), so the handler itself keeps working
        // while no tick is scheduled.
        fragment.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.adapter.getItemCount());
        // Clears any tick the handler queued again, so a new message 1 could now come only from
        // the TabItem event.
        fragment.handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(new TabItem(2, "", "", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.adapter.getItemCount());
        assertFalse(fragment.handler.hasMessages(1));
    }

    /** A phrase opens its detail at its position; the list stops polling and polls again once the detail closes. */
    @Test
    public void phraseOpensItsDetailAndPollingResumesAfter() {
        PhraseHelper.mData.addAll(Arrays.asList(phrase("一", "心", "一", "意"), phrase("马", "到", "成", "功")));
        openFeed();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // The list is not laid out on its own here; measuring and laying it out at 480×800 creates
        // the view holder for position 0, which findViewHolderForAdapterPosition would otherwise
        // return as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(fragment.handler.hasMessages(1));

        // Robolectric records the start but does not launch the activity, so the detail is built
        // from that intent by hand.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhraseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("PHRASE_POS_KEY", -1));
        ActivityController<PhraseDetailActivity> detail = Robolectric.buildActivity(PhraseDetailActivity.class, intent).setup();
        // The question is the first phrase with its second character shown as "？", and the answers
        // are the phrase's two options joined by two spaces.
        assertEquals("一？一意", ((TextView) detail.get().findViewById(R.id.phrase_question)).getText().toString());
        assertEquals("A  B", ((TextView) detail.get().findViewById(R.id.phrase_answers)).getText().toString());

        // Destroying the detail queues message 1 on the list's handler again.
        detail.pause().stop().destroy();
        assertTrue(fragment.handler.hasMessages(1));
    }
}
