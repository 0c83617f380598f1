/*
 * Pairs a name with a JSONObject of parameters; both references are stored as given, without
 * copying.
 */
package app.ads;

import org.json.JSONObject;

public final class TokenPayload {
    public final String name;
    public final JSONObject params;

    public TokenPayload(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }
}
