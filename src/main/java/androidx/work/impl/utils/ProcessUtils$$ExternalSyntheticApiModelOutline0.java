/*
 * Static helpers, each forwarding exactly one call or field access to the object it is given:
 * fetching an application or context from a job service, finishing a job, setting a window's
 * display-cutout mode, testing and reading an ErrnoException, and starting a foreground service
 * with a type. There is no shared state and no required call order.
 */
package androidx.work.impl.utils;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.system.ErrnoException;
import android.view.WindowManager;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class ProcessUtils$$ExternalSyntheticApiModelOutline0 {
    public static Context getJobServiceContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    /**
     * Passing wantsReschedule as true asks JobScheduler to run the job again later under its
     * back-off policy, while false ends it.
     */
    public static void finishJob(SystemJobService systemJobService, JobParameters jobParameters, boolean wantsReschedule) {
        systemJobService.jobFinished(jobParameters, wantsReschedule);
    }

    public static void finishSchedulerJob(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters, boolean wantsReschedule) {
        jobInfoSchedulerService.jobFinished(jobParameters, wantsReschedule);
    }

    /**
     * Call this before castToErrnoException, because for any other type that cast throws
     * ClassCastException.
     */
    public static boolean isErrnoException(Object obj) {
        return obj instanceof ErrnoException;
    }

    public static ErrnoException castToErrnoException(Object obj) {
        return (ErrnoException) obj;
    }

    /**
     * Returns the raw numeric error code, which matches the constants in
     * android.system.OsConstants.
     */
    public static int getErrno(ErrnoException errnoException) {
        return errnoException.errno;
    }

    /**
     * The type argument is a bit mask of ServiceInfo foreground-service type flags.
     */
    public static void startForegroundWithType(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static Application getJobServiceApplication(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    public static Context getSchedulerServiceContext(JobInfoSchedulerService jobInfoSchedulerService) {
        return jobInfoSchedulerService.getApplicationContext();
    }
}
