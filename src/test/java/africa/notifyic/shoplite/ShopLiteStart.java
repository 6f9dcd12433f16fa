package africa.notifyic.shoplite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor.Answer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the Dart side. It starts MainActivity, sends each call of the property "calls"
 * (channel, method, JSON arguments; calls separated by ';') and prints the answer and any screen
 * the call opened. -DinstallsAllowed=true lets the app install packages (a fresh install may not).
 * Run: mvn -q test -Dtest=ShopLiteStart -Dcalls='shoplite/update getBuildInfo {}'
 */
@RunWith(RobolectricTestRunner.class)
public class ShopLiteStart {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity screens = shadowOf(activity);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(Boolean.getBoolean("installsAllowed"));
        for (String call : split(System.getProperty("calls", ""))) {
            String[] words = call.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            Object arguments = words.length > 2 ? toDart(new JSONTokener(words[2]).nextValue()) : null;
            Answer answer = activity.getFlutterEngine().getDartExecutor().invokeMethod(words[0], words[1], arguments);
            // A download answers from the background (up to a minute); the install settings answer
            // only when the user comes back from them.
            for (int i = 0; i < 6000 && answer.count == 0 && screens.peekNextStartedActivityForResult() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println(words[0] + " " + words[1] + " -> " + describe(answer));
            for (Intent screen; (screen = screens.getNextStartedActivity()) != null; ) {
                System.out.println("  opened " + screen.getAction() + " " + screen.getDataString() + " " + screen.getExtras());
            }
        }
    }

    private static String describe(Answer answer) {
        if (answer.count == 0) {
            return "no answer yet";
        }
        if (answer.notImplemented) {
            return "not implemented";
        }
        return answer.errorCode != null ? "error " + answer.errorCode + ": " + answer.errorMessage : "success " + answer.value;
    }

    /**
     * Splits at each ';' outside JSON strings.
     */
    private static List<String> split(String text) {
        List<String> calls = new ArrayList<>();
        StringBuilder call = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ';' && !quoted) {
                calls.add(call.toString());
                call.setLength(0);
                continue;
            }
            call.append(c);
            if (c == '\\' && quoted && i + 1 < text.length()) {
                call.append(text.charAt(++i));
            } else if (c == '"') {
                quoted = !quoted;
            }
        }
        calls.add(call.toString());
        return calls;
    }

    /**
     * JSON as the Dart side sends it: objects become maps, whole numbers Integer or Long, and an
     * array of numbers a byte[] (a Uint8List).
     */
    private static Object toDart(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toDart(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            byte[] bytes = new byte[array.length()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) array.getInt(i);
            }
            return bytes;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
