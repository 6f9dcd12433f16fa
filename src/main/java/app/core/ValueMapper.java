/*
 * Maps one value according to kind. Bytes become two-digit upper-case hex, handler results are
 * logged when they carry an error and then yield a done marker, and context elements are filtered
 * to scope elements. Config entries yield their target, several kinds return constants, and kind 9
 * renders values as text with arrays bracketed. Any kind outside 0 to 10 returns the empty
 * placeholder.
 */
package app.core;

import android.util.Log;

import app.codec.ResultWrapper;

import camera.ConfigEntry;

import elements.ContextElement;

import functions.Transform;

import state.Placeholder;

import tasks.ScopeElement;

import text.ElementAppender;

import values.Done;

public final class ValueMapper implements Transform {
    /**
     * Chooses the branch in invoke and is fixed at construction.
     */
    public final int kind;

    public ValueMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // One byte as two upper-case hex digits
                return String.format("%02X", (Byte) value);
            case 1:
                // Same output as kind 0. A negative byte formats from its low eight bits, so -1
                // gives FF.
                return String.format("%02X", (Byte) value);
            case 2:
                // A null exception means the handler succeeded and nothing is logged. In both
                // cases the result is the done marker.
                Throwable error = ((ResultWrapper) value).exception;
                if (error != null) {
                    Log.e("IN_APP_PURCHASE", "userSelectedalternativeBilling handler error: " + error);
                }
                return Done.INSTANCE;
            case 3:
                Throwable error2 = ((ResultWrapper) value).exception;
                if (error2 != null) {
                    Log.e("IN_APP_PURCHASE", "onBillingServiceDisconnected handler error: " + error2);
                }
                return Done.INSTANCE;
            case 4:
                Throwable error3 = ((ResultWrapper) value).exception;
                if (error3 != null) {
                    Log.e("IN_APP_PURCHASE", "onPurchaseUpdated handler error: " + error3);
                }
                return Done.INSTANCE;
            case 5:
                ContextElement element = (ContextElement) value;
                // Elements of any other type yield null.
                if (element instanceof ScopeElement) {
                    return (ScopeElement) element;
                }
                return null;
            case 6:
                return ((ConfigEntry) value).target;
            case 7:
                return Done.INSTANCE;
            case 8:
                return Boolean.TRUE;
            case 9:
                String text;
                // Arrays become bracketed items with ", " before each item after the first. Each
                // item is appended through a new kind 9 mapper.
                if (value instanceof Object[]) {
                    Object[] items = (Object[]) value;
                    app.core.ValueMapper valueMapper = new ValueMapper(9);
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    int i = 0;
                    for (Object item : items) {
                        i++;
                        if (i > 1) {
                            builder.append(", ");
                        }
                        ElementAppender.append(builder, item, valueMapper);
                    }
                    builder.append("]");
                    text = builder.toString();
                } else {
                    // Non-arrays, null included, go through String.valueOf, so null becomes
                    // "null".
                    text = String.valueOf(value);
                }
                return text;
            case 10:
                return Done.INSTANCE;
            default:
                return Placeholder.EMPTY;
        }
    }
}
