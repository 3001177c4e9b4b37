package c7;

import kotlinx.coroutines.Job;

/**
 * The context key of the job (kotlinx.coroutines.Job.Key).
 */
public final class t_2 {
    public static final Object m = Job.Key;

    private t_2() {
    }
}
