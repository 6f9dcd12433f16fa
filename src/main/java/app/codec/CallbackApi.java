package app.codec;

import app.lazy.LazyFactory;
import app.lazy.LazyValue;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The billing callbacks sent to the Dart side: the messenger they go through and the codec they use.
 */
public final class CallbackApi {
    public static final LazyValue codec = LazyFactory.of(ExtendedMessageCodec::new);

    public final BinaryMessenger messenger;

    public CallbackApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
