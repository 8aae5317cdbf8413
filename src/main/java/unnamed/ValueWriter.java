package unnamed;

import java.io.IOException;

/**
 * Writes single values and returns a writer for chaining.
 */
public interface ValueWriter {
    
    ValueWriter writeString(String value) throws IOException;

    ValueWriter writeBoolean(boolean value) throws IOException;
    
}
