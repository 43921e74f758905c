/*
 * PositionListener that forwards each new position to a view chosen by type. For 0 it redraws an
 * OffersCarouselView background, and for other values it selects a page in a FeedbackBannersView.
 * As a FunctionAdapter it exposes that view method as a Kotlin function reference. Equality and
 * hashing go through this reference, so two bindings are equal when they target the same method on
 * the same view.
 */
package oblerel

import androidx.constraintlayout.widget.ConstraintLayout
import app.carousel.PositionListener
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.av.widgets.carousel.offers.OffersCarouselView
import ru.av.widgets.feedbackbunners.FeedbackBannersView

internal class PageSelectedBinding(
    private val view: ConstraintLayout,
    private val type: Int
) : PositionListener, FunctionAdapter {

    override fun onPositionChanged(index: Int) {
        when (type) {
            0 -> (view as OffersCarouselView).invalidateBackground(index)
            else -> (view as FeedbackBannersView).selectPage(index)
        }
    }

    /**
     * Accepts any object that is both a PositionListener and a FunctionAdapter, then compares
     * delegates. A listener built elsewhere for the same view method can therefore equal this one.
     */
    override fun equals(other: Any?) =
        when (type) {
            0 -> other is PositionListener && other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is PositionListener && other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()
        }

    /**
     * Hashes the same delegate that equals compares, so equal bindings always give equal hash
     * codes.
     */
    override fun hashCode() =
        when (type) {
            0 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }

    /**
     * Builds a new one-argument function reference on every call, naming the view method that
     * onPositionChanged forwards to.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (type) {
            // The last two strings give the method name and its JVM descriptor: one int argument,
            // void return.
            0 -> FunctionReferenceImpl(1, view as OffersCarouselView, OffersCarouselView::class.java, "invalidateBackground", "invalidateBackground(I)V", 0)
            else -> FunctionReferenceImpl(1, view as FeedbackBannersView, FeedbackBannersView::class.java, "selectPage", "selectPage(I)V", 0)
        }
}
