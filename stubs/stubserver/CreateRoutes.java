// Stands in for the app's file host of the background sounds (E13's urls): each sound file is
// served under /sounds/, and the list hands its urls out on the server's own address.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CreateRoutes {

    private CreateRoutes() {
    }

    static void install(StubServer server) {
        server.route("GET", "/sounds/*", r -> new StubServer.Response(200, "audio/mpeg", PlayerRoutes.wav()));
    }

    /** The background sounds with their urls made absolute on the address the app asked. */
    static JsonElement absolute(StubServer.Request r, JsonElement sounds) {
        JsonElement copy = sounds.deepCopy();
        for (JsonElement e : copy.getAsJsonArray()) {
            JsonObject sound = e.getAsJsonObject();
            sound.addProperty("url", "http://" + r.header("host") + sound.get("url").getAsString());
        }
        return copy;
    }
}
