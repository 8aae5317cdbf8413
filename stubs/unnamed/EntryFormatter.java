// Stand-in for the entry formatter of AndroidX DataStore's MutablePreferences.toString (DataStore
// is not in the build): one "  name = value" line per entry.
package unnamed;

import java.util.Map;

public final class EntryFormatter implements StateFunction {
    public static final EntryFormatter DEFAULT = new EntryFormatter();

    private EntryFormatter() {
    }

    @Override
    public Object invoke(Object argument) {
        Map.Entry entry = (Map.Entry) argument;
        return "  " + entry.getKey() + " = " + entry.getValue();
    }
}
