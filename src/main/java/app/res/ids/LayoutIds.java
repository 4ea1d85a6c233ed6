/*
 * Layout resource ids of five activity screens, gathered as int constants for setContentView-style
 * lookups.
 */
package app.res.ids;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int activityAdvantageCar = R.layout.activity_advantage_car;
    public static final int activityChargeUseNotes = R.layout.activity_charge_use_notes;
    /**
     * The resource name here has no cq part, unlike the field name.
     */
    public static final int activityCqBelroTecLife = R.layout.activity_belro_tec_life;
    public static final int activityMakeIntro = R.layout.activity_make_intro;
    public static final int activityNewEnergySignificance = R.layout.activity_new_energy_significance;
}
