/*
 * Turns the monotonic time since boot into wall-clock milliseconds using an offset captured once
 * at class load, so later changes to the system clock do not shift the results.
 */
package agent.core;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class TimeSource {

    public static final long bootOffsetMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    public static final TimeSource instance = new TimeSource();

    public final long offsetMillis = bootOffsetMillis;
    public final long offsetNanos = TimeUnit.MILLISECONDS.toNanos(offsetMillis);

    public static long now() {
        return instance.timeMillis();
    }

    public final long timeMillis() {
        return offsetMillis + SystemClock.elapsedRealtime();
    }
}
