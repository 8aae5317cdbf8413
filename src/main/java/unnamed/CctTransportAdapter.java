/*
 * Acts as one callback object whose int kind picks the behaviour and whose target holds the object
 * that behaviour casts to and works on, so each kind must be paired with a target of the matching
 * type or the cast fails. sendRequest posts a gzip-compressed JSON log payload over
 * HttpURLConnection and turns the reply into a BackendResponse. onComplete, onSuccess, onResult
 * and then adapt Tasks or futures into callbacks, lists or snapshots. construct builds objects
 * reflectively, and onMethodCall serves a Flutter channel for installing and uninstalling the app.
 * Both fields are final, so an instance keeps one role for its whole life.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Shared callback adapter; {@code kind} selects which behaviour each callback runs.
 */
public final class CctTransportAdapter implements RequestSender, ObjectConstructor, OnSuccessListener, Continuation,
        MethodChannel.MethodCallHandler, OnCompleteListener {
    /**
     * Selects the branch each callback method runs; the values a method checks appear in its
     * switch, and any other value takes that method's default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on, for example a BackendConfig for sendRequest or
     * an Activity for onMethodCall.
     */
    public final Object target;

    /**
     * Pairs a target with a kind; the argument order is the reverse of the three-argument
     * constructor.
     */
    public CctTransportAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sends one log batch and reports the outcome as a status, an optional redirect URL and a wait
     * time. Failures to reach the host or to write the body become synthetic 500 and 400 responses
     * instead of exceptions, while an IOException raised after the body is written, such as from
     * getResponseCode, leaves the method.
     */
    public BackendResponse sendRequest(TransportRequest request) throws IOException {
        // The target must be a BackendConfig here; it supplies the read timeout and the payload
        // encoders.
        BackendConfig config = (BackendConfig) this.target;
        URL url = (URL) request.url;
        String tag = "TRuntime.".concat("CctTransportBackend");
        // The URL is only formatted when info logging is enabled for this tag.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }

        // openConnection only creates the connection object; no network traffic happens until the
        // output stream is requested inside the try below.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from config.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeoutMs);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the code below,
        // which returns the Location to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // Declares the gzip body produced by the GZIPOutputStream wrapped around the connection
        // stream below.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");

        String apiKey = (String) request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // Resources close in reverse order, so the GZIPOutputStream closes first and writes its
        // trailer before the connection stream closes; connection errors raised by getOutputStream
        // are caught by the clauses of this try.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            EncoderHolder encoderHolder = config.encoderHolder;
            LogRequest payload = (LogRequest) request.payload;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            EncoderConfig encoderConfig = (EncoderConfig) encoderHolder.config;
            JsonEncoder encoder = new JsonEncoder(writer, encoderConfig.objectEncoders, encoderConfig.valueEncoders,
                    encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
            encoder.add(payload);
            encoder.finish();
            // The BufferedWriter is never closed, so this flush is what pushes its buffered
            // characters into the gzip stream before that stream closes; without it the body could
            // be sent cut short.
            encoder.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new BackendResponse(500, null, 0L);
        } catch (EncodeException | IOException e) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new BackendResponse(400, null, 0L);
        }

        // Reading the status completes the exchange and waits for the reply; an IOException here
        // is not caught.
        int responseCode = connection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        // These headers are only logged; Content-Encoding is read again below to choose the
        // decoder.
        TransportLog.info("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLog.info("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));

        // Non-redirect statuses end in this block: anything other than 200, for example 404 or
        // 503, returns with no URL and a zero wait, and only a 200 has its body parsed.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }
            // The body is gunzipped only when the server labels it gzip; otherwise it is read as
            // is.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream)
                         : inputStream) {
                // Only nextRequestWaitMillis is kept from the parsed body, so a reply carrying
                // 60000 yields BackendResponse(200, null, 60000).
                long nextRequestMillis = LogResponse.fromJson(
                        new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
                return new BackendResponse(responseCode, null, nextRequestMillis);
            }
        }

        // Redirect: hand back the new location.
        String location = connection.getHeaderField("Location");
        // For 301, 302 or 307 the Location header becomes the URL in the response, with a zero
        // wait, so the caller receives the redirect target.
        return new BackendResponse(responseCode, new URL(location), 0L);
    }

    /**
     * Handles a FutureResult by kind: kind 0 clears a ResultHolder's reference when the result is
     * null and calls ExhaustedIterators.fail otherwise, kind 2 stores the result as a Token, kind
     * 13 checks for a null result under the FontLoaderCallback's lock, and the default updates a
     * Pipeline.
     */
    @Override
    public void onResult(FutureResult outcome) {
        switch (kind) {
            case 0: {
                AtomicReference reference = ((ResultHolder) this.target).reference;
                if (outcome.get() == null) {
                    reference.set(null);
                } else {
                    ExhaustedIterators.fail();
                }
                return;
            }
            case 1:
                outcome.get();
                throw new ClassCastException();
            case 2:
                ((ResultHolder) this.target).reference.set((Token) outcome.get());
                return;
            case 13:
                synchronized ((FontLoaderCallback) this.target) {
                    if (outcome.get() != null) {
                        throw new ClassCastException();
                    }
                }
                return;
            default: {
                Pipeline pipeline = (Pipeline) this.target;
                // All three steps run under the pipeline's monitor, so other code synchronized on
                // the same Pipeline never sees the new token before refresh has run and the
                // listener is attached.
                synchronized (pipeline) {
                    pipeline.current = (Token) outcome.get();
                    pipeline.refresh();
                    // pipeline.current is read back after refresh, so the listener goes to
                    // whatever token refresh left in place.
                    pipeline.current.attach(pipeline.listener);
                }
                return;
            }
        }
    }

    /**
     * Returns a fresh instance for the reflective object factory; every failure is rethrown as an
     * unchecked RuntimeException naming the type or constructor.
     */
    @Override
    public Object construct() {
        // Kind 4 builds from a Class without calling a constructor (Gson's UnsafeAllocator);
        // every other kind calls the no-argument Constructor.
        switch (this.kind) {
            case 4:
                try {
                    // The target must be a Class here; because no constructor runs, the new
                    // object's fields keep their default values.
                    return UnsafeAllocator.INSTANCE.newInstance((Class) this.target);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + this.target
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            default:
                // Other kinds expect a Constructor taking no arguments as the target.
                Constructor constructor = (Constructor) this.target;
                try {
                    return constructor.newInstance();
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e);
                }
        }
    }

    /**
     * Turns a finished Task into one ResultCallback call; kinds differ in how a successful result
     * is converted and in whether failures pass through VendingAlerts.toAuthException or are sent
     * as the raw exception.
     */
    @Override
    public void onComplete(Task task) {
        // Every branch invokes its callback exactly once. Success and failure are both wrapped in
        // NullChecks, with failures carried as an FailureResult.
        switch (kind) {
            // Kind 15 converts a TokenResult into its values map; a null result throws
            // NullPointerException from requireNonNull instead of invoking the callback.
            case 15: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    TokenResult result = (TokenResult) task.getResult();
                    LinkedHashMap values = new TokenResultMap(Objects.requireNonNull(result)).values;
                    callback.invoke(new NullChecks(values));
                } else {
                    Exception exception = task.getException();
                    // A failed Task may carry no exception; the failure is then reported with a
                    // new Exception whose message is Unknown error, so it is never null.
                    Exception error = exception == null ? new Exception("Unknown error") : exception;
                    callback.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            // Kind 16 reports bare completion with Unit and maps failures through toAuthException.
            case 16: {
                ResultCallback listener = (ResultCallback) target;
                if (task.isSuccessful()) {
                    listener.invoke(new NullChecks(Unit.INSTANCE));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    listener.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 17: {
                ResultCallback sink = (ResultCallback) target;
                if (task.isSuccessful()) {
                    List items = ((ListResult) task.getResult()).items;
                    // A null items list is reported as an empty list, so a successful callback
                    // gets a list rather than null.
                    Object users = items != null ? CollectionUtils.toList(items) : Collections.emptyList();
                    sink.invoke(new NullChecks(users));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    sink.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 18: {
                ResultCallback sink = (ResultCallback) target;
                if (task.isSuccessful()) {
                    ActionCodeResult actionCode = (ActionCodeResult) task.getResult();
                    int code = actionCode.operation;
                    ActionCodeType operation = ActionCodeType.UNKNOWN;
                    // Maps the numeric operation to an ActionCodeType: 0 reset password, 1 verify
                    // email, 2 recover email, 4 email sign-in, 5 verify and change email, 6 revert
                    // second factor; 3 and any other value stay UNKNOWN.
                    switch (code) {
                        case 0:
                            operation = ActionCodeType.PASSWORD_RESET;
                            break;
                        case 1:
                            operation = ActionCodeType.VERIFY_EMAIL;
                            break;
                        case 2:
                            operation = ActionCodeType.RECOVER_EMAIL;
                            break;
                        case 4:
                            operation = ActionCodeType.EMAIL_SIGN_IN;
                            break;
                        case 5:
                            operation = ActionCodeType.VERIFY_AND_CHANGE_EMAIL;
                            break;
                        case 6:
                            operation = ActionCodeType.REVERT_SECOND_FACTOR_ADDITION;
                    }

                    StringValue info = actionCode.info;
                    ActionDetail detail;
                    // With info present, codes 0 and 1 take info.getValue() with 2; codes 2 and 5
                    // read info as a StringAttribute for its value and label; every other case,
                    // including 0 or 1 with null info, gets a null value with 3. For example code
                    // 4 gives EMAIL_SIGN_IN with ActionDetail(null, 3).
                    if (info != null && (code == 1 || code == 0)) {
                        detail = new ActionDetail(info.getValue(), 2);
                    } else if (code != 2 && code != 5) {
                        detail = new ActionDetail(null, 3);
                    } else {
                        // Reached only for codes 2 and 5, so info must be a StringAttribute there
                        // for the cast to succeed.
                        StringAttribute string = (StringAttribute) info;
                        detail = new ActionDetail((String) string.value, string.label);
                    }

                    ActionResult actionResult = new ActionResult(operation, detail);
                    sink.invoke(new NullChecks(actionResult));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    sink.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 19: {
                ResultCallback sink = (ResultCallback) target;
                if (task.isSuccessful()) {
                    String email = (String) task.getResult();
                    // A null email on success is reported as an empty string.
                    String value = email == null ? "" : email;
                    sink.invoke(new NullChecks(value));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    sink.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            // Kinds 20, 22, 24 and 27 share this shape: the raw auth result is converted by
            // ScheduleHelper.toAuthResult before delivery.
            case 20: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    AuthResultData result = ScheduleHelper.toAuthResult((AuthResultRaw) task.getResult());
                    callback.invoke(new NullChecks(result));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    callback.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 21: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    AuthResultData result = ScheduleHelper.toAuthResult((AuthResultRaw) task.getResult());
                    callback.invoke(new NullChecks(result));
                } else {
                    // Kind 21 recognises one failure by its message text and reports it with the
                    // code NO_SUCH_PROVIDER; a null exception or null message skips the check and
                    // goes through toAuthException.
                    Exception exception = task.getException();
                    if (exception != null) {
                        String message = exception.getMessage();
                        if (message != null && message.contains(
                                "User was not linked to an account with the given provider.")) {
                            AuthException error = new AuthException("NO_SUCH_PROVIDER",
                                    "User was not linked to an account with the given provider.", null);
                            callback.invoke(new NullChecks(new FailureResult(error)));
                            // Returning here keeps the general failure path below from invoking
                            // the callback a second time.
                            return;
                        }
                    }
                    AuthException error = VendingAlerts.toAuthException(exception);
                    callback.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 22: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    AuthResultData result = ScheduleHelper.toAuthResult((AuthResultRaw) task.getResult());
                    callback.invoke(new NullChecks(result));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    callback.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            // Kinds 23, 25 and 26 behave like 16 and the default: Unit on success and a mapped
            // AuthException on failure.
            case 23: {
                ResultCallback sink = (ResultCallback) target;
                if (task.isSuccessful()) {
                    sink.invoke(new NullChecks(Unit.INSTANCE));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    sink.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 24: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    AuthResultData result = ScheduleHelper.toAuthResult((AuthResultRaw) task.getResult());
                    callback.invoke(new NullChecks(result));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    callback.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 25: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    callback.invoke(new NullChecks(Unit.INSTANCE));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    callback.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 26: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    callback.invoke(new NullChecks(Unit.INSTANCE));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    callback.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 27: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    AuthResultData result = ScheduleHelper.toAuthResult((AuthResultRaw) task.getResult());
                    callback.invoke(new NullChecks(result));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    callback.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
            case 28: {
                ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    // Kind 28 passes the raw result through unconverted and, like kind 15, wraps
                    // failures without toAuthException.
                    Object result = task.getResult();
                    callback.invoke(new NullChecks(result));
                } else {
                    Exception exception = task.getException();
                    Exception e = exception == null ? new Exception("Unknown error") : exception;
                    callback.invoke(new NullChecks(new FailureResult(e)));
                }
                return;
            }
            // Any unlisted kind reports Unit on success and a mapped AuthException on failure.
            default: {
                ResultCallback listener = (ResultCallback) target;
                if (task.isSuccessful()) {
                    listener.invoke(new NullChecks(Unit.INSTANCE));
                } else {
                    AuthException error = VendingAlerts.toAuthException(task.getException());
                    listener.invoke(new NullChecks(new FailureResult(error)));
                }
                return;
            }
        }
    }

    /**
     * Serves the channel's install-related methods using the target Activity to start intents and
     * read package state. Known names answer result here, except install, which hands result to an
     * InstallTask; a null or unknown name gets notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Activity activity = (Activity) this.target;
        String method = call.method;
        if (method != null) {
            Object outcome = Unit.INSTANCE;
            // Switches on the name's hash and then confirms with equals, so a different name
            // sharing a hash breaks out to notImplemented.
            switch (method.hashCode()) {
                case -1703055564:
                    if (!method.equals("openInstallSettings")) {
                        break;
                    }
                    try {
                        // Opens the system screen where the user can allow this app to install
                        // packages; the package: URI scopes it to this app.
                        activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                Uri.parse("package:" + activity.getPackageName())));
                    } catch (Throwable e) {
                        outcome = new FailureResult(e);
                    }
                    // Replies true if the intent started and false if startActivity threw, for
                    // example when no activity handles the action; the error itself is not sent
                    // back.
                    result.success(!(outcome instanceof FailureResult));
                    return;
                case -625596190:
                    if (!method.equals("uninstall")) {
                        break;
                    }
                    try {
                        // Asks the system to uninstall this same app; a true reply only means the
                        // request was launched.
                        activity.startActivity(new Intent("android.intent.action.UNINSTALL_PACKAGE",
                                Uri.parse("package:" + activity.getPackageName())));
                    } catch (Throwable e) {
                        outcome = new FailureResult(e);
                    }
                    result.success(!(outcome instanceof FailureResult));
                    return;
                case 3237038:
                    if (method.equals("info")) {
                        KeyValuePair[] pairs = new KeyValuePair[2];
                        // canRequestPackageInstalls reports whether this app is currently allowed
                        // to request package installs; the value is boxed for the map.
                        Boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
                        pairs[0] = new KeyValuePair("canInstall", canInstall);
                        // The updates directory under the cache dir is created on every info call
                        // so the returned path exists; mkdirs returns false without error when it
                        // already does.
                        File updatesDir = new File(activity.getCacheDir(), "updates");
                        updatesDir.mkdirs();
                        String absolutePath = updatesDir.getAbsolutePath();
                        pairs[1] = new KeyValuePair("dir", absolutePath);
                        // Replies with a two-entry map holding canInstall and dir.
                        result.success(MapUtils.mapOf(pairs));
                        return;
                    }
                    break;
                case 1957569947: {
                    if (!method.equals("install")) {
                        break;
                    }
                    String path = (String) call.argument("path");
                    // A missing path is answered with the error code args and no task is started.
                    if (path == null) {
                        result.error("args", null, null);
                        return;
                    }
                    Number number = (Number) call.argument("code");
                    // A missing code defaults to 0; any Number is accepted and narrowed to long,
                    // so 7 and 7.9 both become 7.
                    long code = (number == null ? Integer.valueOf(0) : number).longValue();
                    // Installation runs on UpdateInstaller.executor rather than the calling
                    // thread, and result is handed to the task instead of being answered here.
                    UpdateInstaller.executor.execute(new InstallTask(activity, path, code, result, 2));
                    return;
                }
                default:
                    break;
            }
        }
        // Reached for a null method, an unknown hash, or a hash match whose name differs.
        result.notImplemented();
    }

    /**
     * Forwards a success value: kinds 6 and 7 invoke a CallbackChain, kind 8 completes a
     * PendingRequest, and any other kind completes a PendingCredential.
     */
    @Override
    public void onSuccess(Object it) {
        switch (kind) {
            case 6:
                ((CallbackChain) target).invoke(it);
                break;
            case 7:
                ((CallbackChain) target).invoke(it);
                break;
            case 8:
                ((PendingRequest) target).complete(it);
                break;
            default:
                ((PendingCredential) target).complete(it);
                break;
        }
    }

    /**
     * Continuation step: kind 10 turns a query Task into a list of converted documents and
     * rethrows failures, while other kinds wrap a document Task's result in a snapshot.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (kind) {
            case 10: {
                ListLoader loader = (ListLoader) target;
                if (!task.isSuccessful()) {
                    // An UNAUTHENTICATED failure first runs the loader's onFailure hook; the
                    // exception is rethrown on every failure so the continuation's task fails with
                    // it.
                    if (task.getException() instanceof FirestoreException
                            && ((FirestoreException) task.getException()).code == ErrorCode.UNAUTHENTICATED) {
                        loader.onFailure.run();
                    }
                    throw task.getException();
                }
                QueryResponse queryResponse = (QueryResponse) task.getResult();
                // The converter type is derived once from the response's schema and applied to
                // every entry; an empty response yields an empty list.
                ConverterType type = DocumentConverter.typeOf(queryResponse.getSchemaType());
                int size = queryResponse.size();
                ArrayList references = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    references.add(DocumentConverter.convert(queryResponse.get(i), type));
                }
                return references;
            }
            default: {
                PendingSpec spec = (PendingSpec) target;
                StoredDocument document = (StoredDocument) task.getResult();
                // A missing document is allowed; the snapshot then holds null and reports no
                // pending writes.
                boolean hasPendingWrites = document != null && document.hasPendingWrites();
                return new FirestoreSnapshot(spec.owner, spec.key, document, true, hasPendingWrites);
            }
        }
    }

    /**
     * Same as the two-argument constructor with the arguments swapped; the third argument is
     * ignored.
     */
    public CctTransportAdapter(int kind, Object target, Object unused) {
        this.kind = kind;
        this.target = target;
    }
}
