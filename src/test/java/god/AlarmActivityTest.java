/*
 * Robolectric tests of the alarm screen. Each test gets a freshly set-up activity, and a local
 * broadcast receiver counts cancel-alarm events so the tests can check how many each path sends.
 */
package god;

import static android.view.WindowManager.LayoutParams.*;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.*;
import android.support.v4.content.LocalBroadcastManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import in.lifeinindia.mahamrityunjayamantra.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    /**
     * JUnit makes a new instance per test, so the count starts at zero each time.
     */
    int events;
    ActivityController<AlarmActivity> alarm = Robolectric.buildActivity(AlarmActivity.class);
    AlarmActivity activity = alarm.setup().get();

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                events++;
            }
        }, new IntentFilter(AlarmActivity.cancelAlarmEvent));
    }

    @Test
    public void showsOverTheLockScreenAndShakes() {
        int flags = FLAG_SHOW_WHEN_LOCKED | FLAG_TURN_SCREEN_ON;
        // Masking keeps only the two flags, so other window flags don't affect the check.
        assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
        assertTrue(activity.findViewById(R.id.cancel).getAnimation().hasStarted());
    }

    @Test
    public void longPressCancelsTheAlarm() {
        assertTrue(activity.findViewById(R.id.cancel).performLongClick());
        // Local broadcasts are delivered through the main looper, so it must run before the count
        // is read.
        idleMainLooper();
        assertEquals(1, events);
        assertTrue(activity.isFinishing());
        alarm.destroy();
        idleMainLooper(20, MINUTES);
        assertEquals(2, events); // press, onDestroy()
    }

    @Test
    public void fifteenMinutesWithoutAPressCloseTheScreen() {
        // 899 s plus the next 1 s is exactly 900 s, the 15-minute limit.
        idleMainLooper(899, SECONDS);
        assertFalse(activity.isFinishing());
        idleMainLooper(1, SECONDS);
        assertTrue(activity.isFinishing());
        alarm.destroy();
        idleMainLooper();
        // The timeout finishing the screen adds no event of its own.
        assertEquals(1, events);
    }
}
