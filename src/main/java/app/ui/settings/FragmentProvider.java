package app.ui.settings;

import androidx.fragment.app.Fragment;

import jj.jM.YYxM.xYqMq_2;
import jj.jM.xqq.pqxj;

public final class FragmentProvider extends xYqMq_2 implements pqxj {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment;
    }
}
