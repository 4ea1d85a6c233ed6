package app.rule;

import app.module.core.Module;

public interface Rule extends Module {

    /**
     * Prepare the rule
     */
    void prepare();

    /**
     * Check if the rule matches the request
     *
     * @param request the request
     * @return true if it matches the request
     */
    boolean matches(String request);

    /**
     * Get the priority
     *
     * @return the priority
     */
    int getPriority();
}
