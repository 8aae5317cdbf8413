/*
 * Checks that an engine group starts its first engine at main with the given arguments and gives
 * each later engine its own jni object. It refuses to create an engine while the first engine's
 * jni is detached, and drops an engine from its list once that engine is destroyed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineGroupTest {
    @Test
    public void theFirstEngineRunsMainLaterOnesAreSpawnedFromItAndDestroyedOnesLeave() {
        EngineGroup group = new EngineGroup(RuntimeEnvironment.getApplication(), new String[0]);
        EngineOptions options = new EngineOptions(RuntimeEnvironment.getApplication());
        options.dartEntrypointArgs = Arrays.asList("a");
        EngineInstance first = group.createEngine(options);
        DartEntrypoint main = (DartEntrypoint) first.executor.entrypoint;
        assertEquals("main", main.functionName);
        assertEquals(Arrays.asList("a"), first.executor.entrypointArgs);
        assertEquals(first.group, group);

        EngineInstance second = group.createEngine(options);
        // The second engine gets a jni object separate from the first engine's.
        assertNotSame(first.jni, second.jni);
        assertEquals(Arrays.asList(first, second), group.engines);

        first.jni.attached = false;
        // With the first engine's jni marked detached, creating another engine throws.
        assertThrows(IllegalStateException.class, () -> group.createEngine(options));
        // Firing the destroy callback on the second engine's listeners removes that engine from
        // engines.
        for (Object listener : second.lifecycleListeners) {
            ((FlutterEngine.EngineLifecycleListener) listener).onEngineWillDestroy();
        }
        assertEquals(Arrays.asList(first), group.engines);
    }
}
