/*
 * Reads saved stations back from private preferences and answers whether a given station is among
 * them.
 */
package app.charging.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

import app.sellator.ui.ChargeListTypeToken;

/**
 * The saved (favourite) stations: a Gson list under "charge_json" in the preferences file "yuan_qi_charge". A station
 * is known by its company and address.
 */
public final class ChargeStorage {
    public final SharedPreferences prefs;

    public ChargeStorage(Context context) {
        prefs = context.getSharedPreferences("yuan_qi_charge", Context.MODE_PRIVATE);
    }

    public List<ChargeBean> getSavedCharges() {
        String json = prefs.getString("charge_json", "");
        // Gson is skipped for an empty or missing string, yet can still yield null, e.g. for the
        // text "null", which the next line turns into an empty list.
        List<ChargeBean> saved = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, new ChargeListTypeToken().getType());
        // The fresh ArrayList lets callers change the result without touching the stored JSON.
        return saved == null ? new ArrayList<>() : new ArrayList<>(saved);
    }

    public boolean isSaved(ChargeBean bean) {
        // Each call parses the whole stored list again.
        for (ChargeBean saved : getSavedCharges()) {
            if (Objects.equals(saved.getCompany(), bean.getCompany()) && Objects.equals(saved.getAddress(), bean.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
