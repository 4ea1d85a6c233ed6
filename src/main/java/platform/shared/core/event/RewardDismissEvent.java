package platform.shared.core.event;

/**
 * Posted on the EventBus when a reward result popup closes.
 */
public final class RewardDismissEvent {
}
