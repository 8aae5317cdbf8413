// Stand-in for Play services' Api, the first part of the ApiKey CompositeKey stands for; only its identity (equals and hashCode) is used.
package unnamed;

public class PrimaryKey {
}
