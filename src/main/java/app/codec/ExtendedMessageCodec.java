/*
 * Encodes and decodes the app's enum and record types for Flutter platform-channel messages by
 * extending StandardMessageCodec. writeValue tags each known value with one custom type byte and
 * then writes its payload by calling writeValue again: enum constants as a long code, records as a
 * list of their fields in a fixed order. Every other value falls through to the base codec. The
 * base readValue reads the type byte and calls readValueOfType, which maps each custom byte back
 * to its type and rebuilds the object from the decoded payload. Nested enums and records inside
 * those lists go through the same two methods recursively, so each write branch and its read case
 * must agree on both the byte and the field order.
 */
package app.codec;

import io.flutter.plugin.common.ExposedByteArrayOutputStream;
import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;
import java.util.List;

import kotlin.collections.CollectionsKt;

// Custom types are written with type bytes 129..158, which read back as the signed bytes -127..-98.
public final class ExtendedMessageCodec extends StandardMessageCodec {
    /**
     * Reads back the custom types that writeValue writes and hands every other type byte to the base
     * decoder. Enum cases read a Long code. Record cases read a list whose indexes must match the
     * order writeValue writes.
     */
    @Override
    public final Object readValueOfType(byte type, ByteBuffer buffer) {
        // Dereferences buffer so that a null buffer fails here with a NullPointerException before
        // any case tries to read from it.
        buffer.getClass();
        // The case labels run upward in the same order as the write branches: eight enum cases
        // come first (-127 to -120), then record cases from -119 (byte 137) on. Any other byte
        // goes to the base decoder.
        switch (type) {
            case -127: {
                // The cast to Long holds only because writeValue widens every enum code to long before
                // writing it. A null payload decodes to null, not to an enum constant.
                Number r = (Long) readValue(buffer);
                if (r == null) return null;
                long code = r.longValue();
                BrushStyle.Companion.getClass();
                // A linear scan of values(). The first constant whose getCode equals the decoded
                // code wins, so duplicate codes resolve to the earlier constant in declaration
                // order.
                for (BrushStyle e : BrushStyle.values()) {
                    // The (int) cast keeps only the low 32 bits of the long, so a payload of
                    // 4294967297 (2^32 + 1) matches the constant whose code is 1.
                    if (e.getCode() == (int) code) return e;
                }
                // An unknown code yields null rather than an exception, so the caller sees the
                // same result as for a null payload.
                return null;
            }
            // This case and the next six decode exactly like the BrushStyle case, differing only
            // in the enum scanned.
            case -126: {
                Number r = (Long) readValue(buffer);
                if (r == null) return null;
                long code = r.longValue();
                ShapeKind.Companion.getClass();
                for (ShapeKind e : ShapeKind.values()) {
                    if (e.getCode() == (int) code) return e;
                }
                return null;
            }
            case -125: {
                Number r = (Long) readValue(buffer);
                if (r == null) return null;
                long code = r.longValue();
                LineStyle.Companion.getClass();
                for (LineStyle e : LineStyle.values()) {
                    if (e.getCode() == (int) code) return e;
                }
                return null;
            }
            case -124: {
                Number r = (Long) readValue(buffer);
                if (r == null) return null;
                long code = r.longValue();
                FillMode.Companion.getClass();
                for (FillMode e : FillMode.values()) {
                    if (e.getCode() == (int) code) return e;
                }
                return null;
            }
            case -123: {
                Number r = (Long) readValue(buffer);
                if (r == null) return null;
                long code = r.longValue();
                Alignment.Companion.getClass();
                for (Alignment e : Alignment.values()) {
                    if (e.getCode() == (int) code) return e;
                }
                return null;
            }
            case -122: {
                Number r = (Long) readValue(buffer);
                if (r == null) return null;
                long code = r.longValue();
                Orientation.Companion.getClass();
                for (Orientation e : Orientation.values()) {
                    if (e.getCode() == (int) code) return e;
                }
                return null;
            }
            case -121: {
                Number r = (Long) readValue(buffer);
                if (r == null) return null;
                long code = r.longValue();
                Density.Companion.getClass();
                for (Density e : Density.values()) {
                    if (e.getCode() == (int) code) return e;
                }
                return null;
            }
            case -120: {
                Number r = (Long) readValue(buffer);
                if (r == null) return null;
                long code = r.longValue();
                Weight.Companion.getClass();
                for (Weight e : Weight.values()) {
                    if (e.getCode() == (int) code) return e;
                }
                return null;
            }
            case -119: {
                Object r = readValue(buffer);
                // A payload that is not a List, including null, decodes to null instead of
                // throwing. A list whose elements have the wrong types throws ClassCastException
                // at the casts below, and a list that is too short throws
                // IndexOutOfBoundsException from get.
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Element 1 is already a FillMode here because writeValue wrote it with its own type byte
                // 132, so it came back through this method.
                return new TaggedFill((String) rs.get(0), (FillMode) rs.get(1));
            }
            case -118: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Index 0 becomes first and index 1 becomes second, which is the order writeValue
                // lists them for byte 138.
                return new StringPair((String) rs.get(0), (String) rs.get(1));
            }
            case -117: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Index 0 was decoded through case -127 before this line runs, because the base
                // list reader calls readValue on each element. That is why it can be cast to
                // BrushStyle here.
                return new PlatformBillingResult((BrushStyle) rs.get(0), (String) rs.get(1), (Long) rs.get(2));
            }
            case -116: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Index 2 holds the note, the last field writeValue lists for byte 140. A null
                // field written there comes back as null, and casting null succeeds.
                return new TimedNote((String) rs.get(0), (Long) rs.get(1), (String) rs.get(2));
            }
            case -115: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Eight elements, read in the same order as writeValue writes them. Index 5 is itself a
                // TimedNote record (byte 140).
                return new ShapeProfile((String) rs.get(0), (String) rs.get(1), (String) rs.get(2), (FillMode) rs.get(3), (String) rs.get(4), (TimedNote) rs.get(5), (List) rs.get(6), (List) rs.get(7));
            }
            case -114: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Three elements. Index 0 arrives already rebuilt by case -117, and the two List
                // casts are raw, so their element types are not checked here.
                return new GroupLayout((PlatformBillingResult) rs.get(0), (List) rs.get(1), (List) rs.get(2));
            }
            case -113: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // NamedRef and ScopedName (case -111) have the same element shape. Only the type
                // byte, 143 or 145, decides which of the two is built.
                return new NamedRef((PlatformBillingResult) rs.get(0), (String) rs.get(1));
            }
            case -112: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Index 0 holds the responseCode field that writeValue wrote for byte 144. It is
                // cast to ShapeKind, so it must have come back through case -126.
                return new PlatformInAppMessageResult((ShapeKind) rs.get(0), (String) rs.get(1));
            }
            case -111: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                return new ScopedName((PlatformBillingResult) rs.get(0), (String) rs.get(1));
            }
            case -110: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Seven elements. Only index 1 is not a String: it is the replacementMode field,
                // decoded as a LineStyle through case -125.
                return new PlatformBillingFlowParams((String) rs.get(0), (LineStyle) rs.get(1), (String) rs.get(2), (String) rs.get(3), (String) rs.get(4), (String) rs.get(5), (String) rs.get(6));
            }
            case -109: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Six elements. Indexes 0 and 2 are cast to Long and index 1 to Weight, matching
                // the id, weight and timestamp order writeValue uses for byte 147.
                return new EventRecord((Long) rs.get(0), (Weight) rs.get(1), (Long) rs.get(2), (String) rs.get(3), (String) rs.get(4), (String) rs.get(5));
            }
            case -108: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Fourteen elements, indexes 0 to 13, in the same order as writeValue writes them. Indexes
                // 12 and 13 are nested records (bytes 138 and 149), so their own cases must stay
                // in step too.
                return new DetailRecord((String) rs.get(0), (String) rs.get(1), (Long) rs.get(2), (String) rs.get(3), (String) rs.get(4), (List) rs.get(5), (Boolean) rs.get(6), (String) rs.get(7), (String) rs.get(8), (Boolean) rs.get(9), (Long) rs.get(10), (Density) rs.get(11), (StringPair) rs.get(12), (ListLabel) rs.get(13));
            }
            case -107: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // writeValue writes items at index 0 and text at index 1, but this constructor takes text
                // first, so the indexes are swapped here.
                return new ListLabel((String) rs.get(1), (List) rs.get(0));
            }
            case -106: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Seven elements. The first two are Long and the last is the values list,
                // following writeValue's order for byte 150.
                return new SeriesRecord((Long) rs.get(0), (Long) rs.get(1), (String) rs.get(2), (String) rs.get(3), (String) rs.get(4), (String) rs.get(5), (List) rs.get(6));
            }
            case -105: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // GroupRef here and OwnerRef in the next case read identical layouts. Bytes 151
                // and 152 are the only thing that tells them apart.
                return new GroupRef((PlatformBillingResult) rs.get(0), (List) rs.get(1));
            }
            case -104: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                return new OwnerRef((PlatformBillingResult) rs.get(0), (List) rs.get(1));
            }
            case -103: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Indexes 3 and 4 are raw List casts. Their elements are whatever readValue
                // produced for each entry, including any custom records written with their own
                // bytes.
                return new PlatformSubscriptionOfferDetails((String) rs.get(0), (String) rs.get(1), (String) rs.get(2), (List) rs.get(3), (List) rs.get(4), (RangeValue) rs.get(5));
            }
            case -102: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Index 2 is the products list. It is taken as decoded, without checking its
                // elements.
                return new PlatformUserChoiceDetails((String) rs.get(0), (String) rs.get(1), (List) rs.get(2));
            }
            case -101: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Index 2 is productType, cast to FillMode, so it must have been written with byte
                // 132.
                return new PlatformUserChoiceProduct((String) rs.get(0), (String) rs.get(1), (FillMode) rs.get(2));
            }
            case -100: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Index 0 is the minimum and index 1 the maximum, both Long, because writeValue
                // lists them in that order for byte 156.
                return new RangeValue((Long) rs.get(0), (Long) rs.get(1));
            }
            case -99: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Only index 0 is read, so any extra list elements would be ignored.
                return new FlagValue((Boolean) rs.get(0));
            }
            case -98: {
                Object r = readValue(buffer);
                List rs = r instanceof List ? (List) r : null;
                if (rs == null) return null;
                // Same single-element shape as the FlagValue case, with the product id as a
                // String.
                return new PlatformUnfetchedProduct((String) rs.get(0));
            }
            default:
                // Standard types such as strings, numbers, lists and maps, and any byte not listed
                // above, are decoded by StandardMessageCodec.
                return super.readValueOfType(type, buffer);
        }
    }

    /**
     * Writes one type byte in 129..158, then the payload. Each byte must be the unsigned form of
     * the matching case label in readValueOfType: 129 - 256 = -127 for BrushStyle, and 158 - 256 = -98 for
     * PlatformUnfetchedProduct. Changing a byte on one side only makes the other side decode the
     * wrong type.
     */
    @Override
    public final void writeValue(ExposedByteArrayOutputStream stream, Object value) {
        // Each branch writes one type byte and then hands the payload back to writeValue. The
        // first instanceof that matches decides the byte.
        if (value instanceof BrushStyle) {
            // write(int) keeps only the low eight bits, so 129 goes out as 0x81, which
            // readValueOfType sees as the signed byte -127.
            stream.write(129);
            // The code is widened to long because readValueOfType casts the decoded enum payload to Long.
            writeValue(stream, (long) ((BrushStyle) value).getCode());
        } else if (value instanceof ShapeKind) {
            stream.write(130);
            // This branch and the six enum branches after it follow the same pattern as
            // BrushStyle, each with its own byte from 130 to 136.
            writeValue(stream, (long) ((ShapeKind) value).getCode());
        } else if (value instanceof LineStyle) {
            stream.write(131);
            writeValue(stream, (long) ((LineStyle) value).getCode());
        } else if (value instanceof FillMode) {
            stream.write(132);
            writeValue(stream, (long) ((FillMode) value).getCode());
        } else if (value instanceof Alignment) {
            stream.write(133);
            writeValue(stream, (long) ((Alignment) value).getCode());
        } else if (value instanceof Orientation) {
            stream.write(134);
            writeValue(stream, (long) ((Orientation) value).getCode());
        } else if (value instanceof Density) {
            stream.write(135);
            writeValue(stream, (long) ((Density) value).getCode());
        } else if (value instanceof Weight) {
            stream.write(136);
            writeValue(stream, (long) ((Weight) value).getCode());
        } else if (value instanceof TaggedFill) {
            stream.write(137);
            // The list order here is the index order readValueOfType reads back. Reordering or inserting fields
            // breaks the matching case unless readValueOfType changes in step.
            writeValue(stream, CollectionsKt.listOf(((TaggedFill) value).text, ((TaggedFill) value).fill));
        } else if (value instanceof StringPair) {
            stream.write(138);
            // listOf accepts null elements, so a null first or second is written as a null entry
            // and comes back as null.
            writeValue(stream, CollectionsKt.listOf(((StringPair) value).first, ((StringPair) value).second));
        } else if (value instanceof PlatformBillingResult) {
            stream.write(139);
            // The style field is written through writeValue again, so it carries its own byte 129 and readValueOfType
            // returns it as a BrushStyle.
            writeValue(stream, CollectionsKt.listOf(((PlatformBillingResult) value).responseCode, ((PlatformBillingResult) value).debugMessage, ((PlatformBillingResult) value).subResponseCode));
        } else if (value instanceof TimedNote) {
            stream.write(140);
            // readValueOfType reads index 0 as a String and index 1 as a Long for this type, so the order here
            // decides whether that decode succeeds.
            writeValue(stream, CollectionsKt.listOf(((TimedNote) value).title, ((TimedNote) value).timestamp, ((TimedNote) value).note));
        } else if (value instanceof ShapeProfile) {
            stream.write(141);
            // Eight fields. fill at index 3 and note at index 5 are written recursively with their
            // own bytes, 132 and 140, which is what lets readValueOfType cast them directly.
            writeValue(stream, CollectionsKt.listOf(((ShapeProfile) value).name, ((ShapeProfile) value).title, ((ShapeProfile) value).summary, ((ShapeProfile) value).fill, ((ShapeProfile) value).caption, ((ShapeProfile) value).note, ((ShapeProfile) value).tags, ((ShapeProfile) value).details));
        } else if (value instanceof GroupLayout) {
            stream.write(142);
            // key at index 0 is recursively written as a PlatformBillingResult with byte 139.
            // items and extras are written by the base list encoder, element by element.
            writeValue(stream, CollectionsKt.listOf(((GroupLayout) value).key, ((GroupLayout) value).items, ((GroupLayout) value).extras));
        } else if (value instanceof NamedRef) {
            stream.write(143);
            // NamedRef and ScopedName both write a style record followed by a string. Only bytes
            // 143 and 145 keep them apart on the reading side.
            writeValue(stream, CollectionsKt.listOf(((NamedRef) value).style, ((NamedRef) value).name));
        } else if (value instanceof PlatformInAppMessageResult) {
            stream.write(144);
            // responseCode at index 0 is written with its own enum byte so that readValueOfType
            // can cast it to ShapeKind.
            writeValue(stream, CollectionsKt.listOf(((PlatformInAppMessageResult) value).responseCode, ((PlatformInAppMessageResult) value).purchaseToken));
        } else if (value instanceof ScopedName) {
            stream.write(145);
            writeValue(stream, CollectionsKt.listOf(((ScopedName) value).style, ((ScopedName) value).scope));
        } else if (value instanceof PlatformBillingFlowParams) {
            stream.write(146);
            // Seven fields. replacementMode at index 1 is the only one readValueOfType casts to an
            // enum (LineStyle, byte 131). The rest are read as Strings, so their order must stay
            // fixed.
            writeValue(stream, CollectionsKt.listOf(((PlatformBillingFlowParams) value).product, ((PlatformBillingFlowParams) value).replacementMode, ((PlatformBillingFlowParams) value).offerToken, ((PlatformBillingFlowParams) value).accountId, ((PlatformBillingFlowParams) value).obfuscatedProfileId, ((PlatformBillingFlowParams) value).oldProduct, ((PlatformBillingFlowParams) value).purchaseToken));
        } else if (value instanceof EventRecord) {
            stream.write(147);
            // Six fields. id and timestamp sit at indexes 0 and 2, where readValueOfType expects
            // Long values.
            writeValue(stream, CollectionsKt.listOf(((EventRecord) value).id, ((EventRecord) value).weight, ((EventRecord) value).timestamp, ((EventRecord) value).title, ((EventRecord) value).source, ((EventRecord) value).body));
        } else if (value instanceof DetailRecord) {
            stream.write(148);
            // Fourteen fields. pair and label at the end are written recursively with bytes 138
            // and 149. density at index 11 is written with byte 135.
            writeValue(stream, CollectionsKt.listOf(((DetailRecord) value).title, ((DetailRecord) value).subtitle, ((DetailRecord) value).count, ((DetailRecord) value).code, ((DetailRecord) value).note, ((DetailRecord) value).tags, ((DetailRecord) value).visible, ((DetailRecord) value).category, ((DetailRecord) value).owner, ((DetailRecord) value).enabled, ((DetailRecord) value).limit, ((DetailRecord) value).density, ((DetailRecord) value).pair, ((DetailRecord) value).label));
        } else if (value instanceof ListLabel) {
            stream.write(149);
            // Items go first and text second. readValueOfType swaps them back when it calls the constructor.
            writeValue(stream, CollectionsKt.listOf(((ListLabel) value).items, ((ListLabel) value).text));
        } else if (value instanceof SeriesRecord) {
            stream.write(150);
            // Seven fields, with the values list last. first and last at indexes 0 and 1 are read
            // back as Long.
            writeValue(stream, CollectionsKt.listOf(((SeriesRecord) value).first, ((SeriesRecord) value).last, ((SeriesRecord) value).title, ((SeriesRecord) value).unit, ((SeriesRecord) value).source, ((SeriesRecord) value).note, ((SeriesRecord) value).values));
        } else if (value instanceof GroupRef) {
            stream.write(151);
            // style is written as a PlatformBillingResult record (byte 139). members is written as
            // a plain list.
            writeValue(stream, CollectionsKt.listOf(((GroupRef) value).style, ((GroupRef) value).members));
        } else if (value instanceof OwnerRef) {
            stream.write(152);
            // Same two-field layout as GroupRef. Only the type byte, 152 instead of 151, differs.
            writeValue(stream, CollectionsKt.listOf(((OwnerRef) value).style, ((OwnerRef) value).members));
        } else if (value instanceof PlatformSubscriptionOfferDetails) {
            stream.write(153);
            // The installment details go last (index 5), where readValueOfType casts them to RangeValue.
            writeValue(stream, CollectionsKt.listOf(((PlatformSubscriptionOfferDetails) value).basePlanId, ((PlatformSubscriptionOfferDetails) value).offerId, ((PlatformSubscriptionOfferDetails) value).offerToken, ((PlatformSubscriptionOfferDetails) value).offerTags, ((PlatformSubscriptionOfferDetails) value).pricingPhases, ((PlatformSubscriptionOfferDetails) value).installmentPlanDetails));
        } else if (value instanceof PlatformUserChoiceDetails) {
            stream.write(154);
            // products is a list, so each element goes back through writeValue and gets its own
            // byte if it is a custom type.
            writeValue(stream, CollectionsKt.listOf(((PlatformUserChoiceDetails) value).originalExternalTransactionId, ((PlatformUserChoiceDetails) value).externalTransactionToken, ((PlatformUserChoiceDetails) value).products));
        } else if (value instanceof PlatformUserChoiceProduct) {
            stream.write(155);
            // productType at index 2 must be a FillMode, since readValueOfType casts that slot to
            // FillMode.
            writeValue(stream, CollectionsKt.listOf(((PlatformUserChoiceProduct) value).productId, ((PlatformUserChoiceProduct) value).offerToken, ((PlatformUserChoiceProduct) value).productType));
        } else if (value instanceof RangeValue) {
            stream.write(156);
            // minimum goes before maximum, the index order readValueOfType uses when it rebuilds
            // the RangeValue.
            writeValue(stream, CollectionsKt.listOf(((RangeValue) value).minimum, ((RangeValue) value).maximum));
        } else if (value instanceof FlagValue) {
            stream.write(157);
            // readValueOfType takes element 0 of a list for this type, so the single field must still arrive as
            // a list.
            writeValue(stream, CollectionsKt.listOf(((FlagValue) value).enabled));
        } else if (value instanceof PlatformUnfetchedProduct) {
            stream.write(158);
            // Same single-element list shape that readValueOfType expects for byte -98.
            writeValue(stream, CollectionsKt.listOf(((PlatformUnfetchedProduct) value).productId));
        } else {
            // Anything not matched above, including null, goes to the base codec. Values it does
            // not support are rejected there rather than here.
            super.writeValue(stream, value);
        }
    }
}
