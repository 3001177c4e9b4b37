package c7;

import kotlinx.coroutines.Job;

/**
 * A running coroutine's kotlinx.coroutines.Job, as the decompiled bodies test it.
 */
public final class t0_2 {
    public final Job job;

    public t0_2(Job job) {
        this.job = job;
    }

    /**
     * Job.isActive: false once the job is cancelled or completed.
     */
    public final boolean a() {
        return job.isActive();
    }
}
