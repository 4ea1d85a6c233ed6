package shared.charging.map.ui;

/**
 * Handed to the charging fragments by the activity that shows them: whether the user has agreed to the privacy terms,
 * which the map and location SDKs must be told before they start.
 */
public interface ChargeCondition {
    boolean isAllowed();
}
