/*
 * Dims the whole screen with a color, draws arrows toward a tour step's target and extra targets,
 * and places a popup beside the target. showStep clears old children, computes and shifts the
 * anchor points, builds the popup, then runs a 0→1 animator; when it ends, the popup is added and
 * faded in. animateOut runs the same animator back toward 0, fades and removes the popup, then
 * calls its action. onDraw reads the current animator's progress on every frame, so showStep has
 * to set a step before animateOut does anything.
 */
package ui.spotlight

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import app.events2.EventHandler
import app.tutorial.StepFinishedEvent
import app.tutorial.StepStartedEvent
import app.tutorial.TutorialLazyHolder
import app.tutorial.popup.TutorialPopupView
import app.util.view.ViewUtils2
import java.lang.ref.WeakReference
import android.view.Gravity
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.children
import ui.tour.TourTarget

class SpotlightView(
    context: Activity,
    color: Int,
    private val callback: EventHandler?
) : FrameLayout(context, null, 0) {

    companion object {
        /**
         * Used as the layer type in init.
         */
        const val DEFAULT_MODE = View.LAYER_TYPE_HARDWARE

        // Listeners are detached first, so cancelling notifies none of them.
        @JvmStatic fun cancelAnimator(animator: ValueAnimator?) {
            animator?.removeAllListeners()
            animator?.removeAllUpdateListeners()
            animator?.cancel()
        }
    }

    /**
     * Created lazily with the color given to the constructor; onDraw fills the entire view with
     * it.
     */
    private val overlayPaint by lazy {
        Paint().also {
            it.color = color
        }
    }
    /**
     * One default Paint shared by every arrow drawn in onDraw.
     */
    private val shapePaint by lazy { Paint() }
    private val offsetPoint by lazy { PointF() }
    @JvmField var step: TourTarget? = null
    @JvmField var shapeView: TutorialPopupView? = null
    /**
     * The running spotlight animator; onDraw reads its animatedValue as arrow progress, and each
     * new animation cancels the previous one before replacing it.
     */
    @JvmField var animator: ValueAnimator? = null
    // Each animation frame redraws the overlay and the arrows.
    private val updateListener = ValueAnimator.AnimatorUpdateListener { invalidate() }

    init {
        // A clickable view consumes touches, so taps land on the overlay instead of the views
        // beneath it.
        isClickable = true
        // ViewGroups skip onDraw by default; this enables the overlay drawing.
        setWillNotDraw(false)
        setLayerType(DEFAULT_MODE, null)
    }

    fun animateOut(onEndAction: () -> Unit) {
        val step = step ?: return
        // Starting from the current progress lets an interrupted show reverse from where it
        // stopped, e.g. 0.4→0 over the full duration; 0f is used when there is no Float value.
        val animatedValue = animator?.animatedValue as? Float ?: 0f
        cancelAnimator(animator)
        animator = (ValueAnimator.ofFloat(animatedValue, 0f)).apply {
            val shape = step.shape
            duration = shape.duration
            interpolator = shape.interpolator
            addUpdateListener(updateListener)
            addListener(
                object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelAnimator(this@apply)

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Listeners are detached before onEndAction runs, so this end is reported only
                    // once.
                    cancelAnimator(this@apply)
                    onEndAction()
                }

                override fun onAnimationStart(animation: Animator) {
                    // Fades the popup out from its current alpha with a proportionally shorter
                    // duration, e.g. alpha 0.5 and 300 ms give 150 ms, then removes it from this
                    // view.
                    shapeView?.apply lit@{
                        val remover: (View) -> Unit = { v -> this@SpotlightView.removeView(v) }
                        val shapeAnimator = ObjectAnimator.ofFloat(this@lit, "alpha", alpha, 0f).apply {
                            duration = (step.popup.animationDurationMs * alpha).toLong()
                            interpolator = step.popup.animationInterpolator
                            doOnEnd { remover(this@lit) }
                        }
                        shapeAnimator.start()
                    }
                    // The finished event is sent when the exit animation starts, not when it ends.
                    callback?.handle(StepFinishedEvent(step.index))
                }
            })
            start()
        }
    }

    fun showStep(step: TourTarget) {
        // Drops the previous step's popup before the new one is built.
        removeViews()
        this.step = step

        val actualAnchorPoint = offsetPoint
        val cacheTemp = ArrayList<Pair<WeakReference<View>, PointF>>(step.extraTargets.size)
        for ((key, _) in step.extraTargets) {
            val view = key.get()
            // A view that is gone falls back to a copy of the shared default point, so the offset
            // below never moves that shared point.
            val point = if (view != null) ViewUtils2.centerPoint(view) else PointF(TutorialLazyHolder.instance.value)
            cacheTemp.add(key to point)
        }
        // Points are keyed by the same weak references that onDraw uses to look them up.
        step.extraTargetsCache = cacheTemp.toMap()

        step.anchorPoint = step.targetView.get()?.let { ViewUtils2.centerPoint(it) } ?: PointF(TutorialLazyHolder.instance.value)
        val shape = step.shape
        // Shift the cached points by the view offset and half the shape's margins
        step.extraTargetsCache.values.forEach { point ->
            point.offset(
                -actualAnchorPoint.x - (shape.marginStart + shape.marginEnd) / 2,
                -actualAnchorPoint.y - (shape.marginTop + shape.marginBottom) / 2
            )
        }
        // Applies the same shift as the extra target points so the anchor and arrows stay aligned.
        step.anchorPoint?.offset(
            -actualAnchorPoint.x - (shape.marginStart + shape.marginEnd) / 2,
            -actualAnchorPoint.y - (shape.marginTop + shape.marginBottom) / 2
        )

        val anchor = step.anchorPoint
            ?: step.targetView.get()?.let { ViewUtils2.centerPoint(it) }
            ?: TutorialLazyHolder.instance.value
        shapeView = TutorialPopupView(
            step.popup,
            this@SpotlightView,
            step.popup.uiModel,
            anchor
        ).apply {
            // Posted so the popup's height is known after layout. For example, with anchor.y 500,
            // shape height 100 and popup height 200, TOP gives 250 and any other gravity gives
            // 550.
            post {
                // The popup sits above the target for TOP gravity and below it otherwise.
                val half = shape.measureHeight() / 2
                y = if (step.popup.uiModel.popupGravity == Gravity.TOP) anchor.y - half - height else anchor.y + half
                x = sideMargin.toFloat()
            }
        }

        cancelAnimator(animator)
        // Progress 0→1 drives the arrow drawing through updateListener.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = step.shape.duration
            interpolator = step.shape.interpolator
            addUpdateListener(updateListener)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelAnimator(this@apply)
                }

                override fun onAnimationEnd(animation: Animator) {
                    cancelAnimator(this@apply)
                    // The popup is only attached once the spotlight has finished animating in, and
                    // it fades in from fully transparent.
                    shapeView?.apply lit@{
                        val adder: (View) -> Unit = { v -> this@SpotlightView.addView(v) }
                        val shapeAnimator = ObjectAnimator.ofFloat(this@lit, "alpha", 0f, 1f).apply {
                            duration = step.popup.animationDurationMs
                            interpolator = step.popup.animationInterpolator
                            doOnStart { adder(this@lit) }
                        }
                        shapeAnimator.start()
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    // The started event is sent as the spotlight animation begins.
                    callback?.handle(StepStartedEvent(step.index))
                }
            })
            start()
        }
    }

    private fun removeViews() {
        // Copies the children first because removing views while iterating the live sequence would
        // skip entries.
        children.toList().forEach { v -> removeView(v) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The overlay is repainted across the whole view before the arrows are drawn on top.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)

        val step = step ?: return
        val anchor = step.anchorPoint
            ?: step.targetView.get()?.let { ViewUtils2.centerPoint(it) }
            ?: TutorialLazyHolder.instance.value
        // Defaults to 1 when no animator value is available, so arrows are drawn at full progress.
        val animatedValue = animator?.animatedValue as? Float ?: 1f
        val shapePaint = shapePaint
        step.shape.drawArrow(canvas, anchor, animatedValue, shapePaint)
        step.extraTargets.forEach { (view, arrow) ->
            val target = step.extraTargetsCache[view] ?: return@forEach
            arrow.drawArrow(canvas, target, animator?.animatedValue as? Float ?: 1f, shapePaint)
        }
    }
}
