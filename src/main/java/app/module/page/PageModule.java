/*
 * Module that supplies one Fragment through getPageFragment.
 */
package app.module.page;

import androidx.fragment.app.Fragment;

import app.module.core.Module;

public interface PageModule extends Module {
    Fragment getPageFragment();
}
