package app.wallet.mine;

/** State of the wallet's withdraw-level request: Loading, Error, or Success with the server's data. */
public abstract class PermissionChecker {
    private PermissionChecker() {
    }

    public static final class Loading extends PermissionChecker {
    }

    public static final class Error extends PermissionChecker {
    }

    public static final class Success extends PermissionChecker {
        public final Object data;

        public Success(Object data) {
            this.data = data;
        }
    }
}
