// Stand-in for the owner of a TaskHolder (the realtime database reference the write was made on).
package unnamed;

public interface TaskOwner {
}
