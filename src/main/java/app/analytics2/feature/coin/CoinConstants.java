/*
 * An empty final class in the coin package; it declares no members.
 */
package app.analytics2.feature.coin;

public final class CoinConstants {

}
