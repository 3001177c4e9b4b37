/* Stand-in for an obfuscated Mobile Ads SDK internal (its background executors); runs tasks on the
   calling thread. Called members only. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class ps {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
