/*
 * Contract for an animation that is started or scheduled with a delay and an interpolator, and
 * that reports its duration and interpolator.
 */
package app.animation3;

import android.animation.TimeInterpolator;

public interface AnimatorSpec {

    void startAnimation(long delay, TimeInterpolator interpolator);

    void scheduleAnimation(long delay, TimeInterpolator interpolator);

    long getDuration();

    TimeInterpolator getInterpolator();

}
