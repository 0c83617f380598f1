package app.work;

import android.os.Build;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.List;

import app.jobs.LogTags;
import app.workspec.RetryRequest;
import app.workspec.RetryRequestDao;

/**
 * Provides static utility methods for {@link Scheduler}.
 */
public class Schedulers {

    public static final String TAG = LogTags.tagWithPrefix("Schedulers");

    /**
     * Schedules work for eligible {@link RetryRequest}s.
     * <p>
     * Marks each eligible {@link RetryRequest} as scheduled at the current time.
     *
     * @param configuration The {@link Configuration} configuration
     * @param workDatabase  The {@link WorkDatabase} instance
     * @param schedulers    The {@link List} of
     *                      {@link app.work.Scheduler}s
     */
    public static void schedule(
            Configuration configuration,
            WorkDatabase workDatabase,
            List<Scheduler> schedulers) {

        // A null or empty list returns before any database access, so nothing is marked scheduled.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }

        RetryRequestDao workSpecDao = workDatabase.v();
        List<RetryRequest> eligibleWorkSpecs;
        List<RetryRequest> allEligibleWorkSpecs;

        workDatabase.a();
        workDatabase.j();
        // The finally block always calls k(), even when a query or a mark throws.
        try {
            int maxLimit = configuration.h;
            // The limit is halved with integer division, so 20 becomes 10 and 1 becomes 0.
            if (Build.VERSION.SDK_INT == 23) {
                // Limit scheduling to 50% on API 23.
                maxLimit = maxLimit / 2;
            }
            eligibleWorkSpecs = workSpecDao.eligibleForScheduling(maxLimit);
            // This second list is capped at 200 and is never marked scheduled here.
            allEligibleWorkSpecs = workSpecDao.allEligibleForScheduling(200);
            if (eligibleWorkSpecs != null && eligibleWorkSpecs.size() > 0) {
                // Every mark in this pass shares one timestamp.
                long now = System.currentTimeMillis();
                for (RetryRequest workSpec : eligibleWorkSpecs) {
                    workSpecDao.markScheduled(workSpec.id, now);
                }
            }
            workDatabase.o();
        } finally {
            workDatabase.k();
        }

        // Dispatch happens only after the database block has finished. The limited list goes only
        // to schedulers that report they can schedule.
        if (eligibleWorkSpecs != null && eligibleWorkSpecs.size() > 0) {
            // Delegate to the underlying schedulers.
            RetryRequest[] eligibleWorkSpecsArray =
                    eligibleWorkSpecs.toArray(new RetryRequest[eligibleWorkSpecs.size()]);
            for (Scheduler scheduler : schedulers) {
                if (scheduler.canSchedule()) {
                    scheduler.schedule(eligibleWorkSpecsArray);
                }
            }
        }

        if (allEligibleWorkSpecs != null && allEligibleWorkSpecs.size() > 0) {
            // Delegate to the underlying schedulers.
            RetryRequest[] allEligibleWorkSpecsArray =
                    allEligibleWorkSpecs.toArray(new RetryRequest[allEligibleWorkSpecs.size()]);
            // The uncapped list goes only to schedulers whose canSchedule() returns false at this
            // point.
            for (Scheduler scheduler : schedulers) {
                if (!scheduler.canSchedule()) {
                    scheduler.schedule(allEligibleWorkSpecsArray);
                }
            }
        }
    }
}
