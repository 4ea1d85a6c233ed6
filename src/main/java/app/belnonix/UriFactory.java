package app.belnonix;

import android.app.Activity;

import galdaBex.pjq.pqxj.ui.DefaultAdListener;

/** Events of the ad a user item opens: once it closes, the list, which stopped polling on the click, polls again. */
public final class UriFactory extends DefaultAdListener {
    public final PhraseListFragment fragment;
    public final Activity activity;

    public UriFactory(PhraseListFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onParams(String s, String s1) {
        super.onParams(s, s1);
        fragment.scheduleRefresh();
    }
}
