/*
 * A SendPolicy with no members, so ReportParcel can rebuild it from its class name alone.
 */
package app.report;

public class DefaultSendPolicy implements SendPolicy {
}
