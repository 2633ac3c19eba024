/*
 * Job that starts MainService with the from_job_service extra, using startForegroundService on
 * Android O and later and startService before that. It then marks itself done and schedules the
 * next job through MainService.scheduleJob.
 */
package com.bririlix.childrensongs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.bririlix.childrensongs.slideshow.Logger;

public class MainJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {

        Logger.logWithTag("AAA", "onStartJob");

        Intent intent = new Intent(getApplicationContext(), MainService.class).putExtra("from_job_service", true);

        // start your service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(intent);
        }
        else {

            getApplicationContext().startService(intent);
        }

        // Passing false asks the system not to retry this job, so the chain continues only through
        // the scheduleJob call below.
        jobFinished(params, false);

        // reschedule the job
        MainService.scheduleJob(getApplicationContext());

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        Logger.logWithTag("AAA", "onStopJob");

        return true;
    }
}
