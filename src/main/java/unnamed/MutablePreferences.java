/*
 * Preference entries kept in insertion order, with a frozen flag that blocks all writes once it is
 * true. Byte arrays are copied with Arrays.copyOf on the way in and out, so callers cannot change
 * the stored bytes. equals and hashCode compare byte arrays by content, and snapshot gives a
 * read-only copy of the map.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences {
    /**
     * Keys are PreferenceKey objects. Values are byte arrays, unmodifiable sets, or other objects
     * stored as given, and putValue never stores null.
     */
    public final LinkedHashMap entries;
    /**
     * The value inside is read as an AtomicBoolean in checkMutable. No code here changes it after
     * construction.
     */
    public final FrozenFlag frozen;

    public MutablePreferences(LinkedHashMap entries, boolean frozen) {
        this.entries = entries;
        this.frozen = new FrozenFlag(frozen);
    }

    public MutablePreferences(boolean z) {
        this(new LinkedHashMap(), z);
    }

    /**
     * The map's capacity comes from the entry count and is never below 16. Byte arrays are copied
     * into the snapshot, and the returned map throws on any write.
     */
    public final Map snapshot() {
        KeyValuePair pair;
        Set<Map.Entry> entrySet = this.entries.entrySet();
        int iSizeOrDefault = MapUtils.mapCapacity(IterableUtils.sizeOrDefault(entrySet, 10));
        if (iSizeOrDefault < 16) {
            iSizeOrDefault = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(iSizeOrDefault);
        for (Map.Entry entry : entrySet) {
            if (entry.getValue() instanceof byte[]) {
                Object key = entry.getKey();
                byte[] bArr = (byte[]) entry.getValue();
                pair = new KeyValuePair(key, Arrays.copyOf(bArr, bArr.length));
            } else {
                pair = new KeyValuePair(entry.getKey(), entry.getValue());
            }
            linkedHashMap.put(pair.first, pair.second);
        }
        return Collections.unmodifiableMap(linkedHashMap);
    }

    /**
     * Every write path calls this first. Once frozen is true, the call goes to
     * DefaultObjectConstructor.throwIllegalState.
     */
    public final void checkMutable() {
        if (((AtomicBoolean) this.frozen.value).get()) {
            DefaultObjectConstructor.throwIllegalState("Do mutate preferences once returned to DataStore.");
        }
    }

    /**
     * Byte arrays come back as fresh copies, so writing to the result does not change the stored
     * value.
     */
    public final Object get(PreferenceKey key) {
        Object stored = this.entries.get(key);
        if (!(stored instanceof byte[])) {
            return stored;
        }
        byte[] bArr = (byte[]) stored;
        return Arrays.copyOf(bArr, bArr.length);
    }

    public final void putValue(PreferenceKey key, Object value) {
        checkMutable();
        // A null value means remove, so entries never hold null. This keeps hashCode's
        // value.hashCode() call from hitting null on maps built by putValue.
        if (value == null) {
            remove(key);
            return;
        }
        LinkedHashMap linkedHashMap = this.entries;
        if (value instanceof Set) {
            // Sets are stored wrapped in Collections.unmodifiableSet, so a later get cannot be
            // used to modify them.
            Set set = Collections.unmodifiableSet(CollectionUtils.toSet((Set) value));
            linkedHashMap.put(key, set);
        } else if (value instanceof byte[]) {
            byte[] bArr = (byte[]) value;
            linkedHashMap.put(key, Arrays.copyOf(bArr, bArr.length));
        } else {
            linkedHashMap.put(key, value);
        }
    }

    public final void remove(PreferenceKey key) {
        checkMutable();
        this.entries.remove(key);
    }

    public final void set(PreferenceKey key, Object value) {
        putValue(key, value);
    }

    public final boolean equals(Object other) {
        if (other instanceof MutablePreferences) {
            LinkedHashMap linkedHashMap = ((MutablePreferences) other).entries;
            LinkedHashMap linkedHashMap2 = this.entries;
            if (linkedHashMap == linkedHashMap2) {
                return true;
            }
            // Equal sizes plus every entry of other matching a non-null value here means equal.
            // For byte arrays, k→[1,2] equals k→[1,2] even across distinct arrays, but a byte
            // array never equals a value that is not a byte array. The frozen flag is not
            // compared.
            if (linkedHashMap.size() == linkedHashMap2.size()) {
                Set<Map.Entry> entrySet = linkedHashMap.entrySet();
                for (Map.Entry entry : entrySet) {
                    Object value = entry.getValue();
                    Object objC = linkedHashMap2.get(entry.getKey());
                    boolean zEquals = false;
                    if (objC != null) {
                        if (!(value instanceof byte[])) {
                            zEquals = ArgumentUtils.areEqual(value, objC);
                        } else if (objC instanceof byte[]) {
                            zEquals = Arrays.equals((byte[]) value, (byte[]) objC);
                        }
                    }
                    if (!zEquals) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sums the value hashes only and ignores keys. Byte arrays hash by content to match equals,
     * and the sum does not depend on order.
     */
    public final int hashCode() {
        Iterator it = this.entries.entrySet().iterator();
        int iHashCode = 0;
        while (it.hasNext()) {
            Object value = ((Map.Entry) it.next()).getValue();
            iHashCode += value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value.hashCode();
        }
        return iHashCode;
    }

    public final String toString() {
        // Lists the entries one per line between braces, each formatted by EntryFormatter.DEFAULT.
        return CollectionUtils.joinToString(this.entries.entrySet(), ",\n", "{\n", "\n}", EntryFormatter.DEFAULT, 24);
    }
}
