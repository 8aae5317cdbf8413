/*
 * Describes a database index by name, uniqueness, columns and per-column sort orders, with
 * equality that treats any two names beginning with index_ as the same.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IndexInfo {
    public final String name;
    public final boolean unique;
    public final List columns;
    public List orders;

    public IndexInfo(String name, boolean unique, List columns, List orders) {
        columns.getClass();
        orders.getClass();
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
        // An empty orders list is replaced by ASC for every column, so columns [a, b, c] give
        // orders [ASC, ASC, ASC].
        if (orders.isEmpty()) {
            int size = columns.size();
            ArrayList arrayList = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                arrayList.add("ASC");
            }
            orders = arrayList;
        }
        this.orders = orders;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexInfo)) {
            return false;
        }
        String prefix = "index_";
        IndexInfo indexInfo = (IndexInfo) obj;
        String otherName = indexInfo.name;
        boolean otherUnique = indexInfo.unique;
        if (unique != otherUnique || !ArgumentUtils.areEqual(columns, indexInfo.columns) || !ArgumentUtils.areEqual(orders, indexInfo.orders)) {
            return false;
        }
        // A name with the index_ prefix matches any other prefixed name, so index_a equals index_b
        // when the other fields agree; other names must match exactly.
        if (CharSequenceUtils.startsWith(name, prefix, false)) {
            return CharSequenceUtils.startsWith(otherName, prefix, false);
        }
        return name.equals(otherName);
    }

    @Override
    public final int hashCode() {
        int i;
        if (CharSequenceUtils.startsWith(name, "index_", false)) {
            // One fixed value for every prefixed name keeps hashCode consistent with equals, which
            // ignores the rest of such names.
            i = -1184239155;
        } else {
            i = name.hashCode();
        }
        return ((((i * 31) + (unique ? 1 : 0)) * 31) + columns.hashCode()) * 31 + orders.hashCode();
    }

    @Override
    public final String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + ", orders=" + orders + "'}";
    }
}
