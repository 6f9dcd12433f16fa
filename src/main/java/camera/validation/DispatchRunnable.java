/*
 * Calls execute on a PendingTask when run, and the kind only decides whether a null target is
 * tolerated.
 */
package camera.validation;

import selector.PendingTask;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final PendingTask target;

   public DispatchRunnable(PendingTask target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            this.target.execute();
            return;
         // Kinds 1 and 2 skip a null target silently, while kinds 0, 3 and any other value call it
         // directly and so throw NullPointerException when it is null.
         case 1: {
            PendingTask target = this.target;
            if (target != null) {
               target.execute();
            }
            return;
         }
         case 2: {
            PendingTask target = this.target;
            if (target != null) {
               target.execute();
            }
            return;
         }
         case 3:
            this.target.execute();
            return;
         default:
            this.target.execute();
            return;
      }
   }
}
