/*
 * An animator update listener whose kind picks one of three behaviours: kind 0 invalidates a view
 * reached through an animated holder's content, kind 1 writes the animated float as elevation into
 * an app bar's shape backgrounds, and any other kind copies an int angle into a roulette wheel
 * view and redraws it. Target and arg3 are cast according to kind, so a mismatched pair fails with
 * a cast error on the first update.
 */
package app.view.util

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.c1_2
import anim.AnimatedHolder
import com.google.android.material.appbar.AppBarLayout
import ru.av.roulettewheel.view.RouletteWheelView
import support.Casts
import view.shape.ShapeDrawable

class AnimationUpdateListener(kind: Int, target : Any, arg3 : Any) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Вариант обработки обновления
     */
    private val kind: Int = kind

    /**
     * Объект, для которого обрабатывается обновление
     */
    private val target : Any = target

    /**
     * Дополнительный параметр
     */
    private val arg3 : Any = arg3

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (this.kind) {
            0 -> {
                val holder = this.target as AnimatedHolder
                ((holder.content as c1_2).d.parent as View).invalidate()
            }
            1 -> {
                val layout = this.target as AppBarLayout
                val background = this.arg3 as ShapeDrawable
                val elevation = valueAnimator.animatedValue as Float
                background.setElevation(elevation)
                val foreground = layout.v
                if (foreground is ShapeDrawable) {
                    foreground.setElevation(elevation)
                }
                val iterator = layout.r.iterator()
                if (iterator.hasNext()) {
                    Casts.cast(iterator.next())
                    throw NullPointerException()
                }
            }
            else -> {
                val view = this.target as RouletteWheelView
                val animator = this.arg3 as ValueAnimator
                // The angle is read from the arg3 animator, not from the animator passed to this
                // call.
                view.wheelAngle = animator.animatedValue as Int
                view.invalidate()
            }
        }
    }

}
