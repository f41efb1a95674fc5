/*
 * JobService that logs when a job starts and reports the job as still running.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class SchedulerService extends JobService {
    /**
     * Bound to the thread that creates the service; each message logs and shows a toast, and
     * returning true marks the message handled.
     */
    private Handler mJobHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.i("FSR", "okListener: handleMessage");
            Toast.makeText(getApplicationContext(), "JobService task running", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i("FSR", "okListener: onStartJob");
        // Returning true tells JobScheduler the work continues until jobFinished is called for
        // these params.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule a job that was stopped.
        return false;
    }
}
