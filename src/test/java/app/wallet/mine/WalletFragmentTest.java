/*
 * Tests the wallet screen, which opens through AccountModule.release inside
 * SimpleFragmentActivity. setUp prepares the app context, storage, modules and an ad slot that
 * records calls, before each test. Tests push states into the fragment's view model by hand
 * instead of waiting for the network. They then check the coin texts, the level list, the guide
 * flag, toasts and dialogs, and the isWithdrawing flag that blocks a second withdraw. The last
 * test follows the account text to the withdraw records screen and checks its list and its empty
 * tip.
 */
package app.wallet.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cdandroid.cqaccts.R;
import com.weldeza.bridge.coin.LevelBean;
import com.weldeza.bridge.coin.PanelsItemBean;
import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.coin.UserInfo;
import com.weldeza.bridge.coin.WithdrawBean;
import com.weldeza.bridge.coin.WithdrawInfo;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;
import com.weldeza.stepcount.mine.bean.WithdrawStatus;
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.analytics2.feature.coin.CoinState;
import app.analytics2.feature.coin.TaskStateLoader;
import app.bridge.account.callback.AccountBridge;
import app.env.AppContext;
import app.module.account.AccountModule;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.module.observe.ObservableModuleImpl;
import app.reward.TestModules;
import app.reward.EarnCoinsDialog;
import app.sign.dialog.SignDialogManager;
import app.storage2.MmkvStore;
import app.ui.SimpleFragmentActivity;
import app.ui.WithdrawDetailActivity;
import galdaBex.pjq.pqxj.ui.AdSlot;
import reward.ValueRewardDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletFragmentTest {

    private Application app;
    /**
     * Names of the calls made on the ad slot that setUp registers. Tests look for entries such as
     * "onExpired" and "showAtActivity" to see which ad path ran.
     */
    private final List<String> adCalls = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before each test and sets up the whole app context again, so state from one test's
        // init calls starts fresh in the next.
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, 1, "", false, app.getPackageName(), 0, "");
        MmkvStore.companion.initStore(app);
        new ObservableModuleImpl().init(app);
        new AccountBridge().init(app);
        // Registers TestModules.noFillAdSlot under the AdSlot class name, so code that looks the
        // slot up by that name gets one that writes into adCalls.
        ModuleRegistry.instance.register(AdSlot.class.getName(), TestModules.noFillAdSlot(adCalls));
    }

    /** Opens the wallet the way the app does: AccountModule.release, called from a window, starts the wallet's. */
    private ActivityController<SimpleFragmentActivity> openWallet() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // release must start SimpleFragmentActivity from the host. The test takes the intent
        // Robolectric recorded and fails at once if the started component is another class.
        ModuleLocator.instance.get(AccountModule.class).release(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), started.getComponent().getClassName());
        // Builds the wallet activity from that same intent, so whatever extras release put on it
        // reach the activity.
        ActivityController<SimpleFragmentActivity> controller = Robolectric.buildActivity(SimpleFragmentActivity.class, started).setup();
        // Runs the posted work, such as the fragment commit and the view model's first load,
        // before a test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Casts whatever fills the container. A different fragment type throws, and an empty container
     * gives null.
     */
    private static WalletFragment wallet(SimpleFragmentActivity activity) {
        return (WalletFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Wraps the given beans in a modifiable ArrayList (Arrays.asList alone is fixed-size) inside
     * WithdrawInfo, with status code 100. With no arguments it gives a level list with nothing in
     * it.
     */
    private static WithdrawEntity levels(WithdrawBean... beans) {
        return new WithdrawEntity(new ArrayList<>(), new WithdrawStatus(100, new WithdrawInfo(new ArrayList<>(Arrays.asList(beans))), null));
    }

    @Test
    public void walletShowsDefaultsOffline_guideShowsOnce_buttonsAct() {
        SimpleFragmentActivity activity = openWallet().get();
        WalletFragment fragment = wallet(activity);
        assertNotNull(fragment);
        // Offline, the level request ends in an error: the defaults stay and nothing can be withdrawn.
        assertTrue(fragment.getViewModel().withdrawState.getValue() instanceof PermissionChecker.Error);
        // The coin text keeps its default of "0", because no task state was loaded in this test.
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals(0, fragment.adapter.getItemCount());

        // Guide 1 appears over the withdraw button and is remembered.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The guide records that it was shown in MmkvStore under this key. Reading with a default
        // of false means true can only come from that write.
        assertTrue(MmkvStore.companion.decodeBool("m_i_s_w_g_1", false));
        assertTrue(adCalls.contains("onExpired"));

        activity.findViewById(R.id.tv_legend).performClick();
        // The legend is added as a child fragment, so the looper must idle before the tag lookup
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("LegendFragment"));

        activity.findViewById(R.id.tv_account).performClick();
        assertEquals(WithdrawDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The red packet with nothing to withdraw only closes the wallet window.
        activity.findViewById(R.id.iv_red_packet).performClick();
        // With no withdraw level available, the red packet tap only finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRedPacketPriceIsTheCoinsOverTheRateCutToTheCent() {
        // 2900 coins at 10000 a yuan: 0.29, which a double holds as a little less
        CoinState.INSTANCE.setMaxCoin(10000);
        // Loads one panel named "coins" whose value is "2900". With the max coin at 10000 this is
        // the balance that the price below divides.
        TaskStateLoader.loadTaskState(new TaskInfoEntity(new UserInfo(0, 0, new LevelBean(0, "", "", ""), false,
                new ArrayList<>(List.of(new PanelsItemBean("coins", 1, "2900")))), new ArrayList<>()));
        SimpleFragmentActivity activity = openWallet().get();
        // Setting a Success state directly makes the fragment's observer draw the prices without a
        // network call. An empty level list is enough for the red packet price.
        wallet(activity).getViewModel().withdrawState.setValue(new PermissionChecker.Success(levels()));
        // Compares against the string built from BigDecimal 0.29. Cutting a double just below 0.29
        // straight to cents would give 0.28 and fail.
        assertEquals(app.getString(R.string.mine_top_red_package_price, new BigDecimal("0.29")),
                ((TextView) activity.findViewById(R.id.tv_red_package_price)).getText().toString());
    }

    @Test
    public void levelSelection_noLeftCountToasts_shortBalanceOffersEarning_enoughBalanceOffersTheWithdraw() {
        new SignDialogManager().init(app);
        // The test uses the user name field as the coin balance: 12000 coins at 10000 a yuan is
        // 1.2 yuan, above both level prices.
        CoinState.INSTANCE.setUserName("12000");
        CoinState.INSTANCE.setMaxCoin(10000);
        // The entry keyed "2" matches the second bean's id 2, which the adapter then marks as
        // withdrawn and shows with its button disabled.
        CoinState.INSTANCE.setExtraData(Collections.singletonMap("2", 1));
        SimpleFragmentActivity activity = openWallet().get();
        WalletFragment fragment = wallet(activity);
        fragment.getViewModel().withdrawState.setValue(new PermissionChecker.Success(
                levels(new WithdrawBean("0.3 yuan", 1, 30), new WithdrawBean("5 yuan", 2, 500))));
        RecyclerView list = activity.findViewById(R.id.rv_withdraw);
        // Measuring and laying out the list makes it bind its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, fragment.adapter.getItemCount());
        assertTrue(fragment.adapter.getItem(1).withdrawn);
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_withdraw_button).isEnabled());
        // canWithdraw stays true, because the first level remains available even though the second
        // is withdrawn.
        assertTrue(fragment.canWithdraw);

        // With the min coin at 0, the tap stops at the no-left-count toast and opens no dialog.
        CoinState.INSTANCE.setMinCoin(0);
        View firstButton = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_withdraw_button);
        firstButton.performClick();
        assertEquals(app.getString(R.string.mine_has_no_left_count), ShadowToast.getTextOfLatestToast());
        // ShadowDialog still has no dialog, which proves that the toast path ended the tap.
        assertNull(ShadowDialog.getLatestDialog());

        // 2000 coins at 10000 a yuan is 0.2 yuan, short of the 0.3 level: the dialog offers earning coins.
        CoinState.INSTANCE.setMinCoin(3);
        CoinState.INSTANCE.setUserName("2000");
        firstButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EarnCoinsDialog);
        // The dialog is dismissed so that the next getLatestDialog call shows whether the
        // following tap opened a new one.
        ShadowDialog.getLatestDialog().dismiss();

        // At 12000 coins, or 1.2 yuan, the 0.3 level can be paid, so the tap opens the withdraw
        // offer.
        CoinState.INSTANCE.setUserName("12000");
        firstButton.performClick();
        ValueRewardDialog offer = (ValueRewardDialog) ShadowDialog.getLatestDialog();
        // The offer carries the level's 0.3 yuan, compared as a double with a tolerance of 1e-9.
        assertEquals(0.3, offer.amount, 1e-9);
        assertTrue(fragment.isWithdrawing);
        // A second tap while the withdraw runs starts nothing; closing its dialog frees the wallet.
        firstButton.performClick();
        // The same dialog instance is still the latest, so the tap made while isWithdrawing was
        // set opened nothing new.
        assertSame(offer, ShadowDialog.getLatestDialog());
        offer.findViewById(R.id.value_reward_close).performClick();
        assertFalse(fragment.isWithdrawing);

        // Claiming plays the withdraw's reward video; with no ad to play, the wallet is free again.
        firstButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.value_reward_button).performClick();
        // Claiming calls showAtActivity on the ad slot, and that is the last call recorded. The
        // slot has no ad to play, so isWithdrawing is cleared again.
        assertEquals("showAtActivity", adCalls.get(adCalls.size() - 1));
        assertFalse(fragment.isWithdrawing);
    }

    @Test
    public void withdrawRecordsOpenFromTheAccountTextAndShowRecordsOrTheEmptyTip() {
        SimpleFragmentActivity wallet = openWallet().get();
        wallet.findViewById(R.id.tv_account).performClick();
        Intent started = shadowOf(wallet).getNextStartedActivity();
        // Builds the records screen from the recorded intent, the same way the wallet activity is
        // built in openWallet.
        WithdrawDetailActivity records = Robolectric.buildActivity(WithdrawDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The provider returns the FileHasher held in the activity's ViewModelStore. That is why
        // state set on it reaches the screen's observers.
        FileHasher viewModel = new androidx.lifecycle.ViewModelProvider(records).get(FileHasher.class);
        // Offline, the first records load ends in the Error state.
        assertTrue(viewModel.getState().getValue() instanceof WithdrawDetailState.Error);

        viewModel.getState().setValue(new WithdrawDetailState.Success(
                new WithdrawDetailEntity(new ArrayList<>(Arrays.asList(new WithdrawDetailItem(30, 1, 0L)))), false));
        RecyclerView list = records.findViewById(R.id.mine_coin_detail_rv_content);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, records.findViewById(R.id.mine_coin_detail_tips_tv).getVisibility());

        viewModel.getState().setValue(new WithdrawDetailState.Success(
                new WithdrawDetailEntity(new ArrayList<>()), false));
        // An empty Success shows the tip again, so the tip follows each new state and is not set
        // only once.
        assertEquals(View.VISIBLE, records.findViewById(R.id.mine_coin_detail_tips_tv).getVisibility());

        records.findViewById(R.id.mine_coin_detail_iv_back).performClick();
        // The back icon finishes the records screen.
        assertTrue(records.isFinishing());
    }
}
