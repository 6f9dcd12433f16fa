package app.util;

import app.billing.BillingOutcome;
import app.codec.BrushStyle;
import app.codec.PlatformBillingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns billing results into the records sent to the Dart side.
 */
public final class BillingMapper {
    private BillingMapper() {
    }

    /**
     * The response code becomes its BrushStyle (ERROR for a code with none); no sub-response code.
     */
    public static PlatformBillingResult toResponse(BillingOutcome outcome) {
        BrushStyle style = BrushStyle.ERROR;
        for (BrushStyle candidate : BrushStyle.values()) {
            if (candidate.getCode() == outcome.responseCode) {
                style = candidate;
            }
        }
        return new PlatformBillingResult(style, outcome.debugMessage, 0L);
    }

    /**
     * A copy of the list; null gives an empty list.
     */
    public static List toList(List items) {
        return items == null ? new ArrayList() : new ArrayList(items);
    }
}
