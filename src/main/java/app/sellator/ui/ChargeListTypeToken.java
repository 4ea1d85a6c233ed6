/*
 * Gson type token used to parse a JSON array of charge stations into a list of ChargeBean objects.
 */
package app.sellator.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.brilaria.template.chargingmaps.bean.ChargeBean;

public final class ChargeListTypeToken extends TypeToken<List<? extends ChargeBean>> {
}
