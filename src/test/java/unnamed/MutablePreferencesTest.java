/*
 * Checks that a mutable preferences map copies byte arrays and sets on the way in and out, treats
 * null as removal, returns unmodifiable snapshots, compares by content and refuses set and remove
 * once frozen.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class MutablePreferencesTest {
    @Test
    public void valuesAreCopiedInAndOutNullRemovesAndAFrozenMapRefusesChanges() {
        PreferenceKey bytesKey = new PreferenceKey("bytes");
        PreferenceKey setKey = new PreferenceKey("set");
        MutablePreferences prefs = new MutablePreferences(false);
        byte[] stored = {1, 2};
        Set<String> tags = new HashSet<>(Arrays.asList("a"));
        prefs.set(bytesKey, stored);
        prefs.set(setKey, tags);
        prefs.set(new PreferenceKey("n"), 3);
        // Changing the caller's array and set after storing must not reach the stored values.
        stored[0] = 9;
        tags.add("b");
        ((byte[]) prefs.get(bytesKey))[1] = 9;
        ((byte[]) prefs.snapshot().get(bytesKey))[1] = 9;
        // Both writes went through returned arrays, which were copies, so the stored bytes still
        // read 1, 2.
        assertArrayEquals(new byte[] {1, 2}, (byte[]) prefs.get(bytesKey));
        assertEquals(new HashSet<>(Arrays.asList("a")), prefs.get(setKey));
        // Setting null removes the key instead of storing null.
        prefs.set(new PreferenceKey("n"), null);
        Map snapshot = prefs.snapshot();
        assertFalse(snapshot.containsKey(new PreferenceKey("n")));
        // Snapshots cannot be changed.
        assertThrows(UnsupportedOperationException.class, () -> snapshot.clear());

        MutablePreferences same = new MutablePreferences(false);
        same.set(setKey, new HashSet<>(Arrays.asList("a")));
        same.set(bytesKey, new byte[] {1, 2});
        // n was removed, and byte arrays compare by content, so a map built in another order with
        // fresh arrays is equal and hashes the same.
        assertEquals(prefs, same);
        assertEquals(prefs.hashCode(), same.hashCode());

        // Once the frozen flag is set, any change throws IllegalStateException.
        prefs.frozen.value.set(true);
        assertThrows(IllegalStateException.class, () -> prefs.set(setKey, tags));
        assertThrows(IllegalStateException.class, () -> prefs.remove(setKey));
    }
}
