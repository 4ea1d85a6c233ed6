/*
 * Drawable resource ids of the clothing, diet, housing and travel images, gathered as int
 * constants for other code.
 */
package app.res.ids;

import com.cdandroid.cqaccts.R;

public final class ImageIds {

    public static final int belroTecClothing = R.drawable.belro_tec_clothing;
    public static final int belroTecDiet = R.drawable.belro_tec_diet;
    public static final int belroTecHousing = R.drawable.belro_tec_housing;
    public static final int belroTecTravel = R.drawable.belro_tec_travel;
}
