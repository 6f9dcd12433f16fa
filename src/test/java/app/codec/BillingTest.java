/*
 * Checks the billing bridge under Robolectric. It covers the extended message codec's byte layout
 * and its round trips of nested records and enums, how billing replies become records on a result
 * callback, and how user-choice details reach the Dart side over a messenger channel, with failed
 * replies logged. It also covers the API helper's receivers, notification channel and language
 * range, and how an async timeout is logged before the call completes. Log output is read back per
 * tag through Robolectric's log capture, in the order entries were written.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.lifecycle.CaseRunnable;

import app.billing.BillingOutcome;
import app.billing.ChosenProduct;
import app.bridge.MultiTaskHandler;
import app.core.ApiHelper;
import app.holder.ValueHolder;

import billing.AsyncCall;
import billing.BillingResults;
import billing.BillingTracker;

import camera.validation.CameraValidator;

import com.google.android.gms.internal.play_billing.BillingLogEvent;
import com.google.android.gms.internal.play_billing.FailureReason;

import events.EventPriority;
import events.LoggedEvent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.ExposedByteArrayOutputStream;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lang.Outcome;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import transport.EventSender;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final ExtendedMessageCodec CODEC = new ExtendedMessageCodec();

    /**
     * Reads through a duplicate, so the buffer's own position is untouched and the same buffer can
     * still be decoded afterwards.
     */
    private static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        buffer.duplicate().get(out);
        return out;
    }

    private static String log(String tag, int index) {
        return ShadowLog.getLogsForTag(tag).get(index).msg;
    }

    @Test
    public void codecRoundTripsEveryRecordAndEnum() {
        PlatformBillingResult ok = new PlatformBillingResult(BrushStyle.OK, "fine", 2L);
        // An Integer key and a null value, next to a list mixing Integer 1 and Long 2, so a type
        // that changes on decoding breaks equality.
        Map<Object, Object> map = new HashMap<>();
        map.put("k", Arrays.asList(1, 2L));
        map.put(3, null);
        // Covers each standard type. 300 bytes needs the 254 marker and a 2-byte size, 70000
        // exceeds 0xffff and needs 255 with a 4-byte size, "ü" is two UTF-8 bytes, and 2.5 forces
        // padding.
        List<Object> standard = Arrays.asList(null, true, false, 7, 1L << 40, 2.5, "ü", "y".repeat(300), "x".repeat(70000), map);
        // Nests the codec's own enums and records inside one another, several of which carry the
        // shared ok result and the standard-type list.
        List<Object> message = Arrays.asList(
                ShapeKind.SUBSCRIPTION_STATUS_UPDATED, Alignment.USER_CHOICE_BILLING, Orientation.SUBSCRIPTIONS,
                new TaggedFill("p", FillMode.SUBS),
                new ShapeProfile("id", "t", "d", FillMode.INAPP, "c", new TimedNote("1 €", 1000L, "EUR"), standard,
                        List.of(new PlatformSubscriptionOfferDetails("b", null, "tok", List.of("tag"),
                                List.of(new EventRecord(1L, Weight.FINITE_RECURRING, 2L, "p", "EUR", "P1M"),
                                        new EventRecord(5L, Weight.INFINITE_RECURRING, 0L, "q", "EUR", "P1Y")), new RangeValue(3L, 12L)))),
                new GroupLayout(ok, List.of(new PlatformUnfetchedProduct("gone")), List.of()),
                new NamedRef(ok, "n"), new ScopedName(ok, "s"),
                new GroupRef(ok, List.of(new SeriesRecord(1L, 2L, "a", "b", "c", "d", List.of("e")))),
                new OwnerRef(ok, List.of(new DetailRecord("a", "b", 1L, "c", "d", List.of("e"), true, "f", "g", false, 2L,
                        Density.PENDING, new StringPair("x", "y"), new ListLabel("l", List.of(new byte[] {1, -1}))))),
                new PlatformInAppMessageResult(ShapeKind.NO_ACTION_NEEDED, "tok"),
                new PlatformBillingFlowParams("p", LineStyle.CHARGE_FULL_PRICE, "o", "a", "pr", "old", "pt"),
                new PlatformUserChoiceDetails(null, "x", List.of(new PlatformUserChoiceProduct("p", "o", FillMode.SUBS))),
                new FlagValue(true));
        byte[] encoded = bytes(CODEC.encodeMessage(message));
        List<?> decoded = (List<?>) CODEC.decodeMessage(ByteBuffer.wrap(encoded));
        // Written again from the decoded objects: a field read into the wrong place or lost changes the bytes.
        assertArrayEquals(encoded, bytes(CODEC.encodeMessage(decoded)));
        ShapeProfile profile = (ShapeProfile) decoded.get(4);
        // The standard-type list nested in a record reads back equal, so Integer and Long values
        // keep their types through the extended codec.
        assertEquals(standard, profile.tags);
        assertEquals("1 €", profile.note.title);
        // The note's timestamp must come back as a Long, not an Integer, for this equality to
        // hold.
        assertEquals(Long.valueOf(1000), profile.note.timestamp);
        assertEquals(message.get(12), decoded.get(12));
        // An offer with its phases and plan reads back equal, and hashes alike.
        Object offer = ((ShapeProfile) message.get(4)).details.get(0);
        assertEquals(offer, profile.details.get(0));
        assertEquals(offer.hashCode(), profile.details.get(0).hashCode());
        // Byte arrays inside a record's list are compared by content, since arrays have no value
        // equality.
        ListLabel label = ((DetailRecord) ((OwnerRef) decoded.get(9)).members.get(0)).label;
        assertEquals("l", label.text);
        assertArrayEquals(new byte[] {1, -1}, (byte[]) label.items.get(0));

        // An enum code with no constant reads null.
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        // Writes a type byte raw, then 99 as a standard Long, so the decoder meets a code that has
        // no constant.
        stream.write(129);
        CODEC.writeValue(stream, 99L);
        assertNull(CODEC.decodeMessage(ByteBuffer.wrap(stream.toByteArray())));
    }

    @Test
    public void codecPadsDoublesToEightBytesFromTheMessageStart() {
        // One double in a list: byte 12 (list) and size 1 at offsets 0 and 1, type 6 at offset 2.
        // The stream is then at 3, so five zero bytes pad it to 8, and the double fills 8 to 15,
        // sixteen bytes in all.
        byte[] encoded = bytes(CODEC.encodeMessage(List.of(1.5)));
        ByteBuffer expected = ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN).put(new byte[] {12, 1, 6, 0, 0, 0, 0, 0}).putDouble(1.5);
        assertArrayEquals(expected.array(), encoded);
        // On reading, the position after the type byte is 3, and (3 + 7) / 8 * 8 = 8 skips the
        // same padding.
        assertEquals(List.of(1.5), CODEC.decodeMessage(ByteBuffer.wrap(encoded)));
    }

    @Test
    public void codecRejectsUnknownTypes() {
        // A type byte that neither the extended codec nor the standard one knows reaches the
        // default branch.
        assertThrows(IllegalArgumentException.class, () -> CODEC.decodeMessage(ByteBuffer.wrap(new byte[] {20})));
        // Float is not among the standard types, so writeValue throws instead of widening it to a
        // Double.
        assertThrows(IllegalArgumentException.class, () -> CODEC.encodeMessage(List.of(1.5f)));
    }

    @Test
    public void billingRepliesReachTheCallbackAsRecords() {
        List<Object> got = new ArrayList<>();
        // Unwraps each Outcome, so got holds the records in call order.
        ResultCallback callback = value -> got.add(((Outcome) value).value);
        MultiTaskHandler handler = new MultiTaskHandler(0, callback);
        // Code 8 is expected to map to ITEM_NOT_OWNED with 0 in the third field. Code 99, which
        // has no constant, falls back to ERROR.
        handler.queryPurchases(new BillingOutcome(8, "not owned"));
        handler.queryInApp(new BillingOutcome(0, ""));
        handler.querySubscriptions(new BillingOutcome(99, "odd"));
        // The timeout result maps to SERVICE_TIMEOUT, and the purchase list is passed through as
        // the record's members.
        handler.consumePurchases(BillingResults.TIMEOUT, List.of("purchase"));

        assertEquals(new PlatformBillingResult(BrushStyle.ITEM_NOT_OWNED, "not owned", 0L), got.get(0));
        assertEquals(BrushStyle.OK, ((NamedRef) got.get(1)).style.responseCode);
        assertEquals(BrushStyle.ERROR, ((ScopedName) got.get(2)).style.responseCode);
        OwnerRef owner = (OwnerRef) got.get(3);
        assertEquals(BrushStyle.SERVICE_TIMEOUT, owner.style.responseCode);
        assertEquals(List.of("purchase"), owner.members);
    }

    @Test
    public void userChoiceGoesToDartAndFailedRepliesAreLogged() throws Exception {
        String channel = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling";
        DartExecutor dart = new DartExecutor();
        List<Object> received = new ArrayList<>();
        // A one-element array, so the lambda's reply can be swapped between calls.
        Object[] answer = {List.of()};
        dart.setMessageHandler(channel, (message, reply) -> {
            received.add(CODEC.decodeMessage(message));
            // An empty list is the success reply, so nothing is logged for it.
            reply.reply(CODEC.encodeMessage(answer[0]));
        });
        MultiTaskHandler handler = new MultiTaskHandler(0, new CallbackApi(dart));
        ValueHolder choice = new ValueHolder(new JSONObject().put("externalTransactionToken", "ext"),
                new ArrayList<>(List.of(new ChosenProduct("coins", "t1", "inapp"), new ChosenProduct("pro", "t2", "subs"))));
        handler.userSelectedAlternativeBilling(choice);
        // The JSON token becomes the second field, the first stays null, and the "inapp" and
        // "subs" strings map to their FillMode constants.
        assertEquals(List.of(new PlatformUserChoiceDetails(null, "ext", List.of(
                new PlatformUserChoiceProduct("coins", "t1", FillMode.INAPP),
                new PlatformUserChoiceProduct("pro", "t2", FillMode.SUBS)))), received.get(0));
        assertTrue(ShadowLog.getLogsForTag("IN_APP_PURCHASE").isEmpty());

        // A three-element reply is read as error code, message and details, and is logged as
        // "code: message".
        answer[0] = Arrays.asList("oops", "Dart failed", null);
        handler.userSelectedAlternativeBilling(choice);
        // With no handler the messenger replies null, which is expected to be logged as a channel
        // error.
        dart.setMessageHandler(channel, null);
        handler.userSelectedAlternativeBilling(choice);
        assertTrue(log("IN_APP_PURCHASE", 0).contains("oops: Dart failed"));
        assertTrue(log("IN_APP_PURCHASE", 1).contains("channel-error"));
        // Exactly two entries: the successful first call logged nothing.
        assertEquals(2, ShadowLog.getLogsForTag("IN_APP_PURCHASE").size());
    }

    @Test
    public void apiHelperRegistersReceiversAndFindsTheChannel() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        billing.SeriesRecord receiver = new billing.SeriesRecord() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent.getAction());
            }
        };
        ApiHelper.registerReceiver(context, receiver, new IntentFilter("plain"), Context.RECEIVER_NOT_EXPORTED);
        ApiHelper.registerExportedReceiver(context, receiver, new IntentFilter("exported"), Context.RECEIVER_EXPORTED);
        context.sendBroadcast(new Intent("plain"));
        context.sendBroadcast(new Intent("exported"));
        shadowOf(Looper.getMainLooper()).idle();
        // The app does not hold the billing permission, so only the plain receiver hears it.
        assertEquals(List.of("plain"), got);
        // The exported registration is the second receiver and is expected to require the billing
        // broadcast permission.
        assertEquals("com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().get(1).broadcastPermission);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Null until a channel has been created, then found with the name given and high
        // importance.
        assertNull(ApiHelper.getAvailabilityChannel(manager));
        manager.createNotificationChannel(ApiHelper.createAvailabilityChannel("Play services"));
        NotificationChannel found = ApiHelper.getAvailabilityChannel(manager);
        assertEquals("Play services", found.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, found.getImportance());

        // The tag is expected to be lower-cased, and an underscore-separated tag rejected.
        assertEquals("de-ch", ApiHelper.createLanguageRange("de-CH").getRange());
        assertThrows(IllegalArgumentException.class, () -> ApiHelper.createLanguageRange("de_CH"));
    }

    @Test
    public void timeoutIsLoggedBeforeItCompletesTheCall() {
        List<Object> seen = new ArrayList<>();
        CameraValidator logger = new CameraValidator();
        // The event sender and the call's callback both add to seen, so the list records whether
        // logging came before completion.
        logger.facingSupport = (EventSender) seen::add;
        BillingTracker tracker = new BillingTracker(logger);
        // A nonzero state, so the reset to 0 by the timeout case is visible.
        tracker.state = 2;
        new CaseRunnable(8, new AsyncCall(tracker, seen::add)).run();

        assertEquals(0, tracker.state);
        // The first entry is the timeout log event at default priority, and the second is the same
        // TIMEOUT result passed to the callback.
        LoggedEvent event = (LoggedEvent) seen.get(0);
        assertEquals(EventPriority.DEFAULT, event.priority);
        BillingLogEvent payload = (BillingLogEvent) event.payload;
        assertEquals(FailureReason.EXECUTE_ASYNC_TIMEOUT, payload.reason);
        assertSame(BillingResults.TIMEOUT, payload.result);
        assertSame(BillingResults.TIMEOUT, seen.get(1));

        // While initialization counts as failed, logEvent only logs a skip message and sends
        // nothing, so seen stays at two.
        logger.isVirtualDevice = true;
        logger.logEvent(payload);
        assertEquals(2, seen.size());
        assertEquals("Skipping logging since initialization failed.", log("BillingLogger", 0));
        logger.isVirtualDevice = false;
        // A throwing sender is caught and turned into a "logging failed." log entry, so the call
        // returns normally.
        logger.facingSupport = (EventSender) e -> {
            throw new IllegalStateException();
        };
        logger.logEvent(payload);
        assertEquals("logging failed.", log("BillingLogger", 1));
    }
}
