/*
 * Packs many small callbacks into one class: each instance captures an integer kind plus two
 * objects, and the callback method the caller invokes casts those objects to the types that kind
 * expects. It bridges Play services tasks into completion sources and result consumers, turns
 * one-tap sign-in failures into credential errors posted on the request's executor, closes a
 * vendor document inside a Firestore transaction, wraps a chain step in a trace section, and
 * converts Flutter channel replies into success or failure results. The kind and the two captured
 * objects must match the interface method that will be called, since objects of another type fail
 * at the first cast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.Trace;
import android.util.Log;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class MultiCallback implements Continuation, FutureListener, OnCompleteListener, ChainStep, OnFailureListener, BasicMessageChannel.Reply, TransactionFunction {
    /**
     * Selects the branch in methods that switch on it: onFailure, then and onComplete; the other
     * callback methods ignore it.
     */
    public final int kind;
    /**
     * The two captured values; their types depend on kind and on which callback method runs, for
     * example an executor and handler in onFuture or a document reference and device id in apply.
     */
    public final Object first;
    public final Object second;

    /**
     * Does no validation; any kind is accepted, and kinds without their own case fall into each
     * method's default branch.
     */
    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Expects the future's value to be a ResultHolder and subscribes a dispatcher that runs the
     * captured CommandHandler on the captured ExecutorService.
     */
    @Override
    public void onFuture(FutureResult futureResult) {
        ((ResultHolder) futureResult.get()).subscribe(new ExecutorDispatcher((ExecutorService) this.first, (CommandHandler) this.second));
    }

    /**
     * Runs as a Firestore transaction body that closes the captured vendor document if this device
     * may do so, returning whether it did.
     */
    @Override // unnamed.TransactionFunction
    public Object apply(TransactionContext transactionContext) {
        VendorDocument documentRef = (VendorDocument) this.first;
        String str = (String) this.second;
        FirestoreDocument snapshot = transactionContext.get(documentRef);
        // A null snapshot throws here, so the transaction function fails instead of writing.
        Objects.requireNonNull(snapshot);
        String str2 = (String) snapshot.get("dev");
        // The document must be open and either have no owning device or be owned by the captured
        // id; e.g. open=true, dev="d1", captured "d1" gives true, while dev="d2" gives false and
        // no write.
        boolean z = ArgumentUtils.areEqual((Boolean) snapshot.get("open"), Boolean.TRUE) && (str2 == null || str2.equals(str));
        if (z) {
            // Marks the document closed, clears the position, speed, heading and device fields,
            // and stamps updatedAt with the server time.
            transactionContext.update(documentRef, transactionContext.context.dataReader.parseUpdateData(MapUtils.mapOf(new KeyValuePair("open", Boolean.FALSE), new KeyValuePair("lat", null), new KeyValuePair("lng", null), new KeyValuePair("spd", null), new KeyValuePair("hdg", null), new KeyValuePair("dev", null), new KeyValuePair("updatedAt", ServerValues.TIMESTAMP))));
        }
        return Boolean.valueOf(z);
    }

    /**
     * Runs the delegate step inside a named platform trace section so its duration shows in system
     * traces.
     */
    @Override
    public Object run(CallRequest callRequest) {
        String str = (String) this.first;
        ChainLink chainLink = (ChainLink) this.second;
        try {
            Trace.beginSection(str);
            return chainLink.delegate.run(callRequest);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Converts a one-tap failure into a credential error and posts it to the request's executor;
     * kind 5 handles begin sign-in and every other kind handles getting the sign-in intent.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        if (this.kind != 5) {
            SignInIntentRequest signInIntentRequest = (SignInIntentRequest) this.first;
            CancellationSignal cancellationSignal = (CancellationSignal) this.second;
            exc.getClass();
            ErrorInfo credentialError;
            // Only a StatusCodeException whose code is in the retryable set maps to
            // GET_INTERRUPTED; every other exception maps to GET_NO_CREDENTIALS.
            String errorTag = (!(exc instanceof StatusCodeException) || !StatusCodes.RETRYABLE.contains(((StatusCodeException) exc).getStatusCode()) ? "GET_NO_CREDENTIALS" : "GET_INTERRUPTED");
            String str = "During get sign-in intent, failure response from one tap: " + exc.getMessage();
            // A string switch: each case constant is the hashCode of the tag it then confirms with
            // equals, and any tag that misses gets an unknown credential error.
            switch (errorTag.hashCode()) {
                case -1567968963:
                    if (errorTag.equals("GET_CANCELED_TAG")) {
                        credentialError = new CanceledError(str);
                        break;
                    }
                    credentialError = new UnknownCredentialError(str);
                    break;
                case -154594663:
                    if (errorTag.equals("GET_INTERRUPTED")) {
                        credentialError = new InterruptedError(str);
                        break;
                    }
                    credentialError = new UnknownCredentialError(str);
                    break;
                case 1996705159:
                    if (errorTag.equals("GET_NO_CREDENTIALS")) {
                        credentialError = new NoCredentialsError(str);
                        break;
                    }
                    credentialError = new UnknownCredentialError(str);
                    break;
                default:
                    credentialError = new UnknownCredentialError(str);
                    break;
            }
            CredentialProviderPlayServicesImpl.Companion.getClass();
            // If the caller has cancelled, the error is dropped and nothing is posted.
            if (CancellationChecks.isCanceled(cancellationSignal)) {
                return;
            }
            // Delivery happens on the request's own executor, not on the thread that ran this
            // listener.
            signInIntentRequest.executor().execute(new SignInIntentDispatch(signInIntentRequest, credentialError, 0));
            return;
        }
        // The kind 5 path repeats the mapping above with a begin sign-in message and a
        // OneTapRequest in place of a SignInIntentRequest.
        OneTapRequest oneTapRequest = (OneTapRequest) this.first;
        CancellationSignal cancellationSignal2 = (CancellationSignal) this.second;
        exc.getClass();
        ErrorInfo credentialError;
        String errorTag = (!(exc instanceof StatusCodeException) || !StatusCodes.RETRYABLE.contains(((StatusCodeException) exc).getStatusCode()) ? "GET_NO_CREDENTIALS" : "GET_INTERRUPTED");
        String str2 = "During begin sign in, failure response from one tap: " + exc.getMessage();
        switch (errorTag.hashCode()) {
            case -1567968963:
                if (errorTag.equals("GET_CANCELED_TAG")) {
                    credentialError = new CanceledError(str2);
                    break;
                }
                credentialError = new UnknownCredentialError(str2);
                break;
            case -154594663:
                if (errorTag.equals("GET_INTERRUPTED")) {
                    credentialError = new InterruptedError(str2);
                    break;
                }
                credentialError = new UnknownCredentialError(str2);
                break;
            case 1996705159:
                if (errorTag.equals("GET_NO_CREDENTIALS")) {
                    credentialError = new NoCredentialsError(str2);
                    break;
                }
                credentialError = new UnknownCredentialError(str2);
                break;
            default:
                credentialError = new UnknownCredentialError(str2);
                break;
        }
        CredentialProviderPlayServicesImpl.Companion.getClass();
        if (CancellationChecks.isCanceled(cancellationSignal2)) {
            return;
        }
        oneTapRequest.executor().execute(new OneTapDispatch(oneTapRequest, credentialError, 0));
    }

    /**
     * Continuation step chosen by kind: 0 completes a TaskCompletionSource, 7 renames document
     * fields through an alias map, and any other kind invokes a call result.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            // Success delivers the task's Map wrapped with the captured mapper; failure passes the
            // task's exception through unchanged.
            case 0:
                Mapper mapper = (Mapper) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                if (task.isSuccessful()) {
                    taskCompletionSource.setResult(new MappedResult(mapper, (Map) task.getResult()));
                    return null;
                }
                taskCompletionSource.setException(task.getException());
                return null;
            // The second captured object is the alias map from returned field names to the names
            // the caller asked for.
            case 7:
                AuthGuard authGuard = (AuthGuard) this.first;
                HashMap hashMap = (HashMap) this.second;
                Objects.requireNonNull(authGuard);
                // An unauthenticated Firestore error first notifies the credential provider, then
                // every failure is rethrown so the continuation's task fails with the original
                // exception.
                if (!task.isSuccessful()) {
                    if (task.getException() instanceof FirestoreException) {
                        FirestoreException authException = (FirestoreException) task.getException();
                        if (authException.code == ErrorCode.UNAUTHENTICATED) {
                            authGuard.credentials.onUnauthenticated();
                        }
                    }
                    throw task.getException();
                }
                HashMap hashMap2 = new HashMap();
                // Each returned field is re-keyed by alias, e.g. alias map {"a1": "count"} and
                // field a1=5 give {"count": 5}.
                Iterator<Map.Entry<String, ValueProto>> it = ((DocumentResult) task.getResult()).getSnapshot().getFields().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ValueProto> next = it.next();
                    // Each field name must be present in the alias map; a missing one fails with
                    // the formatted message naming that field.
                    EjectionChecker.checkPresent("%s not present in aliasMap", hashMap.containsKey(next.getKey()), next.getKey());
                    hashMap2.put(hashMap.get(next.getKey()), next.getValue());
                }
                return hashMap2;
            // Invokes the finished call result with the captured request context and the request's
            // options, returning the value as an already completed task.
            default:
                CallRequest callRequest = (CallRequest) this.first;
                RequestContext requestContext = (RequestContext) this.second;
                return Tasks.forResult(((CallResult) task.getResult()).invoke(requestContext, (CallOptions) callRequest.options));
        }
    }

    /**
     * Completion handler chosen by kind; most branches report a success or failure result to a
     * captured consumer.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        switch (this.kind) {
            // Records a topic subscription attempt in the persisted bell state.
            case 2:
                Context context = (Context) this.first;
                String str = (String) this.second;
                task.getClass();
                // Load, change and save happen under BellManager.LOCK so concurrent updates cannot
                // overwrite each other's state.
                synchronized (BellManager.LOCK) {
                    BellState state = BellManager.loadState(context);
                    if (task.isSuccessful()) {
                        // The topic is added only on success, while the fcm flag records the
                        // outcome of this latest attempt either way.
                        state.topics.add(str);
                    }
                    state.fcm = task.isSuccessful();
                    BellManager.saveState(context, state);
                }
                // The warning is logged after the lock is released; success needs no further
                // action.
                if (!task.isSuccessful()) {
                    Log.w("Bells", "subscribe failed", task.getException());
                    return;
                }
                return;
            // Hands the captured intent to the messaging service once the task completes, whatever
            // its outcome.
            case 8:
                ((FirebaseMessagingService) this.first).handleIntent((Intent) this.second);
                return;
            // The shared done flag ensures at most one result reaches the consumer even if this
            // listener fires again.
            case 10:
                PendingResult pendingResult = (PendingResult) this.first;
                StateFunction resultConsumer = (StateFunction) this.second;
                HashMap hashMap = ErrorMapper.cache;
                task.getClass();
                if (pendingResult.done) {
                    return;
                }
                // Set before invoking the consumer, so a call made from within the consumer is
                // ignored.
                pendingResult.done = true;
                if (task.isSuccessful()) {
                    resultConsumer.invoke(new Results(Unit.INSTANCE));
                    return;
                }
                // Failures are converted by ErrorMapper into a channel error before being
                // reported.
                AuthException channelError = ErrorMapper.toChannelError(task.getException());
                resultConsumer.invoke(new Results(new FailureResult(channelError)));
                return;
            // Same one-shot pattern as kind 10, but the raw exception is reported without
            // conversion.
            case 11:
                PendingResult pendingResult2 = (PendingResult) this.first;
                StateFunction resultConsumer2 = (StateFunction) this.second;
                HashMap hashMap2 = ErrorMapper.cache;
                task.getClass();
                if (pendingResult2.done) {
                    return;
                }
                pendingResult2.done = true;
                if (task.isSuccessful()) {
                    resultConsumer2.invoke(new Results(Unit.INSTANCE));
                    return;
                }
                Throwable exception = task.getException();
                // A failed task may carry no exception, so a generic one is substituted to keep
                // the failure result non-null.
                if (exception == null) {
                    exception = new Exception("Unknown error setting priority");
                }
                // The error text is printed to standard output as well as reported.
                String format = TextJoin.concat("Firebase Database setPriority error: ", exception.getMessage());
                System.out.println(format);
                resultConsumer2.invoke(new Results(new FailureResult(exception)));
                return;
            // Same as kind 10: one-shot delivery with ErrorMapper conversion on failure.
            case 12:
                PendingResult pendingResult3 = (PendingResult) this.first;
                StateFunction resultConsumer3 = (StateFunction) this.second;
                HashMap hashMap3 = ErrorMapper.cache;
                task.getClass();
                if (pendingResult3.done) {
                    return;
                }
                pendingResult3.done = true;
                if (task.isSuccessful()) {
                    resultConsumer3.invoke(new Results(Unit.INSTANCE));
                    return;
                }
                AuthException channelError2 = ErrorMapper.toChannelError(task.getException());
                resultConsumer3.invoke(new Results(new FailureResult(channelError2)));
                return;
            // Kinds 14 to 26 pass the task to TaskBridge: 14, 15, 16, 20, 24 and 25 use
            // forwardResult, and the rest use forward.
            case 14:
                TaskBridge taskBridge = (TaskBridge) this.first;
                StateFunction completion = (StateFunction) this.second;
                HashMap hashMap4 = TaskBridge.registry;
                task.getClass();
                taskBridge.getClass();
                TaskBridge.forwardResult(task, completion);
                return;
            case 15:
                TaskBridge taskBridge2 = (TaskBridge) this.first;
                StateFunction completion2 = (StateFunction) this.second;
                HashMap hashMap5 = TaskBridge.registry;
                task.getClass();
                taskBridge2.getClass();
                TaskBridge.forwardResult(task, completion2);
                return;
            case 16:
                TaskBridge taskBridge3 = (TaskBridge) this.first;
                StateFunction completion3 = (StateFunction) this.second;
                HashMap hashMap6 = TaskBridge.registry;
                task.getClass();
                taskBridge3.getClass();
                TaskBridge.forwardResult(task, completion3);
                return;
            case 17:
                TaskBridge taskBridge4 = (TaskBridge) this.first;
                StateFunction completion4 = (StateFunction) this.second;
                HashMap hashMap7 = TaskBridge.registry;
                task.getClass();
                taskBridge4.getClass();
                TaskBridge.forward(task, completion4);
                return;
            case 18:
                TaskBridge taskBridge5 = (TaskBridge) this.first;
                StateFunction completion5 = (StateFunction) this.second;
                HashMap hashMap8 = TaskBridge.registry;
                task.getClass();
                taskBridge5.getClass();
                TaskBridge.forward(task, completion5);
                return;
            case 19:
                TaskBridge taskBridge6 = (TaskBridge) this.first;
                StateFunction completion6 = (StateFunction) this.second;
                HashMap hashMap9 = TaskBridge.registry;
                task.getClass();
                taskBridge6.getClass();
                TaskBridge.forward(task, completion6);
                return;
            case 20:
                TaskBridge taskBridge7 = (TaskBridge) this.first;
                StateFunction completion7 = (StateFunction) this.second;
                HashMap hashMap10 = TaskBridge.registry;
                task.getClass();
                taskBridge7.getClass();
                TaskBridge.forwardResult(task, completion7);
                return;
            case 21:
                TaskBridge taskBridge8 = (TaskBridge) this.first;
                StateFunction completion8 = (StateFunction) this.second;
                HashMap hashMap11 = TaskBridge.registry;
                task.getClass();
                taskBridge8.getClass();
                TaskBridge.forward(task, completion8);
                return;
            case 22:
                TaskBridge taskBridge9 = (TaskBridge) this.first;
                StateFunction completion9 = (StateFunction) this.second;
                HashMap hashMap12 = TaskBridge.registry;
                task.getClass();
                taskBridge9.getClass();
                TaskBridge.forward(task, completion9);
                return;
            case 23:
                TaskBridge taskBridge10 = (TaskBridge) this.first;
                StateFunction completion10 = (StateFunction) this.second;
                HashMap hashMap13 = TaskBridge.registry;
                task.getClass();
                taskBridge10.getClass();
                TaskBridge.forward(task, completion10);
                return;
            case 24:
                TaskBridge taskBridge11 = (TaskBridge) this.first;
                StateFunction completion11 = (StateFunction) this.second;
                HashMap hashMap14 = TaskBridge.registry;
                task.getClass();
                taskBridge11.getClass();
                TaskBridge.forwardResult(task, completion11);
                return;
            case 25:
                TaskBridge taskBridge12 = (TaskBridge) this.first;
                StateFunction completion12 = (StateFunction) this.second;
                HashMap hashMap15 = TaskBridge.registry;
                task.getClass();
                taskBridge12.getClass();
                TaskBridge.forwardResult(task, completion12);
                return;
            case 26:
                TaskBridge taskBridge13 = (TaskBridge) this.first;
                StateFunction completion13 = (StateFunction) this.second;
                HashMap hashMap16 = TaskBridge.registry;
                task.getClass();
                taskBridge13.getClass();
                TaskBridge.forward(task, completion13);
                return;
            // Any other kind reports the captured user as user details on success, or a mapped
            // channel error on failure.
            default:
                StateFunction completion15 = (StateFunction) this.first;
                AuthUser userRequest2 = (AuthUser) this.second;
                task.getClass();
                if (task.isSuccessful()) {
                    UserDetails userData2 = ScheduleHelper.toUserData(userRequest2);
                    userData2.getClass();
                    completion15.invoke(new Results(userData2));
                    return;
                }
                AuthException wrap2 = ErrorMapper.toChannelError(task.getException());
                completion15.invoke(new Results(new FailureResult(wrap2)));
                return;
        }
    }

    /**
     * Decodes a Flutter message channel reply and reports it to the captured callback chain.
     */
    @Override // io.flutter.plugin.common.BasicMessageChannel.Reply
    public void reply(Object obj) {
        CallbackChain callbackChain = (CallbackChain) this.first;
        String channelName = (String) this.second;
        // A non-list reply means the platform side was unreachable and is reported as a channel
        // error naming the channel.
        if (obj instanceof List) {
            List list = (List) obj;
            // A list longer than one is an error reply holding code, message and details, in that
            // order.
            if (list.size() > 1) {
                Object obj2 = list.get(0);
                Objects.requireNonNull(obj2);
                String failureCode = (String) obj2;
                Object obj3 = list.get(1);
                Objects.requireNonNull(obj3);
                String failureMessage = (String) obj3;
                Object obj4 = list.get(2);
                AuthException channelError = new AuthException(failureCode, failureMessage, (String) obj4);
                callbackChain.invoke(new Results(new FailureResult(channelError)));
                return;
            }
            // A single null element is a null reply for a value that must not be null, reported as
            // null-error.
            if (list.get(0) == null) {
                AuthException channelError2 = new AuthException("null-error", "Flutter api returned null value for non-null return value.", "");
                callbackChain.invoke(new Results(new FailureResult(channelError2)));
                return;
            }
            // Otherwise the first element is the successful response value.
            Object obj5 = list.get(0);
            Objects.requireNonNull(obj5);
            ResponseValue responseValue = (ResponseValue) obj5;
            callbackChain.invoke(new Results(responseValue));
            return;
        }
        AuthException channelError3 = new AuthException("channel-error", TextJoin.concat("Unable to establish connection on channel: '", channelName, "'."), "");
        callbackChain.invoke(new Results(new FailureResult(channelError3)));
    }

    /**
     * Used for the PendingResult kinds: the pending result becomes first and the consumer second,
     * and kind decides which onComplete branch runs.
     */
    public MultiCallback(PendingResult pendingResult, StateFunction callback, ErrorMapper errorMapper, int kind) {
        this.kind = kind;
        this.first = pendingResult;
        this.second = callback;
    }
}
