/*
 * String resource ids of three screen titles, held as int constants for setText or getString.
 */
package app.res.ids;

import com.cdandroid.cqaccts.R;

public final class StringIds {

    public static final int belroTecLifeTitle = R.string.belro_tec_life_title;
    public static final int chargeUseNotesTitle = R.string.charge_use_notes_title;
    public static final int newEnergySignificanceTitle = R.string.new_energy_significance_title;
}
