/*
 * Lets a fragment receive a CacheKey as its UI and a focus flag.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.ui;

import app.module.model.CacheKey;

public interface FragmentUi {

    void setUi(CacheKey ui);

    void setFocus(boolean b);

}
