package network;

/**
 * A failed request as SDKNetworkManager.toErrorResult reports it.
 */
public class NetworkErrorResult {
    public final int code;
    public final String msg;

    public NetworkErrorResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
