package app.wallet.mine;

/** Runs when guide 1 closes; the guide's own listener has already written its flag, so nothing is left to do. */
public final class GuideCloseListener implements Runnable {
    @Override
    public void run() {
    }
}
