/*
 * Module that supplies one Fragment through getFragment.
 */
package app.module.tab;

import androidx.fragment.app.Fragment;

import app.module.core.Module;

public interface TabModule extends Module {
    Fragment getFragment();
}
