package shared.charging.map.ui;

/**
 * Handed to the drawer home fragment by its activity: opens the activity's drawer from the fragment's menu button.
 */
public interface PermissionChecker {
    void open();
}
