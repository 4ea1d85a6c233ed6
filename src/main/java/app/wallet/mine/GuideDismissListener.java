package app.wallet.mine;

/** Runs when guide 2 closes; the guide's own listener has already written its flag, so nothing is left to do. */
public final class GuideDismissListener implements Runnable {
    @Override
    public void run() {
    }
}
