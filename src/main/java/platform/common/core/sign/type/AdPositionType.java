package platform.common.core.sign.type;

/**
 * The place in the app a reward or ad dialog is shown for; dialogs pick their ad slot calls and
 * analytics events by it.
 */
public enum AdPositionType {
    SIGN_IN,
    SIGN_IN_EVERY_DAY,
    NEW_COMER,
    PUNCH,
    WALLET_WATCH_VIDEO,
    WALLET_RED_PACKAGE,
    WITHDRAW_EARN,
    HOME_POP,
    SEVEN_DAY_REWARD,
    LUCK_CARD,
    PHRASE_RPG,
    CHARGE_RESULT
}
