package app.codec;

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
}
