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
    public final Fragment mainFragment = new ChargeMapFragment(new ChargeCondition() {
        @Override
        public boolean isAllowed() {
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
        setContentView(2131492896);
        initExtras();
        initViews();
        setupTabs();
    }

    public final void initExtras() {
    }

    public final void initViews() {
        this.drawerLayout = (DrawerLayout) findViewById(2131296565);
        this.navigationView = (NavigationView) findViewById(2131297491);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(2131296643, this.mainFragment)
                .commitAllowingStateLoss();
    }

    public final void setupTabs() {
        ((RadioGroup) findViewById(2131297554)).check(2131296644);
        ((RadioButton) findViewById(2131296644)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(2131296645)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(2131296646)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(2131296647)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Integer num = compoundButton != null ? compoundButton.getId() : null;
            beginTransaction.commitAllowingStateLoss();
        }
    }
}
