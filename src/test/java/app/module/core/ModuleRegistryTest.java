/*
 * Checks the shared ModuleRegistry: a module registered under an interface's class name is
 * returned for that interface, and asking for an unregistered one throws NullPointerException.
 */
package app.module.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import app.module.host.HostBridge;
import app.module.page.PageModule;

public class ModuleRegistryTest {

    @Test
    public void findsWhatIsRegisteredUnderItsInterfaceAndRefusesTheRest() {
        Module module = context -> { };
        ModuleRegistry.instance.register(PageModule.class.getName(), module);

        assertSame(module, ModuleRegistry.instance.get((Class) PageModule.class));
        assertThrows(NullPointerException.class, () -> ModuleRegistry.instance.get(HostBridge.class));
    }
}
