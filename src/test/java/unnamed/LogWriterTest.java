/*
 * Checks that a writer sends text to the log one line at a time, buffering an unfinished line
 * across writes and skipping empty lines.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {
    @Test
    public void eachLineGoesToTheLogWithoutEmptyLines() throws Exception {
        // Clears logs from earlier tests so that only these lines are counted.
        ShadowLog.clear();
        LogWriter writer = new LogWriter();
        writer.write("first\n\nsec");
        // sec and ond arrive in separate writes, so the partial line must be held until its
        // newline.
        writer.write("ond\nthird");
        // third has no newline, so it reaches the log only when close flushes it.
        writer.close();
        List<String> lines = new ArrayList<>();
        // The writer logs under the FragmentManager tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FragmentManager")) {
            lines.add(item.msg);
        }
        assertEquals(Arrays.asList("first", "second", "third"), lines);
    }
}
