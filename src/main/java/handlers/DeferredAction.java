package handlers;

import android.view.Surface;

import consumers.ValueConsumer;

import processing.OutputTarget;
import processing.TextureProcessor;

/**
 * When the output asks for its surface back, the processor stops drawing to it and forgets it.
 */
public final class DeferredAction implements ValueConsumer {
    public final TextureProcessor processor;
    public final int kind;
    public final OutputTarget output;

    public DeferredAction(TextureProcessor processor, int kind, OutputTarget output) {
        this.processor = processor;
        this.kind = kind;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
        Surface surface = (Surface) processor.outputSurfaces.remove(output);
        if (surface != null) {
            processor.renderer.unregisterOutput(surface);
        }
    }
}
