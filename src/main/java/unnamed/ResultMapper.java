/*
 * A task continuation that reads a FirestoreDocument from the finished task and wraps the JSON
 * built from it in a ShopResponse with status 200, whether the document exists or not.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Maps a finished task's result. Kind 4 turns the Firebase vendor document into the shop status
 * the server's /v1/shop/me gives: exists, open, dev, lastSeen (the last write) and serverNow (this
 * device's clock, Firebase mode has no server clock).
 */
public final class ResultMapper implements Continuation {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object then(Task task) throws Exception {
        // getResult throws when the task failed, so a failed fetch never reaches the mapping
        // below.
        FirestoreDocument doc = (FirestoreDocument) task.getResult();
        JSONObject json = new JSONObject().put("serverNow", System.currentTimeMillis());
        Map data = doc.getData();
        json.put("exists", data != null);
        if (data != null) {
            // Only a stored true counts as open; a missing or non-boolean value is false.
            json.put("open", Boolean.TRUE.equals(data.get("open")));
            Object dev = data.get("dev");
            json.put("dev", dev == null ? JSONObject.NULL : dev);
            Object updatedAt = data.get("updatedAt");
            // A Date becomes epoch milliseconds; any other type, or no value, is sent as null.
            json.put("lastSeen", updatedAt instanceof Date ? (Object) ((Date) updatedAt).getTime() : JSONObject.NULL);
        }
        return new ShopResponse(200, json, null, false);
    }
}
