/*
 * Collects characters written to it and logs each finished line as one debug entry under a fixed
 * tag. A line ends at each line-feed character, and flush and close both push out any partial line
 * still held in the buffer.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

/**
 * Simple Writer that logs output with {@code Log.d}.
 */
public final class LogWriter extends Writer {
    public final StringBuilder buffer;
    public final String tag;

    public LogWriter() {
        this.buffer = new StringBuilder(128);
        this.tag = "FragmentManager";
    }

    @Override
    public final void close() {
        this.flushLine();
    }

    @Override
    public final void flush() {
        this.flushLine();
    }

    /**
     * Each line feed logs the text gathered so far, and the line feed itself is never stored.
     * Other characters, carriage returns included, are appended as they are.
     */
    @Override
    public final void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; ++i) {
            char ch = cbuf[off + i];
            if (!(ch == 10)) {
                this.buffer.append(ch);
            } else {
                this.flushLine();
            }
        }

    }

    /**
     * An empty buffer logs nothing, so two line feeds in a row, or a flush right after a line
     * feed, produce no blank log entry.
     */
    public final void flushLine() {
        StringBuilder pending = this.buffer;
        if (pending.length() > 0) {
            Log.d(this.tag, pending.toString());
            pending.delete(0, pending.length());
        }
    }
}
