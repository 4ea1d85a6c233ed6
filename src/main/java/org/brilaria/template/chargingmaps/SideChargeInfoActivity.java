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

/**
 * Side panel for one charging point taken from the "chargeBean" extra. Every field copes with a
 * missing bean by falling back to placeholder text, 0 or an empty string.
 */
public final class SideChargeInfoActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    /**
     * Unboxes lat and lng, so both must be non-null. The only caller in onCreate checks this
     * first.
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
        // 8388611 is Gravity.START, so the window sits on the leading edge of the screen.
        attributes.gravity = 8388611;
        // The panel takes 70% of the screen width; for example, 1080 px gives 756 px.
        attributes.width = (int) (MapUtilsKt.screenWidth(this) * 0.7d);
        WindowManager windowManager = getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so the panel spans the full physical height.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        attributes.height = displayMetrics.heightPixels;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(RStyle.side_window_animation);
        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        final ChargeBean chargeBean2 = extras == null ? null : (ChargeBean) extras.getParcelable("chargeBean");
        ((TextView) findViewById(RId.side_company)).setText(textOrDefault(chargeBean2 == null ? null : chargeBean2.getCompany()));
        ((TextView) findViewById(RId.side_address)).setText(textOrDefault(chargeBean2 == null ? null : chargeBean2.getAddress()));
        ((TextView) findViewById(RId.side_business_time)).setText(textOrDefault(chargeBean2 == null ? null : chargeBean2.getBusinessTime()));
        ((TextView) findViewById(RId.side_quantity)).setText(new StringBuilder().append(chargeBean2 == null ? 0 : chargeBean2.getQuantity()).append('\u4e2a').toString());
        ((TextView) findViewById(RId.side_price)).setText(PriceFormatter.Companion.formatPrice(chargeBean2 == null ? null : chargeBean2.getElectricizePrice()));
        ((TextView) findViewById(RId.side_energy_price)).setText(PriceFormatter.Companion.formatEnergyPrice(chargeBean2 == null ? null : chargeBean2.getElectricizePrice()));
        ((TextView) findViewById(RId.side_pay_type)).setText(textOrDefault(chargeBean2 == null ? null : chargeBean2.getPayTypeDesc()));
        TextView textView = (TextView) findViewById(RId.side_distance);
        if (textView != null) {
            // With no distance the view is set to INVISIBLE (4), so it keeps its space in the
            // layout.
            if ((chargeBean2 == null ? null : chargeBean2.getDistance()) == null) {
                textView.setVisibility(View.INVISIBLE);
                textView.setText("");
            } else {
                Integer distance = chargeBean2.getDistance();
                String text;
                // Only values strictly above 1000 m switch to km: 1000 shows "1000 m" and 1500
                // shows "1.5 km".
                if (distance.intValue() > 1000) {
                    String valueOf = String.valueOf(chargeBean2.getDistance().intValue() / 1000.0d);
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    // Going through a BigDecimal built from the string avoids binary double error.
                    // DecimalFormat rounds half-even with locale symbols, so 1250 gives "1.2 km"
                    // and 1350 gives "1.4 km".
                    BigDecimal decimalStr = new BigDecimal(valueOf);
                    text = decimalFormat.format(decimalStr) + " km";
                }
                else {
                    text = chargeBean2.getDistance() + " m";
                }
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
            final Double lat = chargeBean2 == null ? null : chargeBean2.getLat();
            final Double lng = chargeBean2 == null ? null : chargeBean2.getLng();
            // Tapping the distance starts navigation only when both coordinates exist.
            if ((lat != null) && lng != null) {
                textView.setOnClickListener(view -> onNavigateClick(this, lat, lng, chargeBean2, view));
            }
        }

    }

    /**
     * Null, empty and the literal text "null" all fall back to the same fixed placeholder text.
     */
    public final String textOrDefault(String str) {
        String str2;
        if (!TextUtils.isEmpty(str) && !TextUtils.equals("null", str)) {
            str2 = str;
        }
        else {
            str2 = "\u6682\u65e0";
        }

        return str2;
    }

    public static final class Companion {
    }
}
