package africa.notifyic.shoplite;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.core.DispatchRunnable;
import app.core.PendingUpdate;
import app.core.ShopLiteBridgeHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import maps.KeyedStyle;

import pairs.KeyValuePair;

/**
 * The ShopLite activity: serves the app's bridge channels and keeps the one update that may be
 * pending download and install.
 */
public class MainActivity extends FlutterActivity {
    /**
     * Channel n is served by new ShopLiteBridgeHandler(this, n).
     */
    private static final String[] CHANNELS = {"shoplite/share", "shoplite/print", "shoplite/update", "shoplite/storage", "shoplite/links", "shoplite/referral"};

    public static int initFlag;

    /**
     * The update whose call is still unanswered, or null. Set by the update channel, cleared when
     * the call is answered.
     */
    public PendingUpdate pendingUpdate;
    /**
     * Runs update downloads off the UI thread. Idle threads end after a minute.
     */
    public final Executor ioExecutor = Executors.newCachedThreadPool();

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        for (int channel = 0; channel < CHANNELS.length; channel++) {
            new MethodChannel(flutterEngine.getDartExecutor(), CHANNELS[channel]).setMethodCallHandler(new ShopLiteBridgeHandler(this, channel));
        }
    }

    /**
     * Updates come only from https URLs that name a host.
     */
    public static boolean isTrustedUpdateUrl(Uri uri) {
        String host = uri.getHost();
        return "https".equals(uri.getScheme()) && host != null && host.length() != 0;
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Records the verified update file and its version code in the app's own preferences (not the
     * shoplite_local_store the Dart side uses).
     */
    public void storeUpdate(File apk, long versionCode) {
        getSharedPreferences("shoplite_update", 0).edit().putString("path", apk.getPath()).putLong("versionCode", versionCode).apply();
    }

    /**
     * Answers the pending call with success of {state, message}. An update that is no longer
     * pending was answered already and is not answered again.
     */
    public void reportUpdateState(PendingUpdate update, String state, String message) {
        if (this.pendingUpdate != update) {
            return;
        }
        this.pendingUpdate = null;
        update.result.success(KeyedStyle.mapOf(new KeyValuePair("state", state), new KeyValuePair("message", message)));
    }

    /**
     * Answers the pending call with the error; as reportUpdateState, only once.
     */
    public void failUpdate(PendingUpdate update, String code, String message) {
        if (this.pendingUpdate != update) {
            return;
        }
        this.pendingUpdate = null;
        update.result.error(code, message, (Object) null);
    }

    /**
     * Back from the unknown-sources settings (request code 9102): the pending download starts if
     * installs are allowed now, else the pending call fails with permission_denied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PendingUpdate update = this.pendingUpdate;
        if (requestCode != 9102 || update == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 26 || getPackageManager().canRequestPackageInstalls()) {
            this.ioExecutor.execute(new DispatchRunnable(this, 0, update));
            return;
        }
        failUpdate(update, "permission_denied", "Open Android settings and allow ShopLite to install updates.");
    }
}
