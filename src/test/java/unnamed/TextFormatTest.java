package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TextFormatTest {
    @Test
    public void fieldsPrintInSnakeCaseWithEscapedTextAndFlattenedListsAndMaps() {
        StringBuilder sb = new StringBuilder();
        TextFormat.appendField(sb, 2, "fooBar", Arrays.asList("a\n\u00e9", 7));
        assertEquals("\n  foo_bar: \"a\\n\\303\\251\"\n  foo_bar: 7", sb.toString());

        sb.setLength(0);
        TextFormat.appendField(sb, 0, "URL", Collections.singletonMap("k", ByteString.copyFrom(new byte[] {'"', -1})));
        assertEquals("\nu_r_l {\n  key: \"k\"\n  value: \"\\\"\\377\"\n}", sb.toString());

        sb.setLength(0);
        TextFormat.appendSpaces(100, sb);
        TextFormat.appendSpaces(-1, sb);
        assertEquals(100, sb.length());
        assertEquals("", sb.toString().trim());
    }
}
