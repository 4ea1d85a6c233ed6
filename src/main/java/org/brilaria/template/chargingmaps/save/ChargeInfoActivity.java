/*
 * Displays one station's details full-screen and lets the user add it to, or remove it from, a
 * favorites list stored as JSON under "charge_json". onCreate binds the view fields and click
 * listeners, then calls loadChargeInfo. loadChargeInfo reads the ChargeBean from the intent into
 * the chargeBean field, which the favorite and navigate handlers read later. onFavoriteClick
 * rebuilds and rewrites the whole stored list when it changes, then updates the icon through
 * setFavoriteIcon.
 */
package org.brilaria.template.chargingmaps.save;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

import lib.charge.base.res.RDrawable;
import lib.charge.base.res.RId;
import lib.charge.base.res.RLayout;

import app.charging.map.ChargeStorage;
import app.sellator.ui.ChargeListTypeToken;
import app.charging.map.NavigationHelper;
import app.charging.map.PriceFormatter;

public final class ChargeInfoActivity extends AppCompatActivity {
    public TextView addressText;
    public TextView businessTimeText;

    public ChargeBean chargeBean;
    public TextView companyText;
    public AppCompatImageView favoriteIcon;

    public TextView distanceText;
    public TextView energyPriceText;
    public TextView payTypeText;
    public TextView priceText;
    public TextView quantityText;

    public ChargeInfoActivity() {
        new ArrayList<>();
    }

    /**
     * Toggles the favorite state of the bean on display. It does nothing until loadChargeInfo has
     * set chargeBean.
     */
    public static final void onFavoriteClick(ChargeInfoActivity activity, View view) {
        Context context = view.getContext();
        ChargeStorage chargeStorage = new ChargeStorage(context);
        ChargeBean chargeBean = activity.chargeBean;
        if (chargeBean != null) {
            if (chargeStorage.isSaved(chargeBean)) {
                // Remove every saved entry with the same company and address
                List<ChargeBean> savedCharges = chargeStorage.getSavedCharges();
                Iterator<ChargeBean> iterator = savedCharges.iterator();
                while (iterator.hasNext()) {
                    ChargeBean chargeBean2 = iterator.next();
                    // Objects.equals counts two nulls as equal, so a saved entry matches when both
                    // company values are null and both address values are null.
                    if (Objects.equals(chargeBean.getCompany(), chargeBean2.getCompany()) && Objects.equals(chargeBean.getAddress(), chargeBean2.getAddress())) {
                        iterator.remove();
                    }
                }
                String json = new Gson().toJson(savedCharges);
                // commit writes synchronously, so the stored JSON is updated before the icon
                // changes. It uses the same key that loadChargeInfo and ChargeSaveActivity read.
                chargeStorage.prefs.edit().putString("charge_json", json).commit();
                activity.setFavoriteIcon(false);
            }
            else {
                List<ChargeBean> savedCharges2 = chargeStorage.getSavedCharges();
                String company = chargeBean.getCompany();
                // A bean with a null or empty company or address is not stored, but the icon below
                // still switches to selected.
                if (company != null && company.length() != 0) {
                    String address = chargeBean.getAddress();
                    if (address != null && address.length() != 0) {
                        // This branch runs only when isSaved returned false, and it appends the
                        // bean without any further duplicate check.
                        savedCharges2.add(chargeBean);
                        String json2 = new Gson().toJson(savedCharges2);
                        chargeStorage.prefs.edit().putString("charge_json", json2).commit();
                    }
                }
                activity.setFavoriteIcon(true);
            }
        }
    }

    public static final void onBackClick(ChargeInfoActivity activity, View view) {
        activity.finish();
    }

    /**
     * Navigation starts only when a bean is loaded and both coordinates are present; otherwise the
     * tap does nothing.
     */
    public static final void onNavigateClick(ChargeInfoActivity activity, View view) {
        ChargeBean chargeBean = activity.chargeBean;
        if (chargeBean != null) {
            Double latitude = chargeBean.getLat();
            Double longitude = chargeBean.getLng();
            if ((latitude != null) && longitude != null) {
                NavigationHelper.navigate(activity, latitude.doubleValue(), longitude.doubleValue(), chargeBean.getCompany());
            }
        }
    }

    /**
     * Must run after onCreate has bound the view fields. Each view is written only if non-null, so
     * any field still null is skipped without error.
     */
    public final void loadChargeInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("yuan_qi_charge", 0);
        // The parsed list is not used here
        List<ChargeBean> list = new ArrayList<>();
        String string = sharedPreferences.getString("charge_json", "");
        if (!(string == null || string.length() == 0)) {
            Gson gson = new Gson();
            try {
                List<ChargeBean> parsed = gson.fromJson(string, new ChargeListTypeToken().getType());
                if (parsed != null) {
                    list = parsed;
                }
            } catch (Throwable th) {
                // Unreadable saved data keeps the empty list
            }
        }

