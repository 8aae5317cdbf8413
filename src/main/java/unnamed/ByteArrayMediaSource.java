/*
 * Serves an in-memory byte array to Android media APIs as a random-access data source.
 */
package unnamed;

import android.media.MediaDataSource;

public final class ByteArrayMediaSource extends MediaDataSource {
  public final byte[] data;

  public ByteArrayMediaSource(byte[] data) {
    this.data = data;
  }

  @Override
  public int readAt(long position, byte[] buffer, int offset, int size) {
    if (position >= data.length) {
      return -1;
    }
    // Reads that run past the end are clipped; e.g. with length 10, position 8 and size 5, it
    // copies 2 bytes and returns 2.
    if (position + size > data.length) {
      size = (int) (data.length - position);
    }
    System.arraycopy(data, (int) position, buffer, offset, size);
    return size;
  }

  @Override
  public long getSize() {
    return data.length;
  }

  @Override
  public void close() {}
}
