// Stand-in for Kotlin's EnumEntries (kotlin.enums), as served: the list of an enum's constants.
package unnamed;

public interface EnumEntryList extends kotlin.enums.EnumEntries {
}
