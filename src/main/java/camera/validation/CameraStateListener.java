/*
 * Hands each camera update or event to the default executor as a ListenerRunnable, so the caller's
 * thread is released at once, and the id argument is not passed on.
 */
package camera.validation;

import common.ExecutorProvider;

import core.CameraCallback;

import tasks.ListenerRunnable;

public final class CameraStateListener extends CameraCallback {

   @Override
   public void onUpdate(int id, int value) {
      ExecutorProvider.defaultExecutor().execute(new ListenerRunnable(this, value));
   }

   @Override
   public void onEvent(int id) {
      ExecutorProvider.defaultExecutor().execute(new ListenerRunnable(1, this));
   }

}
