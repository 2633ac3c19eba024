/*
 * Runs a background WorkManager job that, after several time checks kept in shared preferences and
 * in AdConfigStore, starts an AdTypes task on the AsyncTask thread pool. schedulePeriodicWork
 * enqueues a unique run every 16 minutes, and enqueueManualWork enqueues a unique one-off run that
 * carries a force flag. Both end in doWork, which passes the flag to fetchSettings. The flag skips
 * the 180-second and day/uptime checks, but not the AppState check or the five-minute error
 * window.
 */
package com.bririlix.childrensongs.common;

import util.AdConfigStore;
import util.AdLog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bririlix.childrensongs.AppState;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MyWorker extends Worker {

    /** Runs the state-log listeners; one for all schedule calls, so no thread is left per call. */
    private static final Executor LOG_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Set lazily in fetchSettings; getUpTimeMillis reads it without a null check, so it is only
     * called after that assignment.
     */
    private AdConfigStore settingsStore;
    /**
     * Last task started by this instance; while it is not FINISHED, no other task is started.
     */
    private AdTypes updateFetchTask;

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** لاگ گرفتن از وضعیت کارگر */
    private static void logWorkerState(Context context) {
        // The future's get() can block, which is why this runs on LOG_EXECUTOR; only the first
        // WorkInfo is logged and any failure is printed and ignored.
        try {
            List<WorkInfo> list = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork("MyUniqueWorker")
                    .get();
            if (list != null && !list.isEmpty()) {
                WorkInfo info = list.get(0);
                AdLog.log("AAA", "Worker State in App.java = " + info.getState().name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * دریافت تنظیمات براساس زمان‌های ذخیره‌شده
     */
    private void fetchSettings(boolean forceFetch) {
        AdLog.log("AAA", "force_fetch_setting = " + forceFetch);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        long lastRun = sp.getLong("last_run_time", 0);
        long now = System.currentTimeMillis();

        // The cast truncates to whole seconds, so a run 200,000 ms after the last gives 200 > 180
        // and proceeds; lastRun defaults to 0, so the first run passes. The time is saved before
        // the later checks, so a run that stops at them still restarts this window.
        if (forceFetch || (int) ((now - lastRun) / 1000.0) > 180) {

            // به‌روزرسانی زمان آخرین اجرا
            sp.edit().putLong("last_run_time", now).apply();

            // A state of -1 ends the fetch even when forced.
            if (AppState.getState() == -1) return;
            Calendar cal = Calendar.getInstance();
            int today = cal.get(Calendar.DAY_OF_YEAR);
            if (settingsStore == null) {
                settingsStore = AdConfigStore.getInstance(getApplicationContext());
            }
            // A missing key reads as an encoded "0", giving 0; a stored value that does not parse
            // throws out of doWork.
            long lastCheckTime = Long.parseLong(AdTypes.decode(settingsStore.getValue(AdTypes.encode("UpdateCheckTime"), AdTypes.encode("0"))));
            int lastCheckDay = Integer.parseInt(AdTypes.decode(settingsStore.getValue(AdTypes.encode("LastDayCheckTime"), AdTypes.encode("0"))));
            // Proceeds if the stored error time is in the future or more than 300,000 ms old, then
            // if forced, if UpdateCheckTime is unset, if today is more than two days past the
            // stored day (100 stored: 103 passes, 102 does not), or if more than getUpTimeMillis()
            // has passed.
            long lastError = Long.parseLong(AdTypes.decode(settingsStore.getValue(AdTypes.encode("short_time_error_control"), AdTypes.encode("0"))));
            // فقط اگر پنج دقیقه از آخرین خطا سپری شده باشد
            if ((System.currentTimeMillis() - lastError < 0) || (System.currentTimeMillis() - lastError > 300000)) {

                // هر دوروز
                if (forceFetch || ((lastCheckTime == 0) || ((today > lastCheckDay + 2 || (System.currentTimeMillis() - lastCheckTime > getUpTimeMillis())))))
                {

                    // ذخیره مقدار زمان خطا
                    settingsStore.putValue(
                            AdTypes.encode("short_time_error_control"),
                            AdTypes.encode("" + System.currentTimeMillis())
                    );

                    // ذخیره روز آخرین بررسی
                    settingsStore.putValue(
                            AdTypes.encode("LastDayCheckTime"),
                            AdTypes.encode("" + today)
                    );

                    // جلوگیری از اجرای موازی AdTypes
                    if (updateFetchTask != null && updateFetchTask.getStatus() != AsyncTask.Status.FINISHED)
                        return;
                    // ساخت و اجرای AdTypes
                    updateFetchTask = new AdTypes(
                            getApplicationContext(),
                            null,
                            null,
                            2,
                            new AdTypes.AdType() {
                                // Only logs; doWork does not wait for the task.
                                @Override
                                public void onFinish() {
                                    AdLog.log("AAA", "updateFetcher process Finish");
                                }
                            }
                    );
                    // اجرا روی نخ پس‌زمینه
                    updateFetchTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            ""
                    );
                    // Error time and day were written before the in-flight check, so a call that
                    // returned there still restarted the five-minute window.
                    AdLog.log("AAA", "fetch setting run");
                }
            }
        }
    }



    /**
     * زمانبندی کارگر تایم‌بندی‌شده در پس‌زمینه
     */
    public static void schedulePeriodicWork(Context context) {
        // KEEP leaves an already enqueued MyUniqueWorker as it is, so repeated calls do not reset
        // its timing; with no constraints, runs do not depend on network or charging.
        AdLog.log("AAA", "start Periodic Worker");
        // محدودیت‌ها
        Constraints constraints = new Constraints.Builder()
                .build();

        // ساخت WorkRequest دوره‌ای هر 16 دقیقه
        PeriodicWorkRequest periodicRequest = new PeriodicWorkRequest.Builder(
                MyWorker.class,
                16, TimeUnit.MINUTES
        )
                .setConstraints(constraints)
                .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        1, TimeUnit.MINUTES
                ) //,1 مینوت
                .build();

        // ارسال به WorkManager با عدم تکرار
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniquePeriodicWork(
                        "MyUniqueWorker",
                        ExistingPeriodicWorkPolicy.KEEP,
                        periodicRequest
                );

        // لاگ گرفتن از وضعیت (در صورت نیاز)
        WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork("MyUniqueWorker")
                .addListener(
                        () -> logWorkerState(context),
                        LOG_EXECUTOR
                );
    }

    /**
     * اجرای فوری کارگر با پارامتر Boolean
     * @param forceFetch پارچم ورودی
     */
    public static void enqueueManualWork(Context context, boolean forceFetch) {
        // REPLACE cancels a pending or running MyManualWorker for this one, so the latest flag
        // wins; the name differs from the periodic work, so both can exist.
        AdLog.log("AAA", "trigger Manual Worker     force_fetch:" + forceFetch);
        // 1. ساخت ورودی داده از نوع Boolean
        Data input = new Data.Builder()
                .putBoolean("force_fetch_setting", forceFetch)
                .build();

        // 2. ایجاد OneTimeWorkRequest با ورودی
        OneTimeWorkRequest manual = new OneTimeWorkRequest.Builder(MyWorker.class)
                .setInputData(input)
                .build();

        // 3. و جهت اجرا
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork(
                        "MyManualWorker",
                        ExistingWorkPolicy.REPLACE,
                        manual
                );
    }

    /**
     * Treats UpTime as minutes: unparsable counts as 0, and under 10 becomes 720, so 0 gives
     * 43,200,000 ms and 30 gives 1,800,000 ms.
     */
    long getUpTimeMillis() {
        long upTime;
        try {
            upTime = Long.parseLong(AdTypes.decode(settingsStore.getValue(
                    AdTypes.encode("UpTime"),
                    AdTypes.encode("0")
            )));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            upTime = 0;
        }

        // پیش‌فرض
        if (upTime < 10) upTime = 12 * 60L;
        return upTime * 60 * 1000L;
    }

    @NonNull
    @Override
    public Result doWork() {
        // وظیفه‌ی بک‌گراند شما
        AdLog.log("AAA", "Worker is running...");
        // Periodic runs carry no input data, so they read false.
        boolean forceFetch = getInputData().getBoolean("force_fetch_setting", false);
        fetchSettings(forceFetch);
        // Success is returned even when fetchSettings stopped early or its task is still running.
        return Result.success();
    }
}
