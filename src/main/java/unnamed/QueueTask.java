/*
 * Connects a MethodCall to the shared OpQueue. Kind 0 decodes the call's arguments into an
 * enqueue, and any other kind runs drain. The returned value becomes the channel's answer.
 */
package unnamed;

import android.util.Base64;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;

import org.json.JSONObject;

/**
 * An upload-queue call (default kind of MainChannelHandler), run on MainActivity's executor;
 * kind selects it. 0 "enqueue": queues the operation (type, shopId, payload map or "json" text,
 * optional base64 image and thumb) and answers its id. 1 "flushAndWait": sends what is queued
 * and answers whether nothing is left.
 */
public final class QueueTask implements NoArgFunction {
    public final OpQueue queue;
    public final MethodCall call;
    public final int kind;

    public QueueTask(OpQueue queue, MethodCall call, int kind) {
        this.queue = queue;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 0) {
            return queue.drain();
        }
        try {
            Object payload = call.argument("payload");
            // A Map payload is converted and a String is parsed; any other value, null included,
            // becomes an empty object, and malformed text throws JSONException.
            JSONObject json = payload instanceof Map ? new JSONObject((Map) payload)
                    : new JSONObject(payload instanceof String ? (String) payload : "{}");
            String image = (String) call.argument("image");
            String thumb = (String) call.argument("thumb");
            // Image and thumb are decoded with Base64.DEFAULT only when given; bad base64 makes
            // decode throw IllegalArgumentException, the same type a bad payload ends in.
            return queue.enqueue((String) call.argument("type"), (String) call.argument("shopId"), json,
                    image != null ? Base64.decode(image, Base64.DEFAULT) : null,
                    thumb != null ? Base64.decode(thumb, Base64.DEFAULT) : null);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
