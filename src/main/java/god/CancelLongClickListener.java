/*
 * Long-press handler that forwards every long click on its view to the alarm activity's
 * cancelAlarm.
 */
package god;

import android.view.View;

class CancelLongClickListener implements View.OnLongClickListener {
    private final AlarmActivity activity;

    CancelLongClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.cancelAlarm();
        // Returning true marks the long click as consumed.
        return true;
    }
}
