/*
 * Collects, for one Context, the ActivityManager, the display metrics wrapped in ScreenMetrics,
 * and a memory multiplier.
 */
package app.glide;

import android.app.ActivityManager;
import android.content.Context;

import metrics.ScreenMetrics;

public final class MemorySizeCalculator {
    public final ActivityManager activityManager;
    public final Context context;
    public final ScreenMetrics screenDimensions;
    public float memoryMultiplier = 1;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        // "activity" is the system service name for ActivityManager.
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.screenDimensions = new ScreenMetrics(context.getResources().getDisplayMetrics(), 4);
        // Devices the system reports as low-RAM get a multiplier of 0 instead of the default 1.
        if (this.activityManager.isLowRamDevice()) {
            this.memoryMultiplier = 0.0f;
        }
    }
}
