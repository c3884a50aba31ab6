// Stand-in: the replacement server's state, in memory, seeded from stubs/server/seed.json
// (or the file named by the system property stubserver.seed).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Store {
    public static final Gson GSON = new Gson();

    /** The seeded data: top-level lists by name (users, services, states ...), changed in place. */
    public final JsonObject data;

    public Store(JsonObject data) { this.data = data; }

    public static Store seeded() throws IOException {
        return new Store(JsonParser.parseString(Files.readString(seed(), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The seed file; the images the server serves (the home page's banners) lie beside it. */
    static Path seed() { return Path.of(System.getProperty("stubserver.seed", "stubs/server/seed.json")); }

    /** The named top-level list, made empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The first row of a list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equalsIgnoreCase(String.valueOf(value))) return o;
        }
        return null;
    }
}
