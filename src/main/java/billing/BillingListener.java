package billing;

/**
 * Listens to a billing client's connection.
 */
public interface BillingListener {
}
