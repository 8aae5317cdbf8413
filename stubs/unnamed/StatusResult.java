// Stand-in for the status result a Play services location binder callback (LocationCallback.onResult) receives; no member of it is read.
package unnamed;

public class StatusResult {
}
