/*
 * Shows one charging station's details in a side window. onCreate sizes and places the window,
 * then reads a ChargeBean from the "chargeBean" extra and fills the text views. Text fields fall
 * back to a fixed placeholder through textOrDefault, and prices go through PriceFormatter. When
 * the bean has both coordinates, tapping the distance text calls onNavigateClick, which passes the
 * coordinates and company name to NavigationHelper.
 */
package org.brilaria.template.chargingmaps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

import lib.charge.base.res.RId;
import lib.charge.base.res.RLayout;
import lib.charge.base.res.RStyle;

import app.charging.map.MapUtilsKt;
import app.charging.map.NavigationHelper;
import app.charging.map.PriceFormatter;

public final class SideChargeInfoActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    /**
     * Runs only from the distance view's listener, and that listener is attached only when lat and
     * lng are both non-null. So the unboxing here never meets null. The company name is passed
     * along with the coordinates.
     */
    public static final void onNavigateClick(SideChargeInfoActivity activity, Double lat, Double lng, ChargeBean chargeBean, View view) {
        NavigationHelper.navigate(activity, lat.doubleValue(), lng.doubleValue(), chargeBean.getCompany());
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(RLayout.activity_side_charge_info);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Sets a fixed gravity value for the side window. The width is 70% of the screen width, so
        // a 1080-pixel-wide screen gives 756.
        attributes.gravity = 8388611;
        attributes.width = (int) (MapUtilsKt.screenWidth(this) * 0.7d);
        WindowManager windowManager = getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics are not reduced by system-bar areas, so the window is as tall as the whole
        // physical display rather than the app area.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        attributes.height = displayMetrics.heightPixels;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(RStyle.side_window_animation);
        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        // If the intent, its extras or the parcel is missing, chargeBean stays null. Each field
        // below then gets the placeholder, a zero count, or whatever PriceFormatter returns for
        // null.
        final ChargeBean chargeBean = extras == null ? null : (ChargeBean) extras.getParcelable("chargeBean");
        ((TextView) findViewById(RId.side_company)).setText(textOrDefault(chargeBean == null ? null : chargeBean.getCompany()));
        ((TextView) findViewById(RId.side_address)).setText(textOrDefault(chargeBean == null ? null : chargeBean.getAddress()));
        ((TextView) findViewById(RId.side_business_time)).setText(textOrDefault(chargeBean == null ? null : chargeBean.getBusinessTime()));
        ((TextView) findViewById(RId.side_quantity)).setText(new StringBuilder().append(chargeBean == null ? 0 : chargeBean.getQuantity()).append('\u4e2a').toString());
        ((TextView) findViewById(RId.side_price)).setText(PriceFormatter.Companion.formatPrice(chargeBean == null ? null : chargeBean.getElectricizePrice()));
        ((TextView) findViewById(RId.side_energy_price)).setText(PriceFormatter.Companion.formatEnergyPrice(chargeBean == null ? null : chargeBean.getElectricizePrice()));
        ((TextView) findViewById(RId.side_pay_type)).setText(textOrDefault(chargeBean == null ? null : chargeBean.getPayTypeDesc()));
        TextView textView = (TextView) findViewById(RId.side_distance);
        if (textView != null) {
            // A missing distance hides the view with INVISIBLE, so it keeps its space in the
            // layout, and its text is cleared.
            if ((chargeBean == null ? null : chargeBean.getDistance()) == null) {
                textView.setVisibility(View.INVISIBLE);
                textView.setText("");
            } else {
                Integer distance = chargeBean.getDistance();
                String text;
                // Distances above 1000 are shown in km with one decimal: 1234 becomes 1.234 and
                // then "1.2 km". A distance of exactly 1000 stays as "1000 m".
                if (distance.intValue() > 1000) {
                    String kilometers = String.valueOf(chargeBean.getDistance().intValue() / 1000.0d);
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    BigDecimal decimalStr = new BigDecimal(kilometers);
                    text = decimalFormat.format(decimalStr) + " km";
                }
                else {
                    text = chargeBean.getDistance() + " m";
                }
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
            final Double lat = chargeBean == null ? null : chargeBean.getLat();
            final Double lng = chargeBean == null ? null : chargeBean.getLng();
            // The navigate listener depends only on both coordinates being present, not on whether
            // a distance was shown.
            if ((lat != null) && lng != null) {
                textView.setOnClickListener(view -> onNavigateClick(this, lat, lng, chargeBean, view));
            }
        }

    }

    /**
     * Returns the text unchanged unless it is null, empty or the literal string "null". In those
     * cases it returns a fixed placeholder.
     */
    public final String textOrDefault(String text) {
        String result;
        if (!TextUtils.isEmpty(text) && !TextUtils.equals("null", text)) {
            result = text;
        }
        else {
            result = "\u6682\u65e0";
        }

        return result;
    }

    public static final class Companion {
    }
}
