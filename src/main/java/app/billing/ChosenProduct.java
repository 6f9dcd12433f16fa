package app.billing;

/**
 * One product of a user's alternative-billing choice: id, offer token and type ("inapp" or "subs").
 */
public final class ChosenProduct {
    public final String id;
    public final String token;
    public final String type;

    public ChosenProduct(String id, String token, String type) {
        this.id = id;
        this.token = token;
        this.type = type;
    }
}
