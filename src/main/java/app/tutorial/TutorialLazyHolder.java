/*
 * Shared PointF built with its no-argument constructor the first time value is read; the lazy
 * delegate then keeps returning that same object.
 */
package app.tutorial;

import android.graphics.PointF;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class TutorialLazyHolder {
    public static final Lazy<PointF> instance = LazyKt.lazy(PointF::new);
}
