package app.animation.model;

/** Whether a composition tracks its render times. */
public class PerformanceTracker {
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
