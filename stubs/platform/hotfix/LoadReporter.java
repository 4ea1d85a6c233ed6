/*
 * Stand-in for the plug-in framework's hot-fix types (not served), which only app/patch/PatchConfig names; PatchConfig
 * has no subclass or caller, so the framework never loads a plug-in here: the types carry no members.
 */
package platform.hotfix;

public interface LoadReporter {
}
