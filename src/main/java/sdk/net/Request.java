package sdk.net;

/**
 * A request to the reporting server; its callback gets the server's response.
 */
public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }
}
