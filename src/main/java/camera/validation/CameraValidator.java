/*
 * Checks camera lists against the lens facings that the device and an optional selector allow, and
 * also holds a once-only key event answer and a guarded billing log send. The two-argument
 * constructor records whether the context is virtual and stores a FacingSupport, while the
 * no-argument one leaves the fields at false and null for the caller to set. Each method casts
 * facingSupport to FacingSupport, PendingKeyEvent or EventSender, so the field must hold the type
 * that method expects, and a true isVirtualDevice makes each method skip its work or fail.
 */
package camera.validation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import collections.Sets;
import collections.Sizes;

import com.google.android.gms.internal.play_billing.BillingLog;
import com.google.android.gms.internal.play_billing.BillingLogEvent;

import common.Logger;

import core.CameraInventory;
import core.CameraValidationException;
import core.FacingSupport;
import core.ShapeProfile;

import errors.Failures;

import events.EventPriority;
import events.LoggedEvent;

import input.PendingKeyEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import selector.Orientation;
import selector.ScopedName;

import transport.EventSender;

public final class CameraValidator {
   public boolean isVirtualDevice;
   public Object facingSupport;

   public CameraValidator(Context context, ScopedName cameraSelector) {
      boolean virtualDevice;
      // On API 34 and later a non-zero device id marks a context bound to a virtual device, and on
      // older versions a device always counts as physical.
      if (Build.VERSION.SDK_INT >= 34 && context.getDeviceId() != 0) {
         virtualDevice = true;
      } else {
         virtualDevice = false;
      }

      this.isVirtualDevice = virtualDevice;
      PackageManager packageManager = context.getPackageManager();
      Integer lensFacing;
      if (cameraSelector != null) {
         lensFacing = cameraSelector.getLensFacing();
      } else {
         lensFacing = null;
      }

      boolean hasBackCamera = packageManager.hasSystemFeature("android.hardware.camera");
      boolean hasFrontCamera = packageManager.hasSystemFeature("android.hardware.camera.front");
      boolean back;
      // A facing is required only if its hardware feature exists and the selector is either absent
      // or asks for that facing (1 for back, 0 for front), so with no selector and both features
      // present both facings are required.
      if (hasBackCamera && (lensFacing == null || lensFacing.intValue() == 1)) {
         back = true;
      } else {
         back = false;
      }

      boolean front;
      if (hasFrontCamera && (lensFacing == null || lensFacing.intValue() == 0)) {
         front = true;
      } else {
         front = false;
      }

      this.facingSupport = new FacingSupport(back, front);
   }

   public CameraValidator() {
   }

   public static boolean hasMatchingCamera(Set cameras, ScopedName cameraSelector) {
      try {
         // filter gets its own LinkedHashSet copy of the cameras and signals that nothing matches
         // with IllegalArgumentException, which becomes false here, while any other exception
         // propagates.
         cameraSelector.filter(new LinkedHashSet<>(cameras));
         return true;
      } catch (IllegalArgumentException e) {
         return false;
      }
   }

   // Checks whether dropping the cameras whose config id is among the given configs
   // would leave a supported lens facing without any camera.
   public boolean isLensFacingLost(LinkedHashSet cameras, Set requiredQualityConfigs) {
      FacingSupport support = (FacingSupport)this.facingSupport;
      if (this.isVirtualDevice) {
         return false;
      } else {
         boolean back = support.back;
         boolean front = support.front;
         if (back || front) {
            boolean backAvailable = hasMatchingCamera(cameras, ScopedName.BACK);
            boolean frontAvailable = hasMatchingCamera(cameras, ScopedName.FRONT);
            ArrayList configIds = new ArrayList(Sizes.sizeOrDefault(requiredQualityConfigs));
            Iterator iterator = requiredQualityConfigs.iterator();

            while(iterator.hasNext()) {
               configIds.add(((Orientation)iterator.next()).getId());
            }

            Set configIdSet = Sets.toSet(configIds);
            ArrayList remaining = new ArrayList();
            iterator = cameras.iterator();

            while(iterator.hasNext()) {
               Object camera = iterator.next();
               // For example, if the only back camera has a listed config id, remaining holds no
               // back camera, so a back facing that is supported and was available is lost and the
               // method returns true.
               if (!configIdSet.contains(((ShapeProfile)camera).getConfig().getId())) {
                  remaining.add(camera);
               }
            }

            Set remainingSet = Sets.toSet(remaining);
            boolean backRemains = hasMatchingCamera(remainingSet, ScopedName.BACK);
            boolean frontRemains = hasMatchingCamera(remainingSet, ScopedName.FRONT);
            if (support.back && backAvailable && !backRemains || front && frontAvailable && !frontRemains) {
               return true;
            }
         }

         return false;
      }
   }

   // Records one handler's answer; once all handlers answered and none handled the event, it is dispatched again.
   public void onKeyEventHandled(boolean handled) {
      // isVirtualDevice works as a one-time flag here, so a second call on the same instance
      // reaches Failures.illegalState, while the count and the handled flag live in the shared
      // PendingKeyEvent.
      if (!this.isVirtualDevice) {
         this.isVirtualDevice = true;
         PendingKeyEvent pending = (PendingKeyEvent)this.facingSupport;
         int remaining = --pending.pendingCount;
         // With two answers pending, false then true leaves a count of 0 and handled true, so
         // nothing is redispatched, whereas false then false redispatches the event.
         boolean anyHandled = pending.handled = handled | pending.handled;
         if (remaining == 0 && !anyHandled) {
            pending.dispatcher.redispatch(pending.event);
         }
         return;
      }
      Failures.illegalState("The onKeyEventHandledCallback should be called exactly once.");
   }

   public void validateCameras(CameraInventory cameraInfo) throws CameraValidationException {
      FacingSupport support = (FacingSupport)this.facingSupport;
      if (this.isVirtualDevice) {
         Logger.debug("CameraValidator", "Virtual device with " + cameraInfo.getCameras().size() + " cameras. Skipping validation.");
      } else {
         Logger.debug("CameraValidator", "Verifying camera lens facing on " + Build.DEVICE);
         // Both facings are tried so that each failure is logged, but only the first one found
         // becomes the cause of the thrown exception.
         RuntimeException failure = null;
         if (support.back) {
            try {
               ScopedName.BACK.filter(cameraInfo.getCameras());
            } catch (RuntimeException e) {
               failure = e;
               Logger.warn("CameraValidator", "Camera LENS_FACING_BACK verification failed", e);
            }
         }

         if (support.front) {
            try {
               ScopedName.FRONT.filter(cameraInfo.getCameras());
            } catch (RuntimeException e) {
               Logger.warn("CameraValidator", "Camera LENS_FACING_FRONT verification failed", e);
               if (failure == null) {
                  failure = e;
               }
            }
         }

         if (failure != null) {
            // The exception carries the camera count along with the cause, and because only
            // RuntimeException from filter is caught, any other throwable passes straight through.
            throw new CameraValidationException(cameraInfo.getCameras().size(), failure);
         }
      }
   }

   public void logEvent(BillingLogEvent event) {
      if (this.isVirtualDevice) {
         BillingLog.warn("BillingLogger", "Skipping logging since initialization failed.");
         return;
      }
      // Any Throwable from sending, errors included, is swallowed after a warning, so logging
      // never fails the caller.
      try {
         ((EventSender)this.facingSupport).send(new LoggedEvent(event, EventPriority.DEFAULT));
      } catch (Throwable e) {
         BillingLog.warn("BillingLogger", "logging failed.");
      }
   }
}
