// Stand-in for a library result listener (renamed in this app): told one result.
package unnamed;

public interface ResultListener {
    void onResult(Object result);
}
