/*
 * Holds two kinds of int constants: fifty-five literals named idB01 to idB55, and eleven named
 * fields that take their values from the generated R.id class. The literal fields are compile-time
 * constants and get copied into any class that reads them, so a changed value reaches callers only
 * after they are recompiled.
 */
package res.ids;

import com.cdandroid.cqaccts.R;

public final class ResIdsGroupB {
    /**
     * Unlike the named fields at the end, these values are written out by hand, so they stay fixed
     * whatever R.id holds in a build.
     */
    public static final int idB01 = 2131296470;
    public static final int idB02 = 2131296522;
    public static final int idB03 = 2131296503;
    public static final int idB04 = 2131296520;
    /**
     * Name order says nothing about value order: idB01 is 2131296470, idB02 is 2131296522 and
     * idB05 is 2131297953, so code must not rely on the numbering of the names.
     */
    public static final int idB05 = 2131297953;
    public static final int idB06 = 2131296492;
    public static final int idB07 = 2131296502;
    public static final int idB08 = 2131296467;
    public static final int idB09 = 2131296465;
    public static final int idB10 = 2131296472;
    public static final int idB11 = 2131296505;
    public static final int idB12 = 2131296493;
    public static final int idB13 = 2131296448;
    public static final int idB14 = 2131296735;
    public static final int idB15 = 2131296486;
    public static final int idB16 = 2131296733;
    public static final int idB17 = 2131296508;
    public static final int idB18 = 2131296786;
    public static final int idB19 = 2131296474;
    public static final int idB20 = 2131296497;
    public static final int idB21 = 2131296491;
    public static final int idB22 = 2131296519;
    public static final int idB23 = 2131296509;
    public static final int idB24 = 2131296506;
    public static final int idB25 = 2131296514;
    public static final int idB26 = 2131297951;
    public static final int idB27 = 2131296471;
    public static final int idB28 = 2131296496;
    public static final int idB29 = 2131298002;
    public static final int idB30 = 2131298001;
    public static final int idB31 = 2131296490;
    public static final int idB32 = 2131296274;
    public static final int idB33 = 2131296732;
    public static final int idB34 = 2131296521;
    public static final int idB35 = 2131297543;
    public static final int idB36 = 2131296473;
    public static final int idB37 = 2131296511;
    public static final int idB38 = 2131296466;
    public static final int idB39 = 2131296489;
    public static final int idB40 = 2131296507;
    public static final int idB41 = 2131296513;
    public static final int idB42 = 2131298003;
    public static final int idB43 = 2131296487;
    public static final int idB44 = 2131296477;
    public static final int idB45 = 2131296734;
    public static final int idB46 = 2131296510;
    public static final int idB47 = 2131296515;
    public static final int idB48 = 2131296501;
    public static final int idB49 = 2131296478;
    public static final int idB50 = 2131296512;
    public static final int idB51 = 2131296485;
    public static final int idB52 = 2131296488;
    public static final int idB53 = 2131296516;
    public static final int idB54 = 2131296464;
    public static final int idB55 = 2131296468;

    /**
     * These fields read R.id, so they follow whatever values the generated class holds in the
     * current build and need no manual update when resources change.
     */
    public static final int titleText = R.id.title_text;
    public static final int primaryButton = R.id.action_primary;
    public static final int secondaryButton = R.id.action_secondary;
    public static final int tertiaryButton = R.id.action_tertiary;
    public static final int carbonInput = R.id.carbon_input;
    public static final int co2Result = R.id.co2_result;
    public static final int milesResult = R.id.miles_result;
    public static final int energyTip = R.id.energy_tip;
    public static final int emissionTip = R.id.emission_tip;
    public static final int primaryEntry = R.id.primary_entry;
    public static final int secondaryEntry = R.id.secondary_entry;
}
