package app.requests;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * The server's answer to an upload: how long to wait before the next request.
 */
public final class UploadResponse {
    public final long nextRequestMillis;

    public UploadResponse(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }

    /**
     * Reads the JSON body; a missing nextRequestWaitMillis means no wait. The value may come as a
     * number or as a string of digits.
     */
    public static UploadResponse parse(Reader reader) throws IOException {
        long nextRequestMillis = 0L;
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                nextRequestMillis = jsonReader.nextLong();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new UploadResponse(nextRequestMillis);
    }
}
