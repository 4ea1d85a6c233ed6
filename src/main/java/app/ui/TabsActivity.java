/*
 * Runs a four-tab screen that swaps fragments in a single container. onCreate inflates
 * activity_tabs, shows a ChargeMapFragment2 as the default, then checks the map tab and attaches
 * this activity as listener to all four buttons. Each newly checked tab builds a fresh fragment
 * and replaces the container's contents. The more tab gets an ActionFragment whose three callbacks
 * start other screens, either through ActivityLauncher or through a HostBridge fetched from
 * ModuleLocator.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cdandroid.cqaccts.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.module.host.HostBridge;
import app.module.core.ModuleLocator;
import app.paste.facade.PasteFacade;
import app.resid.ActivityLauncher;
import app.strings.StringDecoder;
import app.carbon.ui.ActionFragment;
import app.carbon.ui.ActionListener;
import app.carbon.ui.CarbonSavingFragment;
import app.carbon.ui.HomeFragment;

import org.corelab.fornax.Fornax;

import shared.charging.map.ui.ChargeCondition;
import app.sellator.ui.ChargeMapFragment2;

/**
 * 带 Tab 导航的 Activity
 */
public final class TabsActivity
        extends AppCompatActivity
        implements CompoundButton.OnCheckedChangeListener {

    private final Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        initExtras();
        // The default fragment is shown directly because setupTabs checks the map tab before the
        // listeners exist, so no tab event will supply it.
        showDefaultFragment();
        setupTabs();
    }

    public final void initExtras() {
    }

    public final void showDefaultFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        new ChargeMapFragment2(new ChargeCondition() {
                            @Override
                            public boolean isAllowed() {
                                // Charging is allowed only while Fornax reports itself disabled.
                                return !Fornax.instance.isEnabled();
                            }
                        }))
                .commitAllowingStateLoss();
    }

    public final void setupTabs() {
        ((RadioGroup) findViewById(R.id.tab_group)).check(R.id.tab_map);
        ((RadioButton) findViewById(R.id.tab_map)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.tab_second)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.tab_third)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.tab_more)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Fragment fragment;
        // The button losing its check also calls in with isChecked false, and that call is
        // ignored.
        if (isChecked) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Integer num = compoundButton != null ? compoundButton.getId() : null;
            // The nested tests pick a fragment by button id: map gives a charge map, second gives
            // CarbonSavingFragment, third gives HomeFragment, and more gives ActionFragment. For
            // example, checking tab_third fails the first two tests and takes the else of the
            // third, so HomeFragment replaces the container. A null id or an unknown id adds no
            // operation, but the transaction is still committed.
            if (num == null || num.intValue() != R.id.tab_map) {
                if (num == null || num.intValue() != R.id.tab_second) {
                    if (num == null || num.intValue() != R.id.tab_third) {
                        if (num != null && num.intValue() == R.id.tab_more) {
                            // Callback wiring: primary calls openPrivacyPolicy, secondary calls
                            // launchPrimaryScreen, and tertiary calls launchSecondaryScreen. The
                            // second constructor argument comes from StringDecoder.
                            fragment = new ActionFragment(new ActionListener() {
                                @Override
                                public void onSecondaryAction() {
                                    TabsActivity.this.launchPrimaryScreen();
                                }

                                @Override
                                public void onPrimaryAction() {
                                    TabsActivity.this.openPrivacyPolicy();
                                }

                                @Override
                                public void onTertiaryAction() {
                                    TabsActivity.this.launchSecondaryScreen();
                                }
                            }, StringDecoder.decode(""));
                            beginTransaction.replace(R.id.fragment_container, fragment);
                        }
                    } else {
                        fragment = new HomeFragment();
                        beginTransaction.replace(R.id.fragment_container, fragment);
                    }
                } else {
                    fragment = new CarbonSavingFragment();
                    beginTransaction.replace(R.id.fragment_container, fragment);
                }
            } else {
                // A new map fragment is created on every return to the map tab, so the state of
                // the previously shown instance is not carried over.
                fragment = new ChargeMapFragment2(new ChargeCondition() {
                    @Override
                    public boolean isAllowed() {
                        return !Fornax.instance.isEnabled();
                    }
                });
                beginTransaction.replace(R.id.fragment_container, fragment);
            }
            // The commit runs after every branch, including when no fragment was chosen.
            beginTransaction.commitAllowingStateLoss();
        }
    }

    public final void openPrivacyPolicy() {
        // Delegates to ActivityLauncher.openHomeActivity with this activity as the context.
        ActivityLauncher.openHomeActivity(this);
    }

    public final void launchSecondaryScreen() {
        // HostBridge is looked up on each call. The launch is given this activity, a decoded
        // string and the OAID value held by PasteFacade.
        HostBridge hostBridge = ModuleLocator.instance.get(HostBridge.class);
        hostBridge.launch(this, StringDecoder.decode(""), PasteFacade.INSTANCE.getOaid());
    }

    public final void launchPrimaryScreen() {
        // Same launch path as launchSecondaryScreen, except that PasteFacade's privacy-agreement
        // value is passed instead of the OAID.
        HostBridge hostBridge = ModuleLocator.instance.get(HostBridge.class);
        hostBridge.launch(this, StringDecoder.decode(""), PasteFacade.INSTANCE.getPrivacyAgreement());
    }
}
