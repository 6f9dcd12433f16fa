package activity;

import android.app.Activity;

/**
 * Activity base whose default back press can be run from outside (CaseRunnable case 1).
 */
public class BaseActivity extends Activity {
    /**
     * The activity's default back press, Activity.onBackPressed, even when a subclass overrides it.
     */
    public static void handleBackPressed(BaseActivity activity) {
        activity.defaultBackPressed();
    }

    void defaultBackPressed() {
        super.onBackPressed();
    }
}
