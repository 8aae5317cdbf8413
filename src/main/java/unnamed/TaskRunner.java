/*
 * Runs one of several unrelated jobs, chosen by an integer kind, with up to four untyped arguments
 * that the matching switch branch casts back to its own types. The jobs are: turning stops into
 * place labels through reverse geocoding, handling live-tracking websocket messages, starting an
 * APK install for a Flutter method call, building and sending a Firestore aggregation query,
 * answering host-API calls for aggregates, pipelines and named queries, and rescheduling
 * WorkManager work. Callers must fill the slots in the order the chosen branch reads them, or the
 * casts fail when run executes. Any throwable, checked or unchecked, leaves run unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONObject;

import th.renvalia.app.ShopTrackingService;

public final class TaskRunner implements Runnable {
    /**
     * Argument slots whose meaning depends on kind; each branch of run casts them to the types it
     * needs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Picks the branch in run: values 0 to 8 select a named job, and any other value runs the
     * scheduler branch.
     */
    public final int kind;

    /**
     * Builds the install job, kind 4. The slots are not filled in parameter order: result goes to
     * first, message to second, apkPath to third and activity to fourth, which is the layout case
     * 4 reads.
     */
    public TaskRunner(String message, MethodChannel.Result result, Activity activity, String apkPath) {
        this.kind = 4;
        this.second = message;
        this.first = result;
        this.fourth = activity;
        this.third = apkPath;
    }

    /**
     * General constructor that stores its arguments in parameter order. Kind and the slot types
     * are checked only when run executes, where a mismatch shows up as a ClassCastException.
     */
    public TaskRunner(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // Runnable.run cannot declare checked exceptions, so every throwable from any branch is
        // caught once here and passed on through sneakyThrow.
        try {
            int kind = this.kind;
            switch (kind) {
                case 0:
                    // Passes the result object, two strings and an untyped fourth value straight
                    // to a static helper on that type.
                    AnyThreadResult.a((AnyThreadResult) this.first, (String) this.second, (String) this.third, this.fourth);
                    return;
                case 1:
                    // Same layout as case 0, but for a sink object instead of a result object.
                    AnyThreadSink.b((AnyThreadSink) this.first, (String) this.second, (String) this.third, this.fourth);
                    return;
                case 2: {
                    // Slots: first is the context given to the geocoder, second its locale, third
                    // the list of stops, and fourth the context handed to the main-thread task
                    // with the labels.
                    Context context = (Context) this.first;
                    Locale locale = (Locale) this.second;
                    ArrayList stops = (ArrayList) this.third;
                    Context target = (Context) this.fourth;

                    // Reverse-geocode up to eight stops and collect a readable label for each.
                    Geocoder geocoder = new Geocoder(context, locale);
                    HashMap<String, String> stopLabels = new HashMap<String, String>();
                    // Each stop is read as a HotSpot with lat and lng. Each lookup is a
                    // synchronous geocoder call that asks for at most one result, so this branch
                    // belongs on a background thread.
                    for (HotSpot stop : (List<HotSpot>) CollectionUtils.take(stops, 8)) {
                        Object address;
                        try {
                            // A failed lookup is kept as a failure value and treated as no address.
                            List<Address> addresses = geocoder.getFromLocation(stop.lat, stop.lng, 1);
                            // A null list from the geocoder leaves address null, which is handled
                            // the same way as no match.
                            address = addresses != null ? CollectionUtils.firstOrNull(addresses) : null;
                        } catch (Throwable e) {
                            address = new FailureResult(e);
                        }
                        // Both a failure value and null end up as no address here, so that stop is
                        // skipped and gets no label.
                        Address addr = (Address) (address instanceof FailureResult ? null : address);
                        if (addr != null) {
                            // Label order: street, then sub-locality, then a feature name that is
                            // not purely numeric, then locality. For example, with no street or
                            // sub-locality and a feature name of "12/3", the feature name is
                            // dropped and the locality is used.
                            String s = addr.getThoroughfare();
                            if (s == null) {
                                s = addr.getSubLocality();
                                if (s == null) {
                                    s = addr.getFeatureName();
                                    if (s != null) {
                                        // Skip feature names made only of digits, slashes, spaces or dashes.
                                        Pattern numbers = Pattern.compile("^[0-9/ -]+$");
                                        // matches needs the whole string to fit the pattern, so
                                        // "Road 5" is kept as a label while "45-7" or "12 / 3" is
                                        // rejected.
                                        if (numbers.matcher(s).matches()) {
                                            s = null;
                                        }
                                    } else {
                                        s = null;
                                    }
                                    if (s == null) {
                                        s = addr.getLocality();
                                    }
                                }
                            }
                            // Only non-blank labels go into the map. Keys come from stop.key(), so
                            // if two stops share a key, the later stop's label replaces the
                            // earlier one.
                            if (s != null && !CharSequenceUtils.isBlank(s)) {
                                stopLabels.put(stop.key(), s);
                            }
                        }
                    }
                    // Hand the labels found to the main thread.
                    if (!stopLabels.isEmpty()) {
                        // This branch does not change the map after posting it.
                        CallHub.mainHandler.post(new PairTask(10, stopLabels, target));
                    }
                    return;
                }
                case 3: {
                    // Slots: first is the tracking client, second the socket the message came in
                    // on, third the zone target that socket was opened for, and fourth the parsed
                    // message.
                    LiveTrackingClient wsClient = (LiveTrackingClient) this.first;
                    RealWebSocket ws = (RealWebSocket) this.second;
                    ZoneTarget zoneTarget = (ZoneTarget) this.third;
                    JSONObject msg = (JSONObject) this.fourth;

                    String socketZone = zoneTarget.zone;

                    // optString returns an empty string for a missing key, so a message without a
                    // type reaches the default branch and is ignored.
                    String type = msg.optString("t");
                    if (type == null) {
                        return;
                    }
                    // Types cvk, cm, vend, vring, calls and hot break out of the switch and are
                    // forwarded below. Types a, hi, ctl and err are handled here and return
                    // without forwarding. Every other type is dropped.
                    switch (type) {
                        case "cvk":
                        case "cm":
                            break;
                        case "a": {
                            // An acknowledgement may carry a rejection note under x; the note is
                            // only logged.
                            if (msg.has("x")) {
                                Log.i("CfLive", "point not accepted: " + msg.optString("x"));
                            }
                            if (msg.has("now")) {
                                // When the acknowledgement carries a server time, the service
                                // heartbeat is set to the current elapsed-realtime clock and its
                                // server time is updated. The shared change time is only ever
                                // moved forward here, then the ack time is saved and the
                                // notification is refreshed if it changed.
                                long ts = msg.optLong("now");
                                ExecutionContext ls = wsClient.controller;
                                ShopTrackingService service = (ShopTrackingService) ls.target;
                                service.heartbeatAt = SystemClock.elapsedRealtime();
                                service.setServerTime(ts);
                                ShopTrackingService statusService = (ShopTrackingService) ls.target;
                                long now = System.currentTimeMillis();
                                if (now > ShopTrackingService.lastChangeAt) {
                                    ShopTrackingService.lastChangeAt = now;
                                }

                                statusService.saveAckTime(false);
                                service.updateNotificationIfChanged();
                            }
                            return;
                        }
                        case "vend":
                            break;
                        case "vring":
                            break;
                        case "calls":
                            break;
                        case "hi": {
                            Log.i("CfLive", "connected " + socketZone);

                            // If the message came from the replacement socket, zap the
                            // current socket and use the replacement.
                            if (ws == wsClient.pendingSocket) {
                                // The swap moves socket, zone, session and listener together and
                                // then clears every pending field, so the pending slot is empty
                                // and ready for the next zone change.
                                RealWebSocket oldWs = wsClient.socket;
                                wsClient.socket = ws;
                                wsClient.zone = socketZone;
                                wsClient.socketSession = wsClient.pendingSocketSession;
                                wsClient.socketListener = wsClient.pendingSocketListener;
                                wsClient.pendingSocket = null;
                                wsClient.pendingZone = null;
                                wsClient.pendingSocketSession = null;
                                wsClient.pendingSocketListener = null;
                                if (oldWs != null) {
                                    // The old socket gets a bye message giving zone as the reason
                                    // before the delayed task receives it.
                                    String byeMsg = (new JSONObject()).put("t", "bye").put("why", "zone").toString();
                                    oldWs.send(byeMsg);
                                }

                                // The SocketTask is posted to run 1000 ms later on the client's
                                // main handler, after the bye has been queued. oldWs is null here
                                // when there was no earlier socket.
                                wsClient.mainHandler.postDelayed(new SocketTask(oldWs, 0), 1000L);
                            }
                            // A hello from any socket other than the current one, for example a
                            // pending socket that has not yet been promoted, ends here with no
                            // further effect.
                            if (ws != wsClient.socket) {
                                return;
                            }

                            wsClient.stats.lastHelloAt = SystemClock.elapsedRealtime();
                            // Each feature flag is on only when its field equals 1; a missing
                            // field reads as 0 and turns the flag off.
                            wsClient.fxEnabled = msg.optInt("fx") == 1;
                            wsClient.pkEnabled = msg.optInt("pk") == 1;
                            wsClient.clEnabled = msg.optInt("cl") == 1;

                            Handler handler = CallHub.mainHandler;
                            final ShopTrackingService service = wsClient.service;
                            final boolean clEnabled = wsClient.clEnabled;
                            CallFilter onConnected = new CallFilter(wsClient, 1);
                            // CallHub's shared connection state is set before the channel refresh
                            // and the broadcast, so the conn message reports cl from sessionReady,
                            // which now holds this hello's cl flag.
                            CallHub.connected = true;
                            CallHub.sessionReady = clEnabled;
                            CallHub.callFilter = onConnected;
                            CallHub.refreshChannels(service);

                            JSONObject connMsg = (new JSONObject()).put("t", "conn").put("on", true).put("cl", CallHub.sessionReady);
                            CallHub.broadcast(connMsg);
                            CallHub.mainHandler.post(new SimpleTask(4));

                            // The client is marked connected and no longer retrying before the
                            // track settings from the hello are applied.
                            wsClient.retrying = false;
                            wsClient.connected = true;
                            ExecutionContext controller = wsClient.controller;
                            // Defaults apply when the hello leaves fields out: gap 2800, min 900,
                            // err 12.0. A missing now reads as 0 and is still passed to
                            // setServerTime.
                            long serverNow = msg.optLong("now");
                            long gap = msg.optLong("gap", 2800);
                            long minGap = msg.optLong("min", 900);
                            double maxError = msg.optDouble("err", 12.0);
                            ShopTrackingService tracker = (ShopTrackingService) controller.target;
                            tracker.heartbeatAt = SystemClock.elapsedRealtime();
                            tracker.setServerTime(serverNow);
                            controller.applySettings(gap, minGap, maxError);

                            // In fixed mode the tracker decides for itself whether to send an
                            // update. Otherwise the last known location is sent again at once, but
                            // only when one exists, tracking is active and the tracker is not
                            // stopped.
                            if (tracker.fixedMode) {
                                tracker.maybeSendUpdate();
                            } else {
                                Location s = tracker.lastLocation;
                                if (s != null && tracker.active && !tracker.stopped) {
                                    tracker.sendLocation(s, true);
                                }
                            }
                            tracker.updateNotificationIfChanged();
                            return;
                        }
                        case "ctl":
                            // Adjust track settings.
                            wsClient.controller.applySettings(msg.optLong("gap", 2800), msg.optLong("min", 900), msg.optDouble("err", 12.0));
                            return;
                        // Code zone moves the client to the zone named in z. Code auth queues a
                        // reconnect task on the client's executor. Any other code is ignored.
                        case "err": {
                            String code = msg.optString("code");
                            if (ArgumentUtils.areEqual(code, "zone")) {
                                // Switch to the zone named in the message, if it is a different one.
                                String requestedZone = msg.optString("z");
                                // Example: with the current zone A, z = B gives nextZone B and
                                // starts the change, while z = A or an empty z gives null and
                                // nothing happens.
                                String nextZone = requestedZone.length() > 0 && !requestedZone.equals(wsClient.zone) ? requestedZone : null;
                                if (nextZone != null) {
                                    wsClient.onCellChanged(nextZone);
                                }
                            } else {
                                if (ArgumentUtils.areEqual(code, "auth")) {
                                    wsClient.executor.execute(new ReconnectTask(wsClient, 0));
                                    return;
                                }
                            }
                            return;
                        }
                        case "hot":
                            break;
                        default:
                            return;
                    }

                    // A calls message is answered with a ping on the socket it came from, even if
                    // that socket is not the current one, before the forwarding check below.
                    if (ArgumentUtils.areEqual(msg.optString("t"), "calls")) {
                        ws.send("ping");
                    }

                    // Forward messages that came from the current socket.
                    if (ws == wsClient.socket) {
                        Handler handler = CallHub.mainHandler;
                        CallHub.handleMessage(wsClient.service, msg);
                    }

                    return;
                }
                case 4: {
                    // Slots as set by the four-argument constructor: second is an error detail,
                    // first the Flutter result, fourth the activity, and third the APK path.
                    String detail = (String) this.second;
                    MethodChannel.Result result = (MethodChannel.Result) this.first;
                    Activity activity = (Activity) this.fourth;
                    String apkPath = (String) this.third;
                    ExecutorService executor = UpdateInstaller.executor;

                    // A non-null detail means the APK was already rejected: the caller gets
                    // bad_apk with the detail and whether the app may request package installs,
                    // and no installer is started.
                    if (detail != null) {
                        result.success(MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("result", "bad_apk"), new KeyValuePair("detail", detail), new KeyValuePair("canInstall", activity.getPackageManager().canRequestPackageInstalls())}));
                        return;
                    } else {
                        File apk = new File(apkPath);
                        // Only one install result is held at a time; an earlier call still waiting
                        // is answered with cancelled before this call takes its place.
                        MethodChannel.Result previousResult = UpdateInstaller.pendingResult;
                        if (previousResult != null) {
                            previousResult.success(MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("result", "cancelled"), new KeyValuePair("canInstall", activity.getPackageManager().canRequestPackageInstalls())}));
                        }
                        // The URI authority is the package name followed by ".updates". A
                        // FileProvider must be declared with that authority and must cover the
                        // APK's directory, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updates", apk);
                        Intent finalIntent = new Intent("android.intent.action.INSTALL_PACKAGE");
                        finalIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                        finalIntent.addFlags(1);
                        // RETURN_RESULT asks the installer to return its outcome to the activity,
                        // which receives it under request code 4716.
                        finalIntent.putExtra("android.intent.extra.RETURN_RESULT", true);

                        try {
                            // pendingResult is set before the activity starts. If no installer can
                            // handle the intent, the field is cleared again and the call is
                            // answered with failed and no_installer.
                            UpdateInstaller.pendingResult = result;
                            activity.startActivityForResult(finalIntent, 4716);
                        } catch (ActivityNotFoundException notFound) {
                            UpdateInstaller.pendingResult = null;
                            result.success(MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("result", "failed"), new KeyValuePair("detail", "no_installer"), new KeyValuePair("canInstall", activity.getPackageManager().canRequestPackageInstalls())}));
                            return;
                        }
                        return;
                    }
                }
                case 5: {
                    // Slots: first is the query client, second the core query, third the list of
                    // aggregate fields, and fourth the completion source that receives the final
                    // outcome.
                    QueryClient client = (QueryClient) this.first;
                    CoreQuery coreQuery = (CoreQuery) this.second;
                    ArrayList aggregateFieldList = (RangeRemovableList) this.third;
                    TaskCompletionSource source = (TaskCompletionSource) this.fourth;

                    NetworkStore networkStore = (NetworkStore) client.components.remoteStore;
                    Task task;
                    // When the network is disabled, the task fails at once with UNAVAILABLE and no
                    // request is built.
                    if (!networkStore.networkEnabled) {
                        task = Tasks.forException(new FirestoreException("Failed to get result from server.", ErrorCode.UNAVAILABLE));
                    } else {
                        RpcDatastore rpcDatastore = networkStore.datastore;
                        ProtoSerializer serializer = rpcDatastore.serializer;
                        TargetSpec aggregateTarget;
                        // The aggregate target is built at most once per query, under the query's
                        // own lock, so concurrent callers reuse the same target.
                        synchronized (coreQuery) {
                            if (coreQuery.aggregateTarget == null) {
                                coreQuery.aggregateTarget = coreQuery.toTarget(coreQuery.orderBy);
                            }

                            aggregateTarget = coreQuery.aggregateTarget;
                        }
                        QueryTargetMessage queryTarget = serializer.encodeQueryTarget(aggregateTarget);
                        HashMap aliasMap = new HashMap();
                        ProtoBuilder requestBuilder = AggregationQueryMessage.newBuilder();
                        StructuredQueryMessage structuredQuery = queryTarget.structuredQuery();
                        requestBuilder.copyOnWrite();
                        AggregationQueryMessage.setStructuredQuery((AggregationQueryMessage) requestBuilder.instance, structuredQuery);
                        ArrayList aggregations = new ArrayList();
                        HashSet uniqueAliases = new HashSet();
                        // Each distinct caller alias gets a wire alias, aggregate_1, aggregate_2
                        // and so on, in list order, and aliasMap maps each wire alias back to the
                        // caller's alias. Example: aliases [sum_a, cnt, sum_a] give aggregate_1
                        // for sum_a and aggregate_2 for cnt, and the repeated sum_a is skipped
                        // without using a number.
                        int size = aggregateFieldList.size();
                        int index = 0;
                        int aliasId = 1;

                        while (index < size) {
                            Object aggregateField = aggregateFieldList.get(index);
                            index++;
                            KeyHandle keyHandle = (KeyHandle) aggregateField;
                            String fieldAlias = keyHandle.alias;
                            if (uniqueAliases.contains(fieldAlias)) {
                                continue;
                            }
                            uniqueAliases.add(fieldAlias);
                            int nextAliasId = aliasId + 1;
                            String alias = "aggregate_" + aliasId;
                            aliasMap.put(alias, fieldAlias);
                            ProtoBuilder aggregationBuilder = AggregationMessage.newBuilder();
                            ProtoBuilder fieldRefBuilder = FieldReferenceMessage.newBuilder();
                            String fieldPath = keyHandle.fieldPath();
                            fieldRefBuilder.copyOnWrite();
                            FieldReferenceMessage.setFieldPath((FieldReferenceMessage) fieldRefBuilder.instance, fieldPath);
                            FieldReferenceMessage fieldRef = (FieldReferenceMessage) fieldRefBuilder.build();
                            // Count needs no field reference. Sum and average wrap the field
                            // reference built above. Any other field kind reaches Assertions.fail.
                            if (keyHandle instanceof CountField) {
                                CountMessage countAggregation = CountMessage.defaultInstance();
                                aggregationBuilder.copyOnWrite();
                                AggregationMessage.setCount((AggregationMessage) aggregationBuilder.instance, countAggregation);
                            } else if (keyHandle instanceof SumField) {
                                ProtoBuilder sumAggregationBuilder = SumMessage.newBuilder();
                                sumAggregationBuilder.copyOnWrite();
                                SumMessage.setField((SumMessage) sumAggregationBuilder.instance, fieldRef);
                                SumMessage sumAggregation = (SumMessage) sumAggregationBuilder.build();
                                aggregationBuilder.copyOnWrite();
                                AggregationMessage.setSum((AggregationMessage) aggregationBuilder.instance, sumAggregation);
                            } else {
                                if (!(keyHandle instanceof AverageField)) {
                                    Assertions.fail("Unsupported aggregation");
                                    return;
                                }

                                ProtoBuilder avgAggregationBuilder = AvgMessage.newBuilder();
                                avgAggregationBuilder.copyOnWrite();
                                AvgMessage.setField((AvgMessage) avgAggregationBuilder.instance, fieldRef);
                                AvgMessage avgAggregation = (AvgMessage) avgAggregationBuilder.build();
                                aggregationBuilder.copyOnWrite();
                                AggregationMessage.setAvg((AggregationMessage) aggregationBuilder.instance, avgAggregation);
                            }

                            // The alias is set last on the same builder, after the kind-specific
                            // part, and the built message joins the aggregation list.
                            aggregationBuilder.copyOnWrite();
                            AggregationMessage.setAlias((AggregationMessage) aggregationBuilder.instance, alias);
                            aggregations.add((AggregationMessage) aggregationBuilder.build());
                            aliasId = nextAliasId;
                        }

                        requestBuilder.copyOnWrite();
                        AggregationQueryMessage.addAllAggregations((AggregationQueryMessage) requestBuilder.instance, aggregations);
                        AggregationQueryMessage structuredAggregationQuery = (AggregationQueryMessage) requestBuilder.build();
                        ProtoBuilder runAggregationQueryRequestBuilder = AggregationRequestMessage.newBuilder();
                        String parent = queryTarget.parent();
                        runAggregationQueryRequestBuilder.copyOnWrite();
                        AggregationRequestMessage.setParent((AggregationRequestMessage) runAggregationQueryRequestBuilder.instance, parent);
                        runAggregationQueryRequestBuilder.copyOnWrite();
                        AggregationRequestMessage.setStructuredAggregationQuery((AggregationRequestMessage) runAggregationQueryRequestBuilder.instance, structuredAggregationQuery);
                        RpcChannel datastore = rpcDatastore.channel;
                        RpcMethod runAggregationQueryMethod = FirestoreSupport.runAggregationQueryMethod;
                        // The RPC method descriptor is built once and kept in a static field. The
                        // second check inside the class lock stops two threads that both saw null
                        // from each building and storing a descriptor.
                        if (runAggregationQueryMethod == null) {
                            synchronized (FirestoreSupport.class) {
                                runAggregationQueryMethod = FirestoreSupport.runAggregationQueryMethod;
                                if (runAggregationQueryMethod == null) {
                                    RpcMethodBuilder methodBuilder = RpcMethod.newBuilder();
                                    // The method is declared server-streaming, and its request and
                                    // response marshallers are built from the default message
                                    // instances.
                                    methodBuilder.methodType = MethodType.SERVER_STREAMING;
                                    methodBuilder.fullName = RpcMethod.fullMethodName("google.firestore.v1.Firestore", "RunAggregationQuery");
                                    methodBuilder.sampled = true;
                                    AggregationRequestMessage defaultInstance = AggregationRequestMessage.defaultInstance();
                                    ProtoExtensionRegistry extensionRegistry = ProtoMarshallers.extensionRegistry;
                                    methodBuilder.requestMarshaller = new ProtoMarshaller(defaultInstance);
                                    AggregationResponseMessage aggregationQuery = AggregationResponseMessage.defaultInstance();
                                    methodBuilder.responseMarshaller = new ProtoMarshaller(aggregationQuery);
                                    runAggregationQueryMethod = methodBuilder.build();
                                    FirestoreSupport.runAggregationQueryMethod = runAggregationQueryMethod;
                                }
                            }
                        }

                        AggregationRequestMessage aggregationQueryRequest = (AggregationRequestMessage) runAggregationQueryRequestBuilder.build();
                        TaskCompletionSource completionSource = new TaskCompletionSource();
                        CallProvider callProvider = datastore.callProvider;
                        ((Task) callProvider.channelTask).continueWithTask(((WorkQueue) callProvider.queue).executor, new TaskStep(29, callProvider, runAggregationQueryMethod))
                                .addOnCompleteListener(datastore.asyncQueue.executor, new FirebaseCompletionListener(datastore, completionSource, aggregationQueryRequest, 7));
                        // The raw response task is then continued on the worker queue with
                        // aliasMap, which holds the wire-alias to caller-alias pairs built above.
                        task = completionSource.getTask().continueWith(rpcDatastore.workerQueue.executor, new TaskStep(7, rpcDatastore, aliasMap));
                    }

                    // The success listener and the failure listener each wrap the same source in a
                    // TaskForwarder.
                    task.addOnSuccessListener(new TaskForwarder(source)).addOnFailureListener(new TaskForwarder(source));
                    return;
                }
                case 6: {
                    // Slots: first is the aggregate query, second the requested source, third the
                    // aggregate specs, and fourth the reply holder whose values list and callback
                    // carry the answer.
                    AggregateQueryRef query = (AggregateQueryRef) this.first;
                    AggregateSourceKind source = (AggregateSourceKind) this.second;
                    List<AggregateSpec> aggregateFields = (List<AggregateSpec>) this.third;
                    AggregateReply pigeonResult = (AggregateReply) this.fourth;
                    HashMap instances = FirestoreInstances.instanceCache;

                    try {
                        // Only the first AggregateSource constant is accepted. Any other value
                        // throws, and the catch below reports it through the reply.
                        if (source.ordinal() != 0) {
                            throw new IllegalArgumentException("Unknown AggregateSource value: " + source);
                        }
                        // Tasks.await blocks until the fetch finishes and throws if it is called
                        // on the main thread, so this branch must run on a background thread.
                        AggregateSnapshot aggregateQuerySnapshot = (AggregateSnapshot) Tasks.await(query.fetch());
                        ArrayList aggregates = new ArrayList();

                        for (AggregateSpec spec : aggregateFields) {
                            AggregateKind aggregateKind;
                            String field;
                            Double value;
                            // Spec types map by ordinal: 0 is count, 1 sum and 2 average, and any
                            // other ordinal is skipped with no entry. A count of 5 is sent as 5.0.
                            // A missing sum throws NullPointerException, which is reported as an
                            // error, while a missing average becomes a null value.
                            switch (spec.type.ordinal()) {
                                case 0:
                                    aggregateKind = AggregateKind.COUNT;
                                    value = (double) aggregateQuerySnapshot.count();
                                    field = null;
                                    break;
                                case 1: {
                                    aggregateKind = AggregateKind.SUM;
                                    Object sum = aggregateQuerySnapshot.value(new SumField(FieldRefFactory.forName(spec.field), "sum"));
                                    Objects.requireNonNull(sum);
                                    value = ((Number) sum).doubleValue();
                                    field = spec.field;
                                    break;
                                }
                                case 2: {
                                    aggregateKind = AggregateKind.AVERAGE;
                                    Number average = (Number) aggregateQuerySnapshot.average(new AverageField(FieldRefFactory.forName(spec.field), "average"));
                                    value = average != null ? Double.valueOf(average.doubleValue()) : null;
                                    field = spec.field;
                                    break;
                                }
                                default:
                                    continue;
                            }

                            AggregateResult genericAggregate = new AggregateResult();
                            genericAggregate.kind = aggregateKind;
                            genericAggregate.field = field;
                            genericAggregate.value = value;
                            aggregates.add(genericAggregate);
                        }

                        ArrayList values = pigeonResult.values;
                        // The aggregate list is inserted at index 0 of the reply's values before
                        // the callback is called with the whole list.
                        values.add(0, (List) aggregates);
                        pigeonResult.callback.reply(values);
                    } catch (Exception error) {
                        FirestoreSupport.reportError(pigeonResult, error);
                    }
                    return;
                }
                case 7: {
                    // Slots: first is the host API that picks the Firestore instance, second the
                    // pipeline stages, third the options, and fourth the reply holder.
                    FirestoreHostApi firebaseFirestorePigeonFirestore = (FirestoreHostApi) this.first;
                    List pipelineStages = (List) this.second;
                    Map pipelineOptions = (Map) this.third;
                    PipelineReply pigeonResult = (PipelineReply) this.fourth;

                    try {
                        PipelineSnapshot pipelineSnapshot = FirestoreSupport.execute(FirestoreInstances.firestoreFor(firebaseFirestorePigeonFirestore), pipelineStages, pipelineOptions);
                        ArrayList rows = new ArrayList();

                        for (PipelineRow pipelineRow : (List<PipelineRow>) pipelineSnapshot.results) {
                            // A row's reference, read time and update time may each be absent and
                            // then become null. Times are sent as milliseconds since the epoch.
                            String documentPath = pipelineRow.reference != null ? pipelineRow.reference.path() : null;
                            Long readTime = pipelineRow.readTime != null ? Long.valueOf(pipelineRow.readTime.toDate().getTime()) : null;
                            Long updateTime = pipelineRow.updateTime != null ? Long.valueOf(pipelineRow.updateTime.toDate().getTime()) : null;
                            HashMap data = pipelineRow.converter.toMap(pipelineRow.fields);
                            RowMessage row = new RowMessage();
                            row.path = documentPath;
                            row.readTime = readTime;
                            row.updateTime = updateTime;
                            row.data = data;
                            rows.add(row);
                        }

                        Long executionTime = null;
                        TimestampValue snapshotTime = pipelineSnapshot.executionTime;
                        if (snapshotTime != null) {
                            executionTime = snapshotTime.toDate().getTime();
                        }

                        PipelineMessage message = new PipelineMessage();
                        message.results = rows;
                        // A snapshot without an execution time fails the whole reply with
                        // IllegalStateException, which the catch reports as an error.
                        if (executionTime == null) {
                            throw new IllegalStateException("Nonnull field \"executionTime\" is null.");
                        }
                        message.executionTime = executionTime;
                        ArrayList values = pigeonResult.values;
                        values.add(0, message);
                        pigeonResult.callback.reply(values);
                    } catch (Exception exception) {
                        FirestoreSupport.reportError(pigeonResult, exception);
                    }
                    return;
                }
                case 8: {
                    // Slots: first is the host API, second the query name, third the reply holder,
                    // and fourth the get options.
                    FirestoreHostApi api = (FirestoreHostApi) this.first;
                    String name = (String) this.second;
                    NamedQueryReply result = (NamedQueryReply) this.third;
                    GetOptions options = (GetOptions) this.fourth;

                    try {
                        QueryRef query = (QueryRef) Tasks.await(FirestoreInstances.firestoreFor(api).getNamedQuery(name));
                        // A name that has not been loaded gives a null query, which is reported as
                        // an error without any fetch.
                        if (query == null) {
                            result.error(new NullPointerException("Named query has not been found. Please check it has been loaded properly via loadBundle()."));
                        } else {
                            // The query is fetched from the requested source and converted with
                            // the requested timestamp behavior before the reply. Both awaits block
                            // this thread.
                            QuerySnapshotValue querySnapshot = (QuerySnapshotValue) Tasks.await(query.fetch(PigeonConverters.toSource(options.source)));
                            SnapshotMessage snapshot = PigeonConverters.toSnapshotMessage(querySnapshot, PigeonConverters.toTimestampBehavior(options.timestampBehavior));
                            ArrayList values = result.values;
                            values.add(0, snapshot);
                            result.callback.reply(values);
                        }
                    } catch (Exception e) {
                        FirestoreSupport.reportError(result, e);
                    }
                    return;
                }
                // Any kind outside 0 to 8 comes here. Slots: first is the scheduler list, second
                // the generational work id, third the configuration, and fourth the work database.
                default: {
                    List schedulerList = (List) this.first;
                    WorkGenerationalId processor = (WorkGenerationalId) this.second;
                    Configuration configuration = (Configuration) this.third;
                    WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                    for (Scheduler impl : (List<Scheduler>) schedulerList) {
                        // The work id is cancelled on every scheduler before Schedulers.schedule
                        // runs over the same list.
                        impl.cancel(processor.getWorkSpecId());
                    }
                    Schedulers.schedule(configuration, workDatabase, schedulerList);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable leaves with
        // its own type. The declared return type lets callers write throw sneakyThrow(...) so the
        // compiler sees that the branch ends there.
        throw (T) thrown;
    }
}
