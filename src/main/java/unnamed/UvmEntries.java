/*
 * Parcelable list of UvmEntry items that compares as an unordered collection, exports itself as
 * JSON rows and writes its list as parcel field 1. equals and hashCode both ignore order and
 * duplicates, so the two stay consistent. A null list equals only another null list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class UvmEntries extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UvmEntries> CREATOR;
    public final List entries;

    static {
        CREATOR = new MessengerCreatorFactory(10);
    }

    public UvmEntries(ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (!(other instanceof UvmEntries)) {
            return false;
        }
        List otherEntries = ((UvmEntries) other).entries;
        List ownEntries = this.entries;
        if (ownEntries == null && otherEntries == null) {
            return true;
        }
        if (ownEntries != null && otherEntries != null) {
            // Checking containsAll in both directions makes equality ignore order and duplicates,
            // so [a, a, b] equals [b, a].
            if (ownEntries.containsAll(otherEntries) && otherEntries.containsAll(ownEntries)) {
                result = true;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        List entries = this.entries;
        // Hashing a HashSet copy gives equal hashes to lists that equals treats as equal; a null
        // list hashes as a single null element.
        return Arrays.hashCode(new Object[]{entries == null ? null : new HashSet(entries)});
    }

    /**
     * Each entry becomes a three-element row of method, protection type and matcher protection
     * type, stored at the entry's own index. A null list yields an empty array.
     */
    public final JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        List entries = this.entries;
        if (entries == null) {
            return array;
        }
        try {
            for (int index = 0; index < entries.size(); ++index) {
                UvmEntry entry = (UvmEntry) entries.get(index);
                JSONArray row = new JSONArray();
                row.put(entry.method);
                row.put(entry.protectionType);
                row.put(entry.matcherProtectionType);
                array.put(index, row);
            }
            return array;
        } catch (JSONException e) {
            Logs.error("Error encoding UvmEntries to JSON object", e);
            return null;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The list is written as field 1 between beginObjectHeader and finishObjectHeader, and
        // those two calls must stay paired.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeList(parcel, 1, this.entries, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
