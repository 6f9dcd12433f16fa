/*
 * Static factories for a few platform objects: task descriptions, camera capture session
 * configurations, and an image decoder's allocator setting.
 */
package app.core;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.hardware.camera2.params.SessionConfiguration;

import camera.SessionStateCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class TaskDescriptionCompatFactory {

  public static ActivityManager.TaskDescription createTaskDescription(String label, int color) {
    // Icon resource 0 gives a task description with no icon, only the label and color.
    return new ActivityManager.TaskDescription(label, 0, color);
  }

  public static SessionConfiguration createSessionConfiguration(
      int sessionType, ArrayList outputs, Executor executor, SessionStateCallback callback) {
    return new SessionConfiguration(sessionType, outputs, executor, callback);
  }

  // 1 selects the software allocator.
  public static void useSoftwareAllocator(ImageDecoder decoder) {
    decoder.setAllocator(1);
  }
}
