/*
 * Runnable that, when run, finishes the alarm activity it was constructed with.
 */
package god;

class AlarmTimeoutTask implements Runnable {
    private final AlarmActivity activity;

    AlarmTimeoutTask(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
