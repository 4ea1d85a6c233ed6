/*
 * Tests of KeyValueCache's static accessors over the MMKV store, which is initialized before every
 * test. Recent keys are kept once each in first-added order. Fixed-key int and long values tell
 * "nothing stored" apart from a stored zero.
 */
package app.cache.store2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage2.MmkvStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyValueCacheTest {

    @Before
    public void setUp() {
        MmkvStore.companion.initStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recentKeysKeepTheirOrderOnceEach() {
        KeyValueCache.addRecentKey("a");
        KeyValueCache.addRecentKey("b");
        // Adding "a" again neither duplicates it nor moves it after "b".
        KeyValueCache.addRecentKey("a");
        assertEquals(Arrays.asList("a", "b"), KeyValueCache.listRecentItems());
    }

    @Test
    public void fixedKeyNumbersTellNothingStoredFromAStoredZero() {
        // -1 means nothing stored; after storing 0, the value reads back as 0.
        assertEquals(-1, KeyValueCache.getIntDefault());
        KeyValueCache.putIntValue(0);
        assertEquals(0, KeyValueCache.getIntDefault());

        KeyValueCache.putPositiveLong(0L);
        assertEquals(0L, KeyValueCache.getLongOrFallback());
        KeyValueCache.putPositiveLong(42L);
        // 0 is kept, but a negative value does not replace the stored 42.
        KeyValueCache.putPositiveLong(-1L);
        assertEquals(42L, KeyValueCache.getLongOrFallback());
    }
}
