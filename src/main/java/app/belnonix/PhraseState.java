package app.belnonix;

/**
 * What PhraseListFragment.renderState shows: the loading dialog, the empty toast, an error (a silent one only closes
 * the dialog), or a list with the position to scroll to.
 */
public abstract class PhraseState {

    public static final class Loading extends PhraseState {
    }

    public static final class Empty extends PhraseState {
    }

    public static final class Error extends PhraseState {
        public final boolean silent;

        public Error(boolean silent) {
            this.silent = silent;
        }
    }

    public static final class Data<T> extends PhraseState {
        public final boolean refresh;
        public final T list;
        public final int position;
        public final boolean smooth;

        public Data(boolean refresh, T list, int position, boolean smooth) {
            this.refresh = refresh;
            this.list = list;
            this.position = position;
            this.smooth = smooth;
        }
    }
}
