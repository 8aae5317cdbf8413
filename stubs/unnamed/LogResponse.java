// Stand-in for Google datatransport's CCT LogResponse, read with Gson: the wait the server asks for
// before the next upload ("nextRequestWaitMillis", a number or a number in a string; 0 if absent).
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;

public class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        try {
            JsonElement root = JsonParser.parseReader(reader);
            JsonElement wait = root.isJsonObject() ? ((JsonObject) root).get("nextRequestWaitMillis") : null;
            // Here an absent or JSON-null field gives a wait of 0, whereas datatransport's parser
            // throws an IOException for a response that lacks nextRequestWaitMillis.
            return new LogResponse(wait == null || wait.isJsonNull() ? 0L : Long.parseLong(wait.getAsString()));
        } catch (RuntimeException e) {
            throw new IOException("bad log response", e);
        }
    }
}
