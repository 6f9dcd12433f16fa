/*
 * Answers calls arriving over a bridge channel on behalf of the main activity. actionId chooses
 * which group of methods this instance serves: text sharing, printing through an offscreen
 * WebView, build info and update download, a private key-value store, opening HTTPS links, or
 * reading the launch URL. onCall matches call.method within that group, reads and validates the
 * arguments, then replies through result with success, error or notImplemented. The one exception
 * is an accepted update, which hands result to a PendingUpdate stored on the activity so the reply
 * comes later. Text arguments are trimmed, and blank titles are replaced by fixed defaults.
 */
package app.core;

import africa.notifyic.shoplite.MainActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import app.bridge.SupportUtils;

import callbacks.BridgeCallHandler;

import channel.BridgeCall;
import channel.BridgeResult;

import common.ObjectUtils;
import common.Ranges;

import java.util.Locale;
import java.util.regex.Pattern;

import maps.KeyedStyle;

import pairs.KeyValuePair;

import text.StringHelpers;

public final class ShopLiteBridgeHandler implements BridgeCallHandler {
    /**
     * Set at construction; picks the branch of onCall. 0 is share, 1 print, 2 build info and
     * update, 3 storage, 4 open link, and any other value the referral URL.
     */
    public final int actionId;
    public final MainActivity activity;

