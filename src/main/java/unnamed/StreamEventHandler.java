/*
 * Adapts one event callback into four behaviors chosen by variant, with owner and target cast to
 * different types in each case. Variants 0 and 2 turn a raw SnapshotView into a document snapshot
 * or a DocumentChanges and forward it, or the error, to another EventCallback. Variant 1 and the
 * default case encode results for a Flutter EventSink. On error, variant 1 reports it and ends the
 * stream directly, while the default case posts the error delivery to the main handler; both then
 * cancel their handler.
 */
package unnamed;

import android.os.Handler;

import com.google.firebase.firestore.FirebaseFirestore;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;

public final class StreamEventHandler implements EventCallback {
    public final int variant;
    public final Object owner;
    public final Object target;

    public StreamEventHandler(int variant, Object owner, Object target) {
        this.variant = variant;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onEvent(Object obj, FirestoreException errorInfo) {
        Object obj2 = this.owner;
        Object obj3 = this.target;
        switch (this.variant) {
            case 0: {
                ListenerHolder holder = (ListenerHolder) obj2;
                EventCallback callback = (EventCallback) obj3;
                SnapshotView snapshot = (SnapshotView) obj;
                FirebaseFirestore firestore = holder.firestore;
                DocKey key = holder.key;
                if (errorInfo != null) {
                    callback.onEvent(null, errorInfo);
                    return;
                }
                Assertions.hardAssert("Got event without value or error set", snapshot != null);
                DocumentSet documents = snapshot.documents;
                boolean fromCache = snapshot.fromCache;
                // A document query matches at most one document, so looking up the holder's key
                // yields that document or null.
                Assertions.hardAssert("Too many documents returned on a document query",
                        documents.byKey.size() <= 1);
                StoredDocument document = (StoredDocument) snapshot.documents.byKey.lookup(key);
                FirestoreSnapshot result;
                if (document != null) {
                    MutatedKeySet mutatedKeys = snapshot.mutatedKeys;
                    DocKey documentKey = document.key;
                    // pendingWrites is true when the document's key is among the snapshot's
                    // locally mutated keys.
                    boolean pendingWrites = mutatedKeys.keys.contains(documentKey);
                    result = new FirestoreSnapshot(firestore, document.key, document, fromCache, pendingWrites);
                } else {
                    // A missing document still produces a snapshot, carrying the requested key, no
                    // document and pendingWrites false, so listeners learn that it does not exist.
                    result = new FirestoreSnapshot(firestore, key, null, fromCache, false);
                }
                callback.onEvent(result, null);
                return;
            }
            case 1: {
                ChannelHandler channelHandler = (ChannelHandler) obj2;
                EventChannel.EventSink eventSink = (EventChannel.EventSink) obj3;
                FirestoreSnapshot snapshot = (FirestoreSnapshot) obj;
                if (errorInfo != null) {
                    // The error goes to the sink as code "firebase_firestore" with the message and
                    // mapped details, then the stream is ended and the handler cancelled, so no
                    // further events follow an error.
                    HashMap error = ErrorMapper.toMap(errorInfo);
                    eventSink.error("firebase_firestore", errorInfo.getMessage(), error);
                    eventSink.endOfStream();
                    channelHandler.onCancel(null);
                    return;
                }
                eventSink.success(SnapshotMapper.documentToMap(snapshot, channelHandler.options));
                return;
            }
            case 2: {
                QueryHolder query = (QueryHolder) obj2;
                EventCallback callback = (EventCallback) obj3;
                SnapshotView snapshot = (SnapshotView) obj;
                if (errorInfo != null) {
                    callback.onEvent(null, errorInfo);
                    return;
                }
                Assertions.hardAssert("Got event without value or error set", snapshot != null);
                callback.onEvent(new DocumentChanges(query, snapshot, query.firestore), null);
                return;
            }
            default: {
                ChangeHandler changeHandler = (ChangeHandler) obj2;
                EventChannel.EventSink eventSink = (EventChannel.EventSink) obj3;
                DocumentChanges changes = (DocumentChanges) obj;
                Handler mainHandler = changeHandler.mainHandler;
                if (errorInfo != null) {
                    HashMap error = ErrorMapper.toMap(errorInfo);
                    // Flutter expects EventSink calls on the platform main thread, so this case
                    // posts both the error and each result through mainHandler instead of calling
                    // the sink on the listener's thread.
                    mainHandler.post(new SinkTask(eventSink, errorInfo, error, 10));
                    changeHandler.onCancel(null);
                    return;
                }
                EncodedSnapshot encoded = SnapshotMapper.changesToMap(changes, changeHandler.options);
                mainHandler.post(new SinkTask(eventSink, null, encoded, 11));
                return;
            }
        }
    }
}
