/*
 * Runs one of many unrelated tasks from one Runnable class, picking the task by the kind code
 * fixed at construction and reading its inputs from the untyped arg1 and arg2 fields. Kinds cover
 * token refresh and auth listener fan-out, web socket messages and errors, service connection and
 * sign-in results, hedged call scheduling, a serial executor worker and database callbacks. Each
 * case casts the fields to fixed types, so a kind must be built with a constructor that fills them
 * that way, or a ClassCastException follows. Only drainQueue writes arg1 after construction.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import java.io.EOFException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;

public final class DispatchRunnable implements Runnable {
	/**
	 * Inputs of the chosen task; their types depend on kind, and the four-argument constructor
	 * fills them in reverse order.
	 */
	public Object arg1, arg2;
	public final int kind;

	/**
	 * Builds kind 21, the token refresh for the app named appName, with the refresher in arg2.
	 */
	public DispatchRunnable(RefreshScheduler refresher, String appName) {
		kind = 21;
		arg2 = refresher;
		Checks.checkNotEmpty(appName);
		arg1 = appName;
	}
	@Override public void run() {
		switch (kind) {
			case 21: {
				AppInstance forName = AppInstance.forName((String) arg1);
				forName.get(AuthComponent.class);
				FirebaseAuth instance = FirebaseAuth.getInstance(forName);

				Object currentUser = instance.getCurrentUser();
				boolean isUserLoggedIn = currentUser != null;
				// Only a signed-in user starts a forced refresh, and its failures go to a
				// RefreshFailureHandler of kind 2 that holds this task.
				if (isUserLoggedIn) {
					Task task = instance.getAccessToken(true);
					RefreshScheduler.logger.log("Token refreshing started");
					task.addOnFailureListener(new RefreshFailureHandler(this, 2));
				}
				break;
			}
			// Kinds 22 to 26 forward arg1 and arg2 to a single listener or helper method.
			case 22: ((ProviderManager) arg1).handle((Credential) arg2); break;
			case 23: ((IdTokenListener) arg1).onIdTokenChanged((FirebaseAuth) arg2); break;
			case 24: onServiceConnected(); break;
			case 25: onTimeout(); break;
			case 26: ((AuthStateCallback) arg1).onAuthChanged((FirebaseAuth) arg2); break;
			case 12: {
                try {
                    ((Runnable) arg2).run();
                } finally {
                    // The finally drains the gate under its lock whether or not the wrapped
                    // runnable throws.
                    ThrottleGate gate = (ThrottleGate) arg1;
                    synchronized (gate.lock) {
                        gate.drain();
                    }
                }
                break;
            }
			case 13: attachListener();break;
			case 14: {
				WebSocketClient socketClient = (WebSocketClient) ((TaskSupplier) arg2).client;
				String str = (String) arg1;
				// Nothing is sent once the client is closed; with an active session the string is
				// sent as it is.
				if (!socketClient.closed) {
					socketClient.ensureConnected();
					if (((ActiveSession) socketClient.session) != null) {
						socketClient.send(str);
					} else {
						String str2 = null;
						// A short numeric message carries a frame count; anything else is a frame of its own.
						frameCount: {
							// For example "3" calls retry(3) and sends nothing, "0" or "-5" does
							// nothing, while "hello" or a seven-digit number calls retry(1) and is
							// then sent.
							if (str.length() <= 6) {
								try {
									int parseInt = Integer.parseInt(str);
									if (parseInt > 0) {
										socketClient.retry(parseInt);
									}
									break frameCount;
								} catch (NumberFormatException unused) {
								}
							}
							socketClient.retry(1);
							str2 = str;
						}
						if (str2 != null) {
							socketClient.send(str2);
						}
					}
				}
				break;
			}
			case 15: {
				final SocketError socketError = (SocketError) arg1;
				WebSocketClient webSocketClient = (WebSocketClient) ((TaskSupplier) arg2).client;
				// A cause that is an EOFException is logged without the error object; a missing or
				// other cause logs the error itself, and both paths close the client.
				if (socketError.getCause() == null || !(socketError.getCause() instanceof EOFException)) {
					((Logger) webSocketClient.logger).error("WebSocket error.", socketError);
				} else {
					((Logger) webSocketClient.logger).error("WebSocket reached EOF.", null);
				}
				WebSocketClient.closeAfterError(webSocketClient);
				break;
			}
			case 16: {
				ConnectionResult connectionResult = (ConnectionResult) arg1;
				RequestContext requestContext = (RequestContext) arg2;
				GoogleApiManager googleApiManager = (GoogleApiManager) requestContext.manager;
				GmsClient gmsClient = (GmsClient) requestContext.client;
				// Nothing happens when the manager holds no connection for the request key.
				ClientConnection connection = (ClientConnection) googleApiManager.clients.get(requestContext.key);
				if (connection != null) {
					// Code 0 marks the request started; any other code goes straight to respond.
					if (connectionResult.getErrorCode() == 0) {
						requestContext.started = true;
						// With sign-in required, getService runs only once sign-in (kind 18) has
						// stored an account accessor; without one, nothing more happens here.
						if (gmsClient.requiresSignIn()) {
							AccountAccessor accountAccessor;
							if (requestContext.started && (accountAccessor = (AccountAccessor) requestContext.accountAccessor) != null) {
								((ClientImpl) gmsClient).getService(accountAccessor, (Set) requestContext.scopes);
								break;
							}
						} else {
							try {
								Set set = Collections.EMPTY_SET;
								if (gmsClient.requiresSignIn()) {
									set = gmsClient.requiredScopes;
								}
								((ClientImpl) gmsClient).getService(null, set);
							} catch (SecurityException e) {
								// A SecurityException disconnects the client and responds with a
								// code-10 result instead of propagating.
								Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
								((ClientImpl) gmsClient).disconnect("Failed to get service from broker.");
								connection.respond(new ConnectionResult(10, null, null), null);
								break;
							}
						}
					} else {
						connection.respond(connectionResult, null);
						break;
					}
				}
				break;
			}
			case 17: {
				ResultHolder holder = (ResultHolder) arg1;
				ResultCallback resultListener = (ResultCallback) arg2;
				Result result = (Result) holder.result;
				// The held value is delivered only when a result is present.
				if (result != null) {
					resultListener.onResult(result.value);
				}
				break;
			}
			case 18: {
				SignInCoordinator coordinator = (SignInCoordinator) arg2;
				SignInResponse signInResponse = (SignInResponse) arg1;
				ConnectionResult signInResult = signInResponse.connectionResult;
				// Code 0 still needs a resolve-account response with code 0, then an accessor and
				// non-null scopes, before the context receives them. Each path that returns
				// normally ends with signInClient.finish().
				if (signInResult.getErrorCode() == 0) {
					ResolveAccountResponse resolveResponse = signInResponse.resolveAccount;
					Checks.checkNotNull(resolveResponse);
					ConnectionResult resolveResult = resolveResponse.connectionResult;
					if (resolveResult.getErrorCode() != 0) {
						String failure = String.valueOf(resolveResult);
						Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(failure), new Exception());
						coordinator.requestContext.fail(resolveResult);
						coordinator.signInClient.finish();
						return;
					}
					RequestContext coordinatorContext = coordinator.requestContext;
					AccountAccessor resolvedAccessor = null;
					IBinder iBinder2 = resolveResponse.accountBinder;
					if (iBinder2 != null) {
						// A local interface that is already an AccountAccessor is used directly;
						// otherwise a StubAccountAccessor wraps the binder.
						IInterface queryLocalInterface = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
						if (queryLocalInterface instanceof AccountAccessor) {
							resolvedAccessor = (AccountAccessor) queryLocalInterface;
						} else {
							resolvedAccessor = new StubAccountAccessor(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 3);
						}
					}

					Set grantedScopes = coordinator.scopes;
					if (resolvedAccessor == null || grantedScopes == null) {
						Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
						coordinatorContext.fail(new ConnectionResult(4, null, null));
						coordinator.signInClient.finish();
						return;
					}
					coordinatorContext.accountAccessor = resolvedAccessor;
					coordinatorContext.scopes = grantedScopes;
					// getService runs now only if kind 16 already marked the context started;
					// otherwise kind 16 reads the stored accessor and scopes when it runs.
					if (coordinatorContext.started){
						((ClientImpl) ((GmsClient) coordinatorContext.client)).getService(resolvedAccessor, grantedScopes);
					}
				} else {
					coordinator.requestContext.fail(signInResult);
				}
				coordinator.signInClient.finish();
				break;
			}
			case 19: processPending(); break;
			case 20: {
				ClientRegistry clientRegistry = (ClientRegistry) arg1;
				String str3 = (String) arg2;
				ClientInfo clientInfo = (ClientInfo) clientRegistry.clients.get(str3);
				// Unknown names are ignored; a known client is stopped first only when it is not
				// active, then removed.
				if (clientInfo != null) {
					if (!clientInfo.active) {
						clientRegistry.stop(str3);
					}
					clientRegistry.remove(str3);
				}
				break;
			}
			// Kind 6 runs for an attempt picked by kind 7: arg1 is the attempt and arg2 is that
			// kind-7 task, whose arg2 is the HedgingCall and arg1 its timer. Each kind 6 schedules
			// the next kind 7 after config.delay nanoseconds while hedging stays allowed, so the
			// two alternate.
			case 6: {
				// Stays true only when the call was already committed.
				boolean alreadyCommitted = true;
				HedgeTimer hedgeTimer = null;
				synchronized (((HedgingCall) ((DispatchRunnable) arg2).arg2).lock) {
					DispatchRunnable dispatchRunnable = (DispatchRunnable) arg2;
					// If the timer that fired is committed, the attempt is not added to the state
					// and is cancelled below.
					if (!((HedgeTimer) dispatchRunnable.arg1).committed) {
						HedgingCall hedgingCall = (HedgingCall) dispatchRunnable.arg2;
						hedgingCall.state = hedgingCall.state.withAttempt((HedgeAttempt) this.arg1);
						HedgingCall hedgingCall2 = (HedgingCall) ((DispatchRunnable) arg2).arg2;
						boolean shouldHedge = hedgingCall2.canHedge(hedgingCall2.state);
						if (shouldHedge) {
							Throttle throttle = ((HedgingCall) ((DispatchRunnable) arg2).arg2).throttle;
							// Any throttle must hold more tokens than its threshold; for example 5
							// tokens with threshold 5 stops hedging.
							if (throttle != null && throttle.tokens.get() <= throttle.threshold) {
								shouldHedge = false;
							}
						}
						if (shouldHedge) {
							HedgingCall hedgingCall3 = (HedgingCall) ((DispatchRunnable) arg2).arg2;
							hedgeTimer = new HedgeTimer(hedgingCall3.lock);
							hedgingCall3.pendingTimer = hedgeTimer;
						} else {
							// When hedging stops, the state is copied once with hedgingRetry set
							// true and the pending timer is cleared.
							HedgingCall hedgingCall3 = (HedgingCall) ((DispatchRunnable) arg2).arg2;
							CallState callState = hedgingCall3.state;
							if (!callState.hedgingRetry) {
								hedgingCall3.state = new CallState(callState.attempts, callState.timeout, callState.backoff, callState.retryable, callState.pending, callState.name, true, callState.chan);
							}
							((HedgingCall) ((DispatchRunnable) arg2).arg2).pendingTimer = null;
						}
						alreadyCommitted = false;
					}
				}

				// Work on the attempt's stream runs only after the call lock is released.
				if (alreadyCommitted) {
					((HedgeAttempt) arg1).stream.execute(new HedgeRequest(20, (HedgingCall) ((DispatchRunnable) arg2).arg2, (HedgeAttempt) arg1, false));
					((HedgeAttempt) arg1).stream.settle(Status.CANCELLED.withDescription("Unneeded hedging"));

				} else {
                    if (hedgeTimer != null) {
                        HedgingCall hedgingCall2 = (HedgingCall) ((DispatchRunnable) arg2).arg2;
						// The four-argument constructor puts the call in arg2 and the timer in
						// arg1, the layout kind 6 reads.
						DispatchRunnable timerTask = new DispatchRunnable(7, hedgingCall2, hedgeTimer, false);
                        hedgeTimer.setFuture(hedgingCall2.scheduler.schedule(timerTask, hedgingCall2.config.delay, TimeUnit.NANOSECONDS));
					}
                    ((HedgingCall) ((DispatchRunnable) arg2).arg2).commit((HedgeAttempt) arg1);
				}


				break;
			}
			case 7: {
				HedgeAttempt hedgeAttempt = ((HedgingCall) arg2).pickCall(((HedgingCall) arg2).state.chan, false);
				// A null pick schedules no kind 6, so the hedging chain ends.
				if (hedgeAttempt != null) {
					((HedgingCall) arg2).executor.execute(new DispatchRunnable(6, this, hedgeAttempt, false));
				}
				break;
			}
			// Kinds 8 and 9 apply settings to, or remove a channel from, the settings of the call
			// held by a HedgeRequest.
			case 8: {
				HedgeRequest hedgeRequest = (HedgeRequest) arg2;
				((HedgingCall) hedgeRequest.call).settings.apply((ClientSettings) arg1);
				break;
			}
			case 9: {
				HedgeRequest hedgeRequest = (HedgeRequest) arg2;
				((HedgingCall) hedgeRequest.call).settings.removeChannel((ChannelRef) arg1);
				break;
			}
			// pendingTask is cleared before the action runs, so a task set during run() is kept.
			case 10: {
	            ((ResetHandler) arg2).pendingTask = null;
	            ((Action) arg1).run();
	            break;
	        }
			case 11: {
	            try {
	                drainQueue();
	            } catch (Error e) {
	                synchronized (((SerialExecutor) arg2).queue) {
	                    ((SerialExecutor) arg2).state = 1;
	                }
	                throw e;
	            }
	            break;
	        }

			// Kinds 0 and 2 report to the holder's callback: 0 passes a record with a true flag, 2
			// passes the Visitor with a false flag.
			case 0: ((EventHolder) arg1).callback.onComplete(null, true, (EventRecord) arg2); break;
			case 1: {
				EventSink repo = (EventSink) arg2;
				EventHolder eventHolder = (EventHolder) arg1;
				repo.enqueue(new ValueEventRegistration(repo, eventHolder.eventListener, QuerySpec.of(eventHolder.path)));
				break;
			}
			case 2: ((EventHolder) arg1).callback.onComplete((Visitor) arg2, false, null); break;
			case 3: {
				TaskHolder taskHolder = (TaskHolder) arg1;
				Visitor databaseError = (Visitor) arg2;
				TaskCompletionSource taskCompletionSource = taskHolder.taskSource;
				// A non-null Visitor fails the task with a DatabaseException built from its
				// message; null completes it with a null result.
				if (databaseError != null) {
					taskCompletionSource.setException(new DatabaseException("Firebase Database error: ".concat(String.valueOf(((Visitor) arg2).message))));
				} else {
					taskCompletionSource.setResult(null);
				}
				break;
			}
			case 4: ((Consumer) arg1).accept(arg2); break;
			case 5: ((EventSource) arg2).register((ExecutorDispatcher) arg1); break;

			// Any kind without its own case notifies each internal token listener with the
			// AuthResult, then each IdTokenListener; the copy-on-write lists let listeners be
			// added or removed during iteration.
			default: {
				FirebaseAuth auth = (FirebaseAuth) arg1;
				for (IdTokenListenerEntry entry : (CopyOnWriteArrayList<IdTokenListenerEntry>) auth.internalIdTokenListeners) {
					entry.onAuthResult((AuthResult) arg2);
				}
				for (IdTokenListener listener : (CopyOnWriteArrayList<IdTokenListener>) auth.idTokenListeners) {
					listener.onIdTokenChanged(auth);
				}
				break;
			}
		}
	}
	/**
	 * Delivers the first pending item while holding the pending list's lock, without removing it
	 * here; an empty list does nothing.
	 */
	private void processPending() {
		synchronized (((ChannelState) ((ChannelRef) arg2).channelState).pending) {
			if (!((ChannelState) ((ChannelRef) arg2).channelState).pending.isEmpty())
				((Sender) arg1).deliver((PendingItem) ((ChannelState) ((ChannelRef) arg2).channelState).pending.get(0));
		}
	}

	/**
	 * Reads the session for uid under the store lock, then, outside it, registers the session and
	 * a constraint tracker under the context lock only when the session has constraints. Both maps
	 * use the same RangeUtils.keyOf key, and the two locks are never held together.
	 */
	private void attachListener() {
		AuthContext authContext = (AuthContext) arg2;
		AuthStore auth = authContext.stateHolder.store;
		String uid = (String) arg1;
		Object lock = auth.lock;
		WorkSpec session;
		synchronized (lock) {
			AuthEntry userEntry = auth.entry(uid);
			if (userEntry != null) {
				session = userEntry.session;
			} else {
				session = null;
			}
		}
		if (session != null && session.hasConstraints()) {
			synchronized (authContext.lock) {
				authContext.sessions.put(RangeUtils.keyOf(session), session);
				authContext.listeners.put(RangeUtils.keyOf(session), ConstraintTrackingKt.trackConstraints(authContext.context, session, (kotlinx.coroutines.CoroutineDispatcher) authContext.dispatcherHolder.dispatcher, authContext));
			}
		}
	}

	/**
	 * Under the client's monitor, a non-null binder is wrapped in a RemoteMessenger, state becomes
	 * 2 and a ServiceClientTask of kind 1 is queued on the owner's executor; a null binder or a
	 * RemoteException from the wrap fails the client instead.
	 */
	private void onServiceConnected() {
		IBinder iBinder = (IBinder) arg2;
		ServiceClient serviceClient = (ServiceClient) arg1;
		synchronized (serviceClient) {
			if (iBinder != null) {
				try {
					serviceClient.messenger = new RemoteMessenger(iBinder);
				} catch (RemoteException e) {
					serviceClient.fail(e.getMessage());
					return;
				}
				serviceClient.state = 2;
				ServiceClientTask task = new ServiceClientTask(serviceClient, 1);
				((ScheduledExecutorService) serviceClient.owner.executor).execute(task);
			} else {
				serviceClient.fail("Null service connection");
			}
		}
	}

	/**
	 * Under the client's monitor, a request still pending for this id is removed, failed with a
	 * RequestException and followed by checkIdle; an id no longer present is ignored.
	 */
	private void onTimeout() {
		PendingRequest pendingRequest = (PendingRequest) arg2;
		ServiceClient serviceClient = (ServiceClient) arg1;
		int i = pendingRequest.requestId;
		synchronized (serviceClient) {
			SparseArray sparseArray = serviceClient.pending;
			PendingRequest request = (PendingRequest) sparseArray.get(i);
			if (request == null) {
				return;
			}
			int length = String.valueOf(i).length();
			// The extra 20 covers the fixed "Timing out request: " prefix, plus the id's digits;
			// for example id 42 gives capacity 22.
			Log.w("MessengerIpcClient", new StringBuilder(length + 20).append("Timing out request: ").append(i).toString());
			sparseArray.remove(i);
			request.fail(new RequestException("Timed out waiting for response", null));
			serviceClient.checkIdle();
		}
	}
	/**
	 * Runs queued tasks one at a time until the queue is empty. The first pass returns at once if
	 * state is already 4, or claims the executor by counting the run and setting state 4; each
	 * pass then polls under the queue lock and, on an empty queue, sets state 1 and returns. Tasks
	 * run outside the lock, so others can enqueue meanwhile.
	 */
	public void drainQueue() {
        boolean interrupted = false;
        boolean running = false;

        try {
	        while (true) {

				ArrayDeque arr = ((SerialExecutor) arg2).queue;
				synchronized (arr) {
					if (!running) {
						// Another worker is already draining the queue.
						if (((SerialExecutor) arg2).state == 4) {
							return;
						}
						((SerialExecutor) arg2).runCount++;
						((SerialExecutor) arg2).state = 4;
						running = true;
					}
					arg1 = (Runnable) ((SerialExecutor) arg2).queue.poll();
					if (arg1 == null) {
						((SerialExecutor) arg2).state = 1;
						return;
					}

				}

	            // Clearing the interrupt flag before each task keeps one task's interrupt from
	            // reaching the next; the finally restores the flag if any was seen.
	            interrupted |= Thread.interrupted();
				try {
					((Runnable) arg1).run();
				} catch (RuntimeException e) {
					// A RuntimeException from a task is logged at SEVERE and the loop goes on;
					// arg1 is then cleared so toString stops naming the task.
					SerialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + arg1, e);
				} finally {
					arg1 = null;
				}

	        }
	    } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

	}
	@Override public String toString() {
		// For kind 11, a running task is named; otherwise state codes 1 to 4 map to IDLE, QUEUING,
		// QUEUED and RUNNING, and any other code shows "null".
		switch (kind) {
			case 11: {
				Runnable runnable = (Runnable) arg1;
				if (runnable != null) {
					return "SequentialExecutorWorker{running=" + runnable + "}";
				}
				StringBuilder stringBuilder = new StringBuilder("SequentialExecutorWorker{state=");
				int i = ((SerialExecutor) arg2).state;
				String str = i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE";
				return stringBuilder.append(str).append("}").toString();
			}
			default: return super.toString();
		}
	}
	/**
	 * Takes arg2 before arg1, the order used to build kinds 6 and 7.
	 */
	public DispatchRunnable(int kind, Object second, Object first, boolean unused) {
		this.kind = kind;
		arg2 = second;
		arg1 = first;
	}

	public DispatchRunnable(int kind, Object first, Object second) {
		this.kind = kind;
		arg1 = first;
		arg2 = second;
	}

	public DispatchRunnable(TaskHolder taskHolder, Visitor databaseError, TaskOwner taskOwner) {
		kind = 3;
		arg1 = taskHolder;
		arg2 = databaseError;
	}

	/**
	 * Builds the kind-11 worker; arg1 stays null until drainQueue takes a task.
	 */
	public DispatchRunnable(SerialExecutor serialExecutor) {
		kind = 11;
		arg2 = serialExecutor;
	}
	public DispatchRunnable(int kind) {
		this.kind = kind;
	}
}
