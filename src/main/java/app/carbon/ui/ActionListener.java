/*
 * Callbacks for the three buttons, one method called per button click.
 */
package app.carbon.ui;

public interface ActionListener {
    void onPrimaryAction();

    void onSecondaryAction();

    void onTertiaryAction();

}
