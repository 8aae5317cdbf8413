// Stand-in for a library result handler (renamed in this app): told a result code and its data.
package unnamed;

public interface ResultHandler {
    void onResult(int resultCode, Object data);
}
