package app.base.common.widget.guide;

/** What tapping a view of a guide overlay does. */
public final class GuideActions {
    public interface Action {
        void invoke();
    }
}
