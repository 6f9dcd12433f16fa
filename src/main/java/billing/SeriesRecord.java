package billing;

import android.content.BroadcastReceiver;

/**
 * A receiver of the Play Store's billing broadcasts; subclasses handle them.
 */
public abstract class SeriesRecord extends BroadcastReceiver {
}
