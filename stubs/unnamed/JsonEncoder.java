// Stand-in for Firebase encoders' JSON encoder context, handing on to Gson: add writes the object
// as JSON to the writer (null fields only when ignoreNullValues is false), finish flushes it.
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class JsonEncoder {
    public final Writer writer;
    public final Gson gson;

    /**
     * The three encoder arguments are ignored in this stub, which lets Gson encode every object by
     * reflection; Firebase's encoder uses the encoders registered for each type instead.
     */
    public JsonEncoder(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        GsonBuilder builder = new GsonBuilder();
        if (!ignoreNullValues) {
            builder.serializeNulls();
        }
        this.gson = builder.create();
    }

    public JsonEncoder add(Object value) throws IOException {
        try {
            gson.toJson(value, writer);
        } catch (RuntimeException e) {
            throw new EncodeException("Couldn't encode " + value, e);
        }
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
