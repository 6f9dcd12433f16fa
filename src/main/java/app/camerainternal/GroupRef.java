package app.camerainternal;

import java.net.URL;

/**
 * The result of an upload: HTTP status, redirect URL (null unless redirected) and the delay in
 * milliseconds before the next request.
 */
public final class GroupRef {
    public final int status;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public GroupRef(int status, URL redirectUrl, long nextRequestMillis) {
        this.status = status;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
