package app.codec;

import common.ObjectUtils;

/**
 * Installment plan details: a minimum and a maximum count; codec type byte 156.
 */
public final class RangeValue {
    public final Long minimum;
    public final Long maximum;

    public RangeValue(Long minimum, Long maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public boolean equals(Object other) {
        // Exact class match; both counts take part.
        if (other == null || !other.getClass().equals(RangeValue.class)) {
            return false;
        }
        RangeValue that = (RangeValue) other;
        return this == other || ObjectUtils.areEqual(this.minimum, that.minimum) && ObjectUtils.areEqual(this.maximum, that.maximum);
    }

    @Override
    public int hashCode() {
        // Seeded with the class hash; minimum, then maximum.
        return ObjectUtils.hash(this.maximum) + (ObjectUtils.hash(this.minimum) + RangeValue.class.hashCode() * 31) * 31;
    }
}
