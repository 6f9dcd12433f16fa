// Stand-in for Flutter's TextureRegistry (the Flutter engine is a host that can't be had here):
// only the members this project calls.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        interface Callback {
        }
    }
}
