/*
 * Service that, on each start, shows a foreground notification and schedules its next wake-up
 * through setAlarm (a JobScheduler job or, on older systems, an alarm). It then runs
 * fetchSettings, which passes time, network and stored-value checks before launching a ConfigUtils
 * task with a FetchFinishListener. Every other path stops the service. Both keys and values in
 * PreferenceStore pass through AesCipher.
 */
package com.bririlix.childrensongs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.bririlix.childrensongs.common.ConfigUtils;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import java.util.Calendar;

public class MainService extends Service {

    private int notifyId;
    private PreferenceStore settings;
    /**
     * Time in ms of the last fetchSettings call that got past the 180 s check. It lives only as
     * long as this service instance.
     */
    long lastFetchTime = 0;
    /**
     * 30 minutes in seconds. The job delay and the alarm delay both use it times 1000, which is
     * 1,800,000 ms.
     */
    static int intervalSeconds = 30 * 60;// 30 mins
    ConfigUtils fetchTask;

    /**
     * Replaces any pending job with id 110118 by a fresh one that runs MainJobService about
     * intervalSeconds later. Failures in cancelling or scheduling are printed and ignored.
     */
    public static void scheduleJob(Context context) {

        JobScheduler scheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        try {

            if (scheduler != null) {

                for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {

                    if (jobInfo.getId() == 110118) {

                        scheduler.cancel(110118);
                        break;
                    }

                }

            }

        }
        catch (Exception e) {

            e.printStackTrace();
        }

        ComponentName serviceName = new ComponentName(context.getApplicationContext(), MainJobService.class);
        JobInfo jobInfo;

        // Minimum latency and override deadline are both 1,800,000 ms, so the job runs at about 30
        // minutes whatever the other constraints; setPersisted keeps it across reboots.
        jobInfo = new JobInfo.Builder(110118, serviceName).setMinimumLatency(intervalSeconds * 1000).setOverrideDeadline(intervalSeconds * 1000).setPersisted(true).setRequiresCharging(false).build();
        try {

            if (scheduler != null) {

                try {

                    scheduler.schedule(jobInfo);
                }
                catch (Exception e) {

                    e.printStackTrace();
                }

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void fetchSettings(boolean force_fetch_setting) {

        Logger.logWithTag("AAA", "force_fetch_setting = " + force_fetch_setting);

        double diff_time = System.currentTimeMillis() - lastFetchTime;
        if (!force_fetch_setting) {

            // Unless forced, calls less than 180 s apart stop the service. For example, 179.9 s
            // truncates to 179 and is skipped. lastFetchTime starts at 0, so the first call passes.
            if ((int) (diff_time / 1000d) <= 60 * 3) {

                stopServiceCompat();
                return;
            }

        }
        // Set before the network check, so an offline attempt still starts a new 180 s window.
        lastFetchTime = System.currentTimeMillis();

        if (getNetworkState() == 0) {

            stopServiceCompat();
            return;
        }

        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_YEAR);

        // Loaded once; getUpdateIntervalMs reads settings without this null check, so it relies on
        // being called after this point.
        if (settings == null) {

            settings = PreferenceStore.getInstance(getApplicationContext());
        }
        // Values are written through AesCipher.encrypt and read back through decrypt;
        // Long.parseLong throws if the result is not numeric.
        long check_time = Long.parseLong(AesCipher.decrypt(settings.getString(AesCipher.encrypt("UpdateCheckTime"), AesCipher.encrypt("0"))));

        int day_of_check = Integer.parseInt(AesCipher.decrypt(settings.getString(AesCipher.encrypt("LastDayCheckTime"), AesCipher.encrypt("0"))));

        long short_time_control = Long.parseLong(AesCipher.decrypt(settings.getString(AesCipher.encrypt("short_time_error_control"), AesCipher.encrypt("0"))));

        // Blocks any fetch, forced or not, within 5 minutes (300,000 ms) of the attempt time
        // stored below.
        if (System.currentTimeMillis() - short_time_control > 5 * 60 * 1000)
        {

            // Any one of these allows a fetch. For example, with a last check on day 10, day 13
            // passes (12 < 13) but day 12 does not.
            if (force_fetch_setting || check_time == 0 || day_of_check + 2 < day || System.currentTimeMillis() - check_time > getUpdateIntervalMs())
            {

                Logger.logWithTag("AAA", "fetch setting...");
                // Stored before the task starts, so a repeat within 5 minutes is stopped by the
                // check above even while this fetch is still running.
                settings.putString(AesCipher.encrypt("short_time_error_control"), AesCipher.encrypt("" + System.currentTimeMillis()));
                settings.putString(AesCipher.encrypt("LastDayCheckTime"), AesCipher.encrypt("" + day));

                // A task that is still pending or running is not duplicated; the service stops
                // instead.
                if (fetchTask == null || fetchTask.getStatus() == AsyncTask.Status.FINISHED) {

                    FetchFinishListener listener = new FetchFinishListener(MainService.this);
                    fetchTask = new ConfigUtils(getApplicationContext(), null, null, 2, listener);
                    fetchTask.execute("");
                    Logger.logWithTag("AAA", "fetch setting run");
                }
                else {

                    stopServiceCompat();
                }

            }
            else {

                stopServiceCompat();
            }

        }
        else {

            stopServiceCompat();
        }

    }

    /**
     * Returns 1 when the active network is connected or connecting, and 0 otherwise, including
     * when ConnectivityManager is unavailable.
     */
    public int getNetworkState() {

        ConnectivityManager cm = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo netInfo = (cm != null) ? cm.getActiveNetworkInfo() : null;
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return 1;
        }
        else {

            return 0;
        }

    }

    /**
     * Reads UpTime in minutes: 30 gives 30 * 60 * 1000 = 1,800,000 ms. Values below 10, including
     * the default 0, fall back to 12 hours, or 43,200,000 ms.
     */
    long getUpdateIntervalMs() {

        long update_interval = Long.parseLong(AesCipher.decrypt(settings.getString(AesCipher.encrypt("UpTime"), AesCipher.encrypt("0"))));

        if (update_interval >= 10) {

            return update_interval * 60 * 1000;
        }
        else {

            return 12 * 60 * 60 * 1000;
        }

    }

    /**
     * Schedules the next run: a JobScheduler job from Lollipop on, otherwise a one-shot RTC_WAKEUP
     * alarm intervalSeconds ahead that starts this service.
     */
    public void setAlarm() {

        Logger.logWithTag("AAA", "setAlarm service AnimalSound");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            scheduleJob(App.getInstance().getApplicationContext());
        }
        else {

            AlarmManager am = (AlarmManager) App.getInstance().getSystemService(ALARM_SERVICE);
            Intent serviceIntent = new Intent(App.getInstance().getApplicationContext(), MainService.class);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 1024 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each
            // call, so a new alarm replaces the pending one instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getService(App.getInstance(), 1024, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (am != null) {

                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (intervalSeconds * 1000), pendingIntent);
            }

        }

    }

    public void stopServiceCompat() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            stopForeground(true);
        }

        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        Logger.logWithTag("AAA", "onCreate service & startForeground " + notifyId);
        AppHelper.startForegroundNotification(this, 101, "my_channel_main_service", "Default Channel");
    }

    @Override
    public void onDestroy() {

        Logger.logWithTag("AAA", "onDestroy service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.logWithTag("AAA", "onStartCommand");
        AppHelper.startForegroundNotification(this, 101, "my_channel_main_service", "Default Channel");

        boolean force_fetch_setting = false;
        // The intent can be null when START_STICKY makes the system restart the service, hence the
        // null check.
        if (intent != null && intent.hasExtra("force_fetch_setting")) force_fetch_setting = intent.getBooleanExtra("force_fetch_setting", false);

        // Scheduled before fetchSettings, so the next run is set even when this one stops early.
        setAlarm();

        fetchSettings(force_fetch_setting);

        return START_STICKY;
    }

}
