package app.charging.map;

/**
 * The station list of the home tabs, the search results and the saved stations: the same station rows as
 * ChargeListAdapter, one under the other.
 */
public final class ChargeListAdapter2 extends ChargeListAdapter {
}
