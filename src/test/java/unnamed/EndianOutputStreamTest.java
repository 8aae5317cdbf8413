/*
 * Checks that the stream writes ints and shorts in its current byteOrder, which can change between
 * writes, and that the unsigned writers reject values above their range.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.ByteOrder;

import org.junit.Test;

public class EndianOutputStreamTest {
    @Test
    public void intsAndShortsFollowTheChosenByteOrder() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        EndianOutputStream out = new EndianOutputStream(bytes, ByteOrder.LITTLE_ENDIAN);
        out.writeInt(0x12345678);
        out.writeShort((short) 0xabcd);
        // 4294967295 is the largest unsigned 32-bit value and is written as four 0xff bytes.
        out.writeUnsignedInt(4294967295L);
        out.byteOrder = ByteOrder.BIG_ENDIAN;
        out.writeInt(0x12345678);
        out.writeUnsignedShort(0xabcd);
        // Only the low byte of 0x1ff is written, which gives 0xff.
        out.writeByte(0x1ff);
        // Offset 1 with length 2 writes the bytes 2 and 3.
        out.write(new byte[] {1, 2, 3}, 1, 2);
        assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12, (byte) 0xcd, (byte) 0xab, -1, -1, -1, -1,
                0x12, 0x34, 0x56, 0x78, (byte) 0xab, (byte) 0xcd, -1, 2, 3}, bytes.toByteArray());
        assertThrows(IllegalArgumentException.class, () -> out.writeUnsignedInt(4294967296L));
        assertThrows(IllegalArgumentException.class, () -> out.writeUnsignedShort(65536));
    }
}
