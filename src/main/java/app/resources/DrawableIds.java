/*
 * Re-exports six drawable resource ids from the app's generated R class as named int constants for
 * use elsewhere.
 */
package app.resources;

import com.cdandroid.cqaccts.R;

public final class DrawableIds {

    public static final int blueTrain = R.drawable.blue_train;
    public static final int blueBus = R.drawable.blue_bus;
    public static final int blueBall = R.drawable.blue_ball;
    public static final int bgTilePress = R.drawable.bg_tile_press;
    public static final int blueSwap = R.drawable.blue_swap;
    public static final int blueCar = R.drawable.blue_car;
}