    public ShopLiteBridgeHandler(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onCall(BridgeCall call, BridgeResult result) throws PackageManager.NameNotFoundException {
        // value stays null unless a branch fills it, so getReferralUrl replies null when there is
        // no launch data.
        String value = null;
        // input starts empty and is reused for the trimmed title, receipt text, hash or
        // version-name fallback, so an absent argument becomes "" rather than null.
        String input = "";
        MainActivity mainActivity = this.activity;
        switch (this.actionId) {
            case 0:
                int shareFlag = MainActivity.initFlag;
                mainActivity.getClass();
                if (!call.method.equals("shareText")) {
                    result.notImplemented();
                    return;
                }
                String shareText = (String) call.argument("text");
                if (shareText != null) {
                    shareText = StringHelpers.trim(shareText).toString();
                }
                if (shareText == null) {
                    shareText = "";
                }
                String shareTitle = (String) call.argument("title");
                if (shareTitle != null) {
                    input = StringHelpers.trim(shareTitle).toString();
                }
                if (input == null) {
                    input = "";
                }
                // A title that is missing or only whitespace falls back to the default chooser
                // title.
                if (input.length() == 0) {
                    input = "Share ShopLite";
                }
                // The title is defaulted first, but empty text still fails; e.g. text "  " trims
                // to "" and gets missing_text.
                if (shareText.length() == 0) {
                    result.error("missing_text", "Share text is required.", (Object) null);
                    return;
                }
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    // TRUE only means the chooser was started, not that anything was shared.
                    mainActivity.startActivity(Intent.createChooser(intent, input));
                    result.success(Boolean.TRUE);
                    return;
                } catch (ActivityNotFoundException unused) {
                    result.success(Boolean.FALSE);
                    return;
                }
            case 1:
                int printFlag = MainActivity.initFlag;
                mainActivity.getClass();
                String printMethod = call.method;
                if (!printMethod.equals("printText") && !printMethod.equals("printImage")) {
                    result.notImplemented();
                    return;
                }
                String printTitle = (String) call.argument("title");
                if (printTitle != null) {
                    printTitle = StringHelpers.trim(printTitle).toString();
                }
                if (printTitle == null) {
                    printTitle = "";
                }
                // Both print methods use the receipt default when the title is blank.
                if (printTitle.length() == 0) {
                    printTitle = "ShopLite receipt";
                }
                // This block handles printImage; everything after it handles printText.
                if (printMethod.equals("printImage")) {
                    byte[] pngBytes = (byte[]) call.argument("pngBytes");
                    if (pngBytes == null || pngBytes.length == 0) {
                        result.error("missing_image", "Label image is required.", (Object) null);
                        return;
                    }
                    Integer copiesArgument = (Integer) call.argument("copies");
                    // A missing copies argument means 1, and any value is clamped to 1 to 100;
                    // e.g. 0 becomes 1 and 250 becomes 100.
                    int copies = Ranges.coerceIn(copiesArgument != null ? copiesArgument.intValue() : 1, 1, 100);
                    StringBuilder labelBuilder = new StringBuilder("<div style='display:inline-block;width:280px;margin:12px;text-align:center;page-break-inside:avoid'><img style='width:100%;height:auto' src='data:image/png;base64,");
                    // Flag 2 is Base64.NO_WRAP, so the data URI contains no line breaks inside the
                    // src attribute.
                    labelBuilder.append(Base64.encodeToString(pngBytes, 2));
                    labelBuilder.append("'/></div>");
                    String label = labelBuilder.toString();
                    WebView webView = new WebView(mainActivity);
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    // PrintWebViewClient receives the title and a mode value: 0 here, while the
                    // text path passes 1.
                    webView.setWebViewClient(new PrintWebViewClient(mainActivity, printTitle, 0));
                    if (copies >= 0) {
                        if (copies != 0) {
                            value = "";
                            // Each copy is a 280px inline-block div, so copies sit side by side
                            // and wrap across the page; copies 3 gives three identical divs in one
                            // body.
                            if (copies == 1) {
                                value = label.toString();
                            } else {
                                int length = label.length();
                                if (length != 0) {
                                    if (length != 1) {
                                        // Capacity is sized for all copies up front, and the loop
                                        // appends the label exactly copies times.
                                        StringBuilder repeated = new StringBuilder(label.length() * copies);
                                        int copy = 1;
                                        if (1 <= copies) {
                                            while (true) {
                                                repeated.append(label);
                                                if (copy == copies) {
                                                    break;
                                                }
                                                copy++;
                                            }
                                        }
                                        value = repeated.toString();
                                    } else {
                                        char single = label.charAt(0);
                                        char[] chars = new char[copies];
                                        for (int index = 0; index < copies; index++) {
                                            chars[index] = single;
                                        }
                                        value = new String(chars);
                                    }
                                }
                            }
                            // success is sent as soon as loading starts, so TRUE does not mean the
                            // page has printed.
                            webView.loadDataWithBaseURL((String) null, SupportUtils.concatThreeStrings("<html><body>", value, "</body></html>"), "text/html", "UTF-8", (String) null);
                            result.success(Boolean.TRUE);
                            return;
                        }
                    } else {
                        throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + copies + ".");
                    }
                    value = "";
                    webView.loadDataWithBaseURL((String) null, SupportUtils.concatThreeStrings("<html><body>", value, "</body></html>"), "text/html", "UTF-8", (String) null);
                    result.success(Boolean.TRUE);
                    return;
                }
                String receiptText = (String) call.argument("text");
                if (receiptText != null) {
                    input = StringHelpers.trim(receiptText).toString();
                }
                if (input.length() == 0) {
                    result.error("missing_text", "Receipt text is required.", (Object) null);
                    return;
                }
                // "&" is escaped first, so the entities added for "<" and ">" are not escaped
                // again; "a<b&c" becomes "a&lt;b&amp;c".
                String escaped = StringHelpers.replace(StringHelpers.replace(StringHelpers.replace(input, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
                WebView receiptView = new WebView(mainActivity);
                receiptView.getSettings().setDefaultTextEncodingName("utf-8");
                receiptView.setWebViewClient(new PrintWebViewClient(mainActivity, printTitle, 1));
                // The pre element with pre-wrap keeps the receipt's spaces and line breaks in
                // monospace, while still wrapping lines wider than the page.
                StringBuilder receiptBuilder = new StringBuilder("<html><body><pre style='font:16px monospace;white-space:pre-wrap'>");
                receiptView.loadDataWithBaseURL((String) null, SupportUtils.appendStrings(receiptBuilder, escaped, "</pre></body></html>"), "text/html", "UTF-8", (String) null);
                result.success(Boolean.TRUE);
                return;
            case 2:
                int updateFlag = MainActivity.initFlag;
                mainActivity.getClass();
                String updateMethod = call.method;
                if (!updateMethod.equals("getBuildInfo")) {
                    if (updateMethod.equals("downloadAndInstall")) {
                        // Only one update may be in progress; a filled pendingUpdate slot rejects
                        // the call before any argument is read.
                        if (mainActivity.pendingUpdate != null) {
                            result.error("update_busy", "Another ShopLite update is already in progress.", (Object) null);
                            return;
                        }
                        String url = (String) call.argument("url");
                        if (url != null) {
                            url = StringHelpers.trim(url).toString();
                        }
                        if (url == null) {
                            url = "";
                        }
                        // The hash is trimmed and upper-cased with Locale.ROOT, so lowercase hex
                        // passes the pattern check; a missing hash leaves input empty, which fails
                        // it.
                        String hashArgument = (String) call.argument("sha256");
                        String hash = null;
                        if (hashArgument != null) {
                            hash = StringHelpers.trim(hashArgument).toString();
                            if (hash != null) {
                                hash = hash.toUpperCase(Locale.ROOT);
                                hash.getClass();
                            }
                        }
                        if (hash != null) {
                            input = hash;
                        }
                        Number sizeNumber = (Number) call.argument("sizeBytes");
                        // A missing size or version code becomes 0; a size of 0 is rejected below.
                        long sizeBytes = sizeNumber != null ? sizeNumber.longValue() : 0;
                        Number versionNumber = (Number) call.argument("versionCode");
                        long newVersionCode = versionNumber != null ? versionNumber.longValue() : 0;
                        Uri updateUri = Uri.parse(url);
                        updateUri.getClass();
                        // The URL check comes first. Every rejection uses the same invalid_update
                        // error, so the caller cannot tell which check failed.
                        if (!MainActivity.isTrustedUpdateUrl(updateUri)) {
                            result.error("invalid_update", "The ShopLite update information is invalid.", (Object) null);
                            return;
                        }
                        Pattern hashPattern = Pattern.compile("^[A-F0-9]{64}$");
                        hashPattern.getClass();
                        String updateUrl = url;
                        // Requires exactly 64 uppercase hex characters and a size from 1 to
                        // 262144000 bytes; e.g. size 0 or a 63-character hash is rejected.
                        if (!hashPattern.matcher(input).matches() || sizeBytes <= 0 || sizeBytes > 262144000) {
                            result.error("invalid_update", "The ShopLite update information is invalid.", (Object) null);
                            return;
                        }
                        PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
                        packageInfo.getClass();
                        // The new version code must be strictly greater than the installed one.
                        // The installed code is read as a long on API 28+ and widened from the int
                        // field before that; e.g. installed 41 rejects 41 and accepts 42.
                        if (newVersionCode <= (Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode)) {
                            result.error("invalid_update", "The ShopLite update information is invalid.", (Object) null);
                            return;
                        }
                        // result moves into PendingUpdate, so this call is answered later. The
                        // slot is filled before the permission check, so it stays claimed while
                        // the settings screen is open.
                        PendingUpdate pendingUpdate = new PendingUpdate(updateUrl, input, sizeBytes, newVersionCode, result);
                        mainActivity.pendingUpdate = pendingUpdate;
                        // Below API 26 there is no per-app install permission, so the download
                        // starts at once on the IO executor, the same as when permission is
                        // already granted.
                        if ((Build.VERSION.SDK_INT < 26 || mainActivity.getPackageManager().canRequestPackageInstalls()) ? true : false) {
                            mainActivity.ioExecutor.execute(new DispatchRunnable(mainActivity, 0, pendingUpdate));
                            return;
                        }
                        try {
                            Uri settingsUri = Uri.parse("package:" + mainActivity.getPackageName());
                            settingsUri.getClass();
                            // Opens the unknown-sources settings page for this package; the result
                            // of that screen returns to the activity with request code 9102.
                            mainActivity.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settingsUri), 9102);
                            return;
                        } catch (ActivityNotFoundException unused) {
                            // If no such settings screen exists, the stored update is failed with
                            // permission_denied.
                            mainActivity.failUpdate(pendingUpdate, "permission_denied", "Open Android settings and allow ShopLite to install updates.");
                            return;
                        }
                    } else {
                        result.notImplemented();
                        return;
                    }
                } else {
                    // getBuildInfo replies with a map of packageName, versionName (empty string
                    // when the package has none) and versionCode as a Long.
                    PackageInfo buildInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
                    String packageName = mainActivity.getPackageName();
                    KeyValuePair packageEntry = new KeyValuePair("packageName", packageName);
                    String versionName = buildInfo.versionName;
                    KeyValuePair versionNameEntry = new KeyValuePair("versionName", versionName != null ? versionName : input);
                    long versionCode = Build.VERSION.SDK_INT >= 28 ? buildInfo.getLongVersionCode() : (long) buildInfo.versionCode;
                    KeyValuePair[] entries = new KeyValuePair[3];
                    entries[0] = packageEntry;
                    entries[1] = versionNameEntry;
                    entries[2] = new KeyValuePair("versionCode", Long.valueOf(versionCode));
                    result.success(KeyedStyle.mapOf(entries));
                    return;
                }
            case 3:
                int storeFlag = MainActivity.initFlag;
                // Mode 0 is Context.MODE_PRIVATE, so only this app can read the store.
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("shoplite_local_store", 0);
                String storageKey = (String) call.argument("key");
                String storageMethod = call.method;
                storageMethod.getClass();
                switch (storageMethod) {
                    case "getString":
                        if (storageKey == null) {
                            result.error("missing_key", "A storage key is required.", (Object) null);
                            return;
                        }
                        // Replies null for a key that was never stored.
                        result.success(sharedPreferences.getString(storageKey, (String) null));
                        return;
                    case "remove":
                        if (storageKey == null) {
                            result.error("missing_key", "A storage key is required.", (Object) null);
                            return;
                        }
                        // commit writes synchronously, and its boolean, true when the write
                        // reached storage, is the reply.
                        result.success(Boolean.valueOf(sharedPreferences.edit().remove(storageKey).commit()));
                        return;
                    case "clear":
                        // clear needs no key and removes every entry in this store.
                        result.success(Boolean.valueOf(sharedPreferences.edit().clear().commit()));
                        return;
                    case "setString":
                        String storedValue = (String) call.argument("value");
                        // Both key and value are required, and either one missing gives
                        // missing_value, not missing_key.
                        if (storageKey == null || storedValue == null) {
                            result.error("missing_value", "A storage key and value are required.", (Object) null);
                            return;
                        }
                        result.success(Boolean.valueOf(sharedPreferences.edit().putString(storageKey, storedValue).commit()));
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            case 4:
                int openFlag = MainActivity.initFlag;
                mainActivity.getClass();
                if (!call.method.equals("open")) {
                    result.notImplemented();
                    return;
                }
                String link = (String) call.argument("url");
                Uri linkUri = null;
                if (link != null) {
                    linkUri = Uri.parse(link);
                }
                // Only https links pass. An http link, another scheme, a link without a scheme
                // (null getScheme) or a missing url argument all get invalid_url.
                if (linkUri == null || !ObjectUtils.areEqual(linkUri.getScheme(), "https")) {
                    result.error("invalid_url", "Only secure HTTPS links can be opened.", (Object) null);
                    return;
                }
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", linkUri));
                    result.success(Boolean.TRUE);
                    return;
                } catch (ActivityNotFoundException unused) {
                    result.success(Boolean.FALSE);
                    return;
                }
            default:
                int referralFlag = MainActivity.initFlag;
                mainActivity.getClass();
                if (!call.method.equals("getReferralUrl")) {
                    result.notImplemented();
                    return;
                }
                Intent launchIntent = mainActivity.getIntent();
                if (launchIntent != null) {
                    // The data string of the intent that launched the activity; value stays null
                    // if there is none.
                    value = launchIntent.getDataString();
                }
                result.success(value);
                return;
        }
    }
}
