/*
 * Full-screen alarm screen that wakes the device, appears over the lock screen, shakes its cancel
 * button and schedules a task to run fifteen minutes later. Cancelling vibrates for half a second,
 * sends a local broadcast with the cancel action and closes the activity; the same path also runs
 * whenever the activity is destroyed.
 */
package god;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import in.lifeinindia.mahamrityunjayamantra.R;

public class AlarmActivity extends AppCompatActivity {
    /**
     * Action of the local broadcast sent on cancel; receivers must register for this exact value.
     */
    public static String cancelAlarmEvent = "CANCEL_ALARM_EVENT";

    @Override
    protected void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_alarm);

        Window w = getWindow();
        w.addFlags(
                // Set FLAG_DISMISS_KEYGUARD so that the keyguard is dismissed
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD

                        // Set FLAG_SHOW_WHEN_LOCKED so that the activity shows when locked
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED

                        // Set FLAG_TURN_SCREEN_ON so that the screen turns on when the activity starts
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Clearing this flag keeps the lock screen from coming back while this window is visible
        // and the screen is on.
        w.clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        ImageButton cancel = (ImageButton) findViewById(R.id.cancel);
        Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_animation);
        assert cancel != null;
        cancel.startAnimation(animShake);
        cancel.setOnLongClickListener(new CancelLongClickListener(this));
        // 15 * 60 * 1000 = 900000 ms, fifteen minutes; the Handler posts to the main thread's
        // looper because onCreate runs there.
        new Handler().postDelayed(new AlarmTimeoutTask(this), 15 * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends the cancel broadcast however the activity is closed, not only through cancelAlarm.
        cancelAlarm();
    }

    final void cancelAlarm() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        Intent intent = new Intent(cancelAlarmEvent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
