package sdk.analytics.core;

/** The SDK's own key constants, which EventReporter collects by reflection; this build has none. */
public final class EventKeys {
}
