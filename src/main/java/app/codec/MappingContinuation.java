/*
 * Adapts a value handed to this Callback into the form its delegate expects, with the conversion
 * chosen by the mode fixed at construction. Mode 0 wraps an Outcome's value in a ResultWrapper,
 * mode 1 passes an Integer through, mode 2 turns a ZoomValue into a linear zoom as a Double, and
 * every other mode maps a list of Barcode objects through BarcodeConverter. The delegate runs
 * synchronously inside invoke, and Done.INSTANCE is returned whatever the mode.
 */
package app.codec;

import collections.Sizes;

import com.google.mlkit.vision.barcode.common.Barcode;

import common.FloatChecks;

import functions.Callback;

import java.util.ArrayList;
import java.util.List;

import lang.Outcome;

import scanner.BarcodeConverter;

import support.ZoomValue;

import values.Done;

// Converts the incoming value according to the mode and forwards it to the delegate.
public final class MappingContinuation implements Callback {
   public final int mode;
   public final Callback delegate;

   public MappingContinuation(int mode, Callback delegate) {
      this.mode = mode;
      this.delegate = delegate;
   }

   @Override
   public Object invoke(Object value) {
      // The cast in each branch throws ClassCastException when the value does not fit the mode,
      // and then the delegate is never called.
      switch (this.mode) {
         case 0: {
            Outcome outcome = (Outcome)value;
            ResultWrapper wrapper = new ResultWrapper(outcome.value);
            this.delegate.invoke(wrapper);
            break;
         }
         case 1: {
            Integer integer = (Integer)value;
            this.delegate.invoke(integer);
            break;
         }
         case 2: {
            ZoomValue zoom = (ZoomValue)value;
            Float linearZoom = zoom.linearZoom;
            float floatValue;
            if (linearZoom != null) {
               floatValue = linearZoom;
            } else {
               // Derives the linear zoom in [0, 1] from the zoom ratio and its bounds.
               float zoomRatio = zoom.zoomRatio;
               float minZoomRatio = zoom.minZoomRatio;
               float maxZoomRatio = zoom.maxZoomRatio;
               // Equal bounds would divide by zero below, and a zero ratio has no inverse, so both
               // cases yield 0.
               if (!FloatChecks.isZero(minZoomRatio - maxZoomRatio) && !FloatChecks.isZero(zoomRatio)) {
                  if (!FloatChecks.isZero(zoomRatio - maxZoomRatio)) {
                     if (FloatChecks.isZero(zoomRatio - minZoomRatio)) {
                        floatValue = 0.0F;
                     } else {
                        float inverseMin = 1.0F / minZoomRatio;
                        // The ratio is mapped through its inverse: with min 1, max 4 and ratio 2
                        // this gives (1 - 0.5) / (1 - 0.25) = 0.667, and the clamp keeps ratios
                        // outside the bounds within [0, 1].
                        floatValue = (inverseMin - 1.0F / zoomRatio) / (inverseMin - 1.0F / maxZoomRatio);
                        if (floatValue < 0.0F) {
                           floatValue = 0.0F;
                        } else if (floatValue > 1.0F) {
                           floatValue = 1.0F;
                        }
                     }
                  } else {
                     floatValue = 1.0F;
                  }
               } else {
                  floatValue = 0.0F;
               }
            }
            Double result = (double)floatValue;
            this.delegate.invoke(result);
            break;
         }
         default: {
            List barcodes = (List)value;
            // The new list is presized from the incoming one and keeps its order, with one
            // converted entry per barcode.
            ArrayList list = new ArrayList<>(Sizes.sizeOrDefault(barcodes));
            for (Barcode barcode : (Iterable<Barcode>)barcodes) {
               list.add(BarcodeConverter.convert(barcode));
            }
            this.delegate.invoke(list);
            break;
         }
      }

      return Done.INSTANCE;
   }
}
