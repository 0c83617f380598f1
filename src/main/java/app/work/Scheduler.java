package app.work;

import app.workspec.RetryRequest;

/**
 * Schedules and cancels units of work.
 */
public interface Scheduler {

    /**
     * @param workSpecs The work to schedule
     */
    void schedule(RetryRequest... workSpecs);

    /**
     * @return true if the {@link Scheduler} can schedule more work
     */
    boolean canSchedule();

    /**
     * Cancels the work with the given id.
     *
     * @param workSpecId A work id
     */
    void cancel(String workSpecId);
}
