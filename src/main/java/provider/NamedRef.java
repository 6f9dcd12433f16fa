package provider;

/**
 * A font provider configuration: the loader that fetches its font.
 */
public class NamedRef {
    public final ProviderHolder loader;

    public NamedRef(ProviderHolder loader) {
        this.loader = loader;
    }
}
