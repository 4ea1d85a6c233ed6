/*
 * Hosts a charge-map fragment inside a drawer layout, with a four-button tab bar below it.
 * onCreate inflates activity_drawer, then initViews finds the drawer and navigation views and puts
 * mainFragment into the fragment container. After that, setupTabs checks the map tab and registers
 * this activity as listener on every tab button. The fragment gets two callbacks: one asks the
 * Fornax flag whether charging is allowed, and the other opens the drawer.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cdandroid.cqaccts.R;

import com.google.android.material.navigation.NavigationView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.corelab.fornax.Fornax;

import shared.charging.map.ui.ChargeCondition;
import app.sellator.ui.ChargeMapFragment;
import shared.charging.map.ui.PermissionChecker;

public final class DrawerActivity
        extends AppCompatActivity
        implements CompoundButton.OnCheckedChangeListener {

    private final Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Built once per activity instance at field initialization. The drawer callback reads the
     * drawerLayout field only when it is invoked, so a call made before initViews finds null and
     * does nothing.
     */
    public final Fragment mainFragment = new ChargeMapFragment(new ChargeCondition() {
        @Override
        public boolean isAllowed() {
            // Allowed exactly while Fornax reports itself disabled.
            return !Fornax.instance.isEnabled();
        }
    }, new PermissionChecker() {
        @Override
        public void open() {
            DrawerLayout drawerLayout = DrawerActivity.this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    });
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and setupTabs, because both resolve their views
        // with findViewById.
        setContentView(R.layout.activity_drawer);
        initExtras();
        initViews();
        setupTabs();
    }

    public final void initExtras() {
    }

    public final void initViews() {
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, this.mainFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The map tab is checked before any listener is attached, so this initial selection never
     * reaches onCheckedChanged.
     */
    public final void setupTabs() {
        ((RadioGroup) findViewById(R.id.tab_group)).check(R.id.tab_map);
        ((RadioButton) findViewById(R.id.tab_map)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.tab_second)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.tab_third)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.tab_more)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switching tabs fires this twice, once for the button losing its check and once for the
        // new one. Only the newly checked call does anything.
        if (isChecked) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Integer num = compoundButton != null ? compoundButton.getId() : null;
            beginTransaction.commitAllowingStateLoss();
        }
    }
}
