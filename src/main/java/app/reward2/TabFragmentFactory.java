/*
 * Maps a tab position to its fragment: positions 1 to 3 come from module lookups made on each
 * call, and anything else gets a new sign-in tab.
 */
package app.reward2;

import androidx.fragment.app.Fragment;

import app.module.account.AccountModule;
import app.module.core.ModuleLocator;
import app.module.page.PageModule;
import app.module.tab.TabModule;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * MainActivity2's four tab fragments: 0 the sign-in tab, 1 the TabModule's fragment, 2 the
 * PageModule's page, 3 the AccountModule's home fragment.
 */
public final class TabFragmentFactory extends Lambda<Fragment> implements Function1<Integer, Fragment> {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final TabFragmentFactory instance = new TabFragmentFactory();

    public TabFragmentFactory() {
        super(1);
    }

    @Override
    public Fragment invoke(Integer position) {
        // Switching on the Integer unboxes it, so a null position throws NullPointerException.
        switch (position) {
            case 1:
                return ModuleLocator.instance.get(TabModule.class).getFragment();
            case 2:
                return ModuleLocator.instance.get(PageModule.class).getPageFragment();
            case 3:
                return ModuleLocator.instance.get(AccountModule.class).getHomeFragment();
            // Position 0 and any out-of-range position each get a fresh SignInController.
            default:
                return new SignInController();
        }
    }
}
