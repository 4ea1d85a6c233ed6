/*
 * Writes a boolean, an int, a long and a string through MmkvStore's companion helper. It calls
 * initStore again and checks that each value reads back, then checks that absent keys return the
 * supplied default and that containsKey reports false for them.
 */
package app.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmkvStoreTest {

    @Test
    public void valuesSurviveANewStoreAndMissingKeysGiveTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvStore.Helper store = MmkvStore.companion;
        store.initStore(app);
        store.encodeBool("m_i_s_w_g_1", true);
        store.encodeInt("count", 7);
        store.encodeLong("t_r_p", 1234567890123L);
        store.encodeString("device", "abc");

        // Initialising a second time must keep what was written before it.
        store.initStore(app);
        assertTrue(store.decodeBool("m_i_s_w_g_1", false));
        assertEquals(7, store.decodeInt("count", 0));
        assertEquals(1234567890123L, store.decodeLongValue("t_r_p", 0L));
        // decodeLong, which takes no default, returns the same stored value as decodeLongValue.
        assertEquals(1234567890123L, store.decodeLong("t_r_p"));
        assertEquals("abc", store.decodeString("device", ""));
        assertTrue(store.containsKey("device"));

        // A key that differs from a stored one only in its last character is absent, so its
        // default comes back.
        assertFalse(store.decodeBool("m_i_s_w_g_2", false));
        assertEquals(-1L, store.decodeLongValue("never", -1L));
        assertFalse(store.containsKey("never"));
    }
}
