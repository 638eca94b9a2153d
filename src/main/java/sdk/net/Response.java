package sdk.net;

import org.json.JSONObject;

/**
 * The reporting server's answer: the error that stopped the request, or null, and the JSON body.
 */
public class Response {
    public final Exception error;
    public final JSONObject json;

    public Response(Exception error, JSONObject json) {
        this.error = error;
        this.json = json;
    }
}
