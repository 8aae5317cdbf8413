/*
 * Checks that AuthStateForwarder uses up its skip flag on the first auth-state change without
 * sending anything, then forwards the next change to the event sink.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import th.renvalia.app.AppHarness;

public class AuthStateForwarderTest {
    @Test
    public void theFirstChangeIsSkippedOnceThenTheSignedOutUserIsSent() {
        List<Object> sent = new ArrayList<>();
        EventChannel.EventSink sink = AppHarness.collect(sent);
        AtomicBoolean skipNext = new AtomicBoolean(true);
        // skipNext starts true, so the first change is swallowed and the flag is set to false.
        AuthStateForwarder forwarder = new AuthStateForwarder(skipNext, new HashMap(), sink);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        forwarder.onAuthStateChanged(auth);
        assertFalse(skipNext.get());
        assertTrue(sent.isEmpty());
        forwarder.onAuthStateChanged(auth);
        assertEquals(1, sent.size());
        // A signed-out user is sent as a map that holds the "user" key with a null value, not as a
        // map missing the key.
        assertTrue(((Map) sent.get(0)).containsKey("user"));
        assertEquals(null, ((Map) sent.get(0)).get("user"));
    }
}
