package unnamed;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

/**
 * Output stream that writes ints and shorts in a byte order chosen at run time. Writes go through
 * a DataOutputStream over the same underlying stream.
 */
public final class EndianOutputStream extends FilterOutputStream {
    public final DataOutputStream dataOut;

    /**
     * Can be changed between writes. If it is neither little nor big endian, writeInt and
     * writeShort write nothing.
     */
    public ByteOrder byteOrder;

    /**
     * Wraps {@code out}; multi-byte values are written in the given byte order.
     *
     * @param out the stream to write to
     * @param byteOrder the byte order for multi-byte values
     */
    public EndianOutputStream(final OutputStream out, final ByteOrder byteOrder) {
        super(out);
        this.dataOut = new DataOutputStream(out);
        this.byteOrder = byteOrder;
    }

    /**
     * Writes the low byte of {@code i} to this stream.
     *
     * @param i
     *            the byte to write.
     * @throws IOException
     *             if an error occurs during writing.
     */
    public final void writeByte(final int i) throws IOException {
        dataOut.write(i);
    }

    /**
     * Writes an integer (32 bits) to this stream in the current byte order.
     *
     * @throws IOException
     *             if an error occurs during writing.
     */
    public final void writeInt(final int i) throws IOException {
        // For 0x12345678, little endian writes 78 56 34 12 and big endian writes 12 34 56 78.
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            dataOut.write(0xff & i);
            dataOut.write(0xff & (i >>> 8));
            dataOut.write(0xff & (i >>> 16));
            dataOut.write(0xff & (i >>> 24));
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            dataOut.write(0xff & (i >>> 24));
            dataOut.write(0xff & (i >>> 16));
            dataOut.write(0xff & (i >>> 8));
            dataOut.write(0xff & i);
        }
    }

    /**
     * Writes a short (16 bits) to this stream in the current byte order.
     *
     * @throws IOException
     *             if an error occurs during writing.
     */
    public final void writeShort(final short s) throws IOException {
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            dataOut.write(0xff & s);
            // The shift on a short sign-extends, but the 0xff mask keeps only the wanted byte. For
            // 0xABCD, little endian writes CD AB.
            dataOut.write(0xff & (s >>> 8));
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            dataOut.write(0xff & (s >>> 8));
            dataOut.write(0xff & s);
        }
    }

    /**
     * Writes an unsigned integer (32 bits) to this stream.
     * @param l
     *            unsigned integer to write.
     * @throws IOException
     *             if an error occurs during writing.
     */
    public final void writeUnsignedInt(final long l) throws IOException {
        // Values up to 4294967295 are narrowed to int. That maximum becomes -1 and is written as
        // ff ff ff ff. Larger values are rejected.
        if (l <= 4294967295L) {
            writeInt((int) l);
            return;
        }
        DefaultObjectConstructor.throwIllegalArgument("val is larger than the maximum value of a 32-bit unsigned integer");
    }

    /**
     * Writes an unsigned short (16 bits) to this stream.
     * @param i
     *            unsigned short to write.
     * @throws IOException
     *             if an error occurs during writing.
     */
    public final void writeUnsignedShort(final int i) throws IOException {
        // Values up to 65535 are narrowed to short. For example, 65535 becomes -1 and is written
        // as ff ff.
        if (i <= 65535) {
            writeShort((short) i);
            return;
        }
        DefaultObjectConstructor.throwIllegalArgument("val is larger than the maximum value of a 16-bit unsigned integer");
    }

    /**
     * Writes the provided byte array to the stream.
     * @param buffer
     *            the bytes to write
     */
    @Override
    public final void write(final byte[] buffer) throws IOException {
        dataOut.write(buffer);
    }

    /**
     * Writes the provided byte array to the stream.
     * @param buffer
     *            the bytes to write
     * @param offset
     *            the start offset within the buffer to start writing from
     * @param length
     *            the number of bytes from the buffer to write
     */
    @Override
    public final void write(final byte[] buffer, final int offset, final int length) throws IOException {
        dataOut.write(buffer, offset, length);
    }
}
