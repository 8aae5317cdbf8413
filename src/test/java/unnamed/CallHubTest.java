/*
 * Drives CallHub through the main looper under Robolectric. Server frames go in through
 * handleMessage and this device's chat messages through handleOwnMessage. The static callFilter
 * replaces the live link, so each hand-off is recorded in sent or is refused once. CallHub keeps
 * static state (link flags, chat logs, the offer queue, the ring cooldown), so setUp marks the
 * link up and tearDown resets it and drains the looper. The tests use idleFor to advance the
 * delayed retries and timeouts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.renvalia.app.AppHarness.shown;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under customer calls and chat: the outgoing chat queue and the ring cooldown. */
@RunWith(RobolectricTestRunner.class)
public class CallHubTest {
    private Application context;
    /** What the live link was handed; refuse makes it refuse the next hand-off. */
    private final List<String> sent = new ArrayList<>();
    private boolean refuse;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The notification permission is granted so the tests can read the ring and failure
        // notifications.
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // With both flags true the hub treats the link as up. While the link is down, messages are
        // queued and marked offline without a hand-off, as the second test shows.
        CallHub.connected = true;
        CallHub.sessionReady = true;
        CallHub.callFilter = payload -> {
            if (refuse) {
                refuse = false;
                return false;
            }
            sent.add(((JSONObject) payload).optString("k"));
            return true;
        };
    }

    @After
    public void tearDown() {
        // Resetting clears the static hub state between tests, and idle(0) then runs whatever the
        // reset posted to the main looper.
        CallHub.reset(context);
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void frame(String json) throws Exception {
        CallHub.handleMessage(context, new JSONObject(json));
        // Idling for zero runs posted tasks without advancing time, so delayed timeouts stay
        // pending.
        idle(0);
    }

    private static boolean send(String job, String key) throws Exception {
        // Builds a chat frame with type cv, action m, the job, the key and a text. The return says
        // whether the hub accepted it; an empty key is rejected.
        return CallHub.handleOwnMessage(new JSONObject().put("t", "cv").put("a", "m").put("j", job).put("k", key).put("x", "hi"));
    }

    /** The last chat entry this device wrote with key k in the job's log. */
    private static JSONObject mine(String job, String key) {
        // This assumes the job already has a log. The last entry that matches wins.
        JSONArray log = (JSONArray) CallHub.chatLogs.get(job);
        JSONObject found = null;
        for (int i = 0; i < log.length(); i++) {
            if (key.equals(log.optJSONObject(i).optString("k"))) found = log.optJSONObject(i);
        }
        return found;
    }

    @Test
    public void chatQueueSendsOneAtATimeAndFollowsAcksAndTimeouts() throws Exception {
        assertTrue(send("j1", "k1"));
        assertTrue(send("j1", "k2"));
        // Only k1 reaches the link, because one message is sent at a time and the keyless message
        // is refused outright.
        assertFalse(send("j1", ""));
        assertEquals(List.of("k1"), sent);
        // The ack for k1 lets k2 go.
        frame("{\"t\":\"cvk\",\"a\":\"m\",\"k\":\"k1\",\"ok\":true}");
        assertTrue(mine("j1", "k1").getBoolean("ok"));
        assertEquals(List.of("k1", "k2"), sent);
        // No answer within 8 s: offline, sent again 10 s later.
        idle(8000);
        assertEquals("offline", mine("j1", "k2").getString("code"));
        // The timeout marks the entry offline but does not resend at once, so sent stays at 2
        // until the 10 s retry.
        assertEquals(2, sent.size());
        idle(10000);
        assertEquals(List.of("k1", "k2", "k2"), sent);
        assertFalse(mine("j1", "k2").has("code"));
        // "rate" keeps it queued and retries after 2.5 s; any other error is final.
        frame("{\"t\":\"cvk\",\"a\":\"m\",\"k\":\"k2\",\"ok\":false,\"code\":\"rate\"}");
        idle(2500);
        // After the rate reply and 2.5 s, the third hand-off of k2 brings the total to four.
        assertEquals(4, sent.size());
        frame("{\"t\":\"cvk\",\"a\":\"m\",\"k\":\"k2\",\"ok\":false,\"code\":\"no_call\"}");
        assertEquals("no_call", mine("j1", "k2").getString("code"));
        assertTrue(CallHub.offerQueue.order.isEmpty());
        // A refused hand-off shows offline and is tried again after 10 s.
        refuse = true;
        assertTrue(send("j2", "k3"));
        // The refused hand-off is marked offline at once, without waiting for the 8 s timeout.
        assertEquals("offline", mine("j2", "k3").getString("code"));
        idle(10000);
        assertEquals("k3", sent.get(sent.size() - 1));
        // A snapshot without the job drops its queued messages.
        frame("{\"t\":\"calls\",\"x\":[]}");
        assertTrue(CallHub.offerQueue.order.isEmpty());
        assertNull(CallHub.offerQueue.current);
    }

    @Test
    public void linkDownMarksTheMessageInFlightOffline() throws Exception {
        // k1 is handed off and becomes the message in flight.
        send("j1", "k1");
        CallHub.markDisconnected();
        idle(0);
        assertEquals("offline", mine("j1", "k1").getString("code"));
        assertNull(CallHub.offerQueue.current);
        // Sent while down: queued, shown offline at once, and not handed to the link.
        assertTrue(send("j1", "k2"));
        assertEquals("offline", mine("j1", "k2").getString("code"));
        assertEquals(List.of("k1"), sent);
    }

    private void accept(String id) {
        new th.renvalia.app.CallActionReceiver().onReceive(context,
                new android.content.Intent("th.renvalia.CALL_ACCEPT").putExtra("call_id", id));
    }

    @Test
    public void anUnansweredAcceptFailsAfterEightSeconds() throws Exception {
        frame("{\"t\":\"calls\",\"x\":[{\"id\":\"a1\",\"st\":\"wait\",\"pk\":1},{\"id\":\"a2\",\"st\":\"wait\"}]}");
        sent.clear();
        accept("a1");
        assertEquals("a1", CallHub.currentCallId);
        assertTrue(CallHub.pendingOwnAccept);
        // One accept at a time; a reply for another call changes nothing.
        accept("a2");
        frame("{\"t\":\"cvk\",\"a\":\"acc\",\"id\":\"a2\",\"ok\":true}");
        assertEquals("a1", CallHub.currentCallId);
        // sent was cleared after the snapshot, so the one entry is a1's accept. The second accept
        // was never handed on.
        assertEquals(1, sent.size());
        idle(8000);
        // With no reply for a1 within 8 s the accept is dropped, and the failure notification 4214
        // is shown.
        assertNull(CallHub.currentCallId);
        // "Couldn't send".
        assertTrue(shown(4214).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("\u0e2a\u0e48\u0e07"));
        // Once a1 is cleared, a new accept goes through.
        accept("a2");
        assertEquals("a2", CallHub.currentCallId);
    }

    private Notification ring() {
        return shown(4210);
    }

    @Test
    public void aCallThatRangLatelyComesBackQuietly() throws Exception {
        String one = "{\"t\":\"calls\",\"x\":[{\"id\":\"r1\",\"st\":\"wait\"}]}";
        // With the screen off and no full-screen permission (as on this host), the call wakes the screen.
        shadowOf(context.getSystemService(android.os.PowerManager.class)).turnScreenOn(false);
        frame(one);
        // With FLAG_ONLY_ALERT_ONCE clear, this post of the ring alerts the user.
        assertEquals(0, ring().flags & Notification.FLAG_ONLY_ALERT_ONCE);
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        frame("{\"t\":\"calls\",\"x\":[]}");
        // A snapshot without r1 removes the ring notification.
        assertNull(ring());
        // The count is saved here to show that the returning call is still announced.
        int spoken = CallHub.spokenLines.count;
        // Back within five minutes: announced again, but the notification does not ring.
        frame(one);
        assertEquals(spoken + 1, CallHub.spokenLines.count);
        assertNotNull(ring());
        assertTrue((ring().flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        frame("{\"t\":\"calls\",\"x\":[]}");
        // Five minutes on (the cooldown runs on the wall clock), it rings again.
        CallHub.ringCooldown.entries.put("r1", System.currentTimeMillis() - 301000L);
        frame(one);
        assertEquals(0, ring().flags & Notification.FLAG_ONLY_ALERT_ONCE);
    }
}