        Intent intent = getIntent();
        // The bean comes from the "charge_info_name" extra. A missing intent, a missing extra or
        // an object of another type leaves chargeBean null.
        Object parcelableExtra = intent == null ? null : intent.getParcelableExtra("charge_info_name");
        ChargeBean chargeBean = parcelableExtra instanceof ChargeBean ? (ChargeBean) parcelableExtra : null;
        this.chargeBean = chargeBean;
        // With no bean, the early return leaves every view as inflated from the layout and never
        // sets the favorite icon.
        if (chargeBean == null) return;
        setFavoriteIcon(new ChargeStorage(this).isSaved(chargeBean));
        TextView textView = this.companyText;
        if (textView != null) {
            textView.setText(chargeBean.getCompany());
        }
        TextView textView2 = this.addressText;
        if (textView2 != null) {
            textView2.setText(chargeBean.getAddress());
        }
        TextView textView3 = this.businessTimeText;
        if (textView3 != null) {
            // The business time is prefixed with a fixed label. A null value is concatenated as
            // the text "null", because there is no placeholder fallback here.
            textView3.setText("\u5f00\u653e\u65f6\u95f4\uff1a" + chargeBean.getBusinessTime());
        }
        TextView textView4 = this.distanceText;
        if (textView4 != null) {
            String string2 = "";
            // Same rule as SideChargeInfoActivity: distances above 1000 are shown in km with one
            // decimal (2500 gives "2.5 km"), and others in m. A null distance shows an empty
            // string instead of hiding the view.
            if (chargeBean.getDistance() != null) {
                Integer distance = chargeBean.getDistance();
                if (distance.intValue() > 1000) {
                    String valueOf2 = String.valueOf(chargeBean.getDistance().intValue() / 1000.0d);
                    DecimalFormat decimalFormat2 = new DecimalFormat("0.0");
                    BigDecimal decimalStr = new BigDecimal(valueOf2);
                    string2 = decimalFormat2.format(decimalStr) + " km";
                }
                else {
                    string2 = chargeBean.getDistance() + " m";
                }
            }
            textView4.setText(string2);
        }

        // Debug values; they are neither shown nor logged
        String debugPrice = String.valueOf(chargeBean.getElectricizePrice());
        String debugFormattedPrice = String.valueOf(PriceFormatter.Companion.formatPrice(chargeBean.getElectricizePrice()));
        String debugEnergyPrice = String.valueOf(PriceFormatter.Companion.formatEnergyPrice(chargeBean.getElectricizePrice()));

        String price = PriceFormatter.Companion.formatPrice(chargeBean.getElectricizePrice());
        // replace removes every occurrence of the fixed unit text, so the price view shows the
        // formatted text without that unit.
        if (price.contains("\u5143/\u5ea6")) {
            price = price.replace("\u5143/\u5ea6", "");
        }
        String debugPriceText = String.valueOf(price);
        TextView textView6 = this.priceText;
        if (textView6 != null) {
            textView6.setText(price);
        }
        String energyPrice = PriceFormatter.Companion.formatEnergyPrice(chargeBean.getElectricizePrice());
        if (energyPrice.contains("\u5143/\u5ea6")) {
            energyPrice = energyPrice.replace("\u5143/\u5ea6", "");
        }
        String debugEnergyPriceText = String.valueOf(energyPrice);
        TextView textView7 = this.energyPriceText;
        if (textView7 != null) {
            textView7.setText(energyPrice);
        }
        TextView textView8 = this.quantityText;
        if (textView8 != null) {
            // String.valueOf shows the raw quantity with no suffix, unlike the side panel.
            textView8.setText(String.valueOf(chargeBean.getQuantity()));
        }
        TextView textView9 = this.payTypeText;
        if (textView9 != null) {
            textView9.setText(chargeBean.getPayTypeDesc());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(RLayout.activity_charge_info);
        // The view fields must be bound before loadChargeInfo runs at the end of onCreate, because
        // it writes to them and setFavoriteIcon reads favoriteIcon.
        this.companyText = (TextView)findViewById(RId.info_company);
        this.addressText = (TextView)findViewById(RId.info_address);
        this.businessTimeText = (TextView)findViewById(RId.info_business_time);
        this.distanceText = (TextView)findViewById(RId.info_distance);
        this.priceText = (TextView)findViewById(RId.info_price);
        this.energyPriceText = (TextView)findViewById(RId.info_energy_price);
        this.quantityText = (TextView)findViewById(RId.info_quantity);
        TextView extraText = (TextView)findViewById(RId.info_extra_text);
        this.payTypeText = (TextView)findViewById(RId.info_pay_type);
        // The back and navigate views are dereferenced directly, so the layout must contain
        // info_back and info_navigate.
        findViewById(RId.info_back).setOnClickListener(view -> onBackClick(this, view));
        AppCompatImageView imageView = (AppCompatImageView)findViewById(RId.info_favorite);
        this.favoriteIcon = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(view -> onFavoriteClick(this, view));
        }
        findViewById(RId.info_navigate).setOnClickListener(view -> onNavigateClick(this, view));
        loadChargeInfo();
    }

    /**
     * Chooses the selected or normal drawable. It does nothing while favoriteIcon is null, as it
     * is before onCreate binds it.
     */
    public final void setFavoriteIcon(boolean saved) {
        if (saved) {
            AppCompatImageView appCompatImageView = this.favoriteIcon;
            if (appCompatImageView == null) return;
            appCompatImageView.setImageResource(RDrawable.ic_favorite_selected);
        }
        else {
            AppCompatImageView appCompatImageView2 = this.favoriteIcon;
            if (appCompatImageView2 == null) return;
            appCompatImageView2.setImageResource(RDrawable.ic_favorite_normal);
        }
    }
}
