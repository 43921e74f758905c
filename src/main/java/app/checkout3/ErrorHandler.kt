/*
 * Routes a Throwable by id. Ids 0 to 2 hand it to yp0.c_2.e. Any other id treats the bound
 * receiver as the view model: a RegionNotMatchException emits the RegionNotMatched effect, and any
 * other error shows an error whose action exits the router.
 */
package app.checkout3

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.av.domain.entities.exception.RegionNotMatchException

class ErrorHandler(
    target: Any?,
    val id: Int,
) : FunctionReferenceImpl(
    1,
    target,
    if (id == 3) DeliveryTimeSlotViewModel::class.java else yp0.c_2::class.java,
    if (id == 3) "handleTimeSlotSelectionError" else "e",
    if (id == 3) "handleTimeSlotSelectionError(Ljava/lang/Throwable;)V" else "e(Ljava/lang/Throwable;)V",
    0
), Function1<Throwable, Unit> {

    fun handle(e: Throwable) {
        when (id) {
            0, 1, 2 -> {
                yp0.c_2.e(e)
            }
            else -> {
                val viewModel = receiver as DeliveryTimeSlotViewModel
                when (e) {
                    is RegionNotMatchException -> {
                        viewModel.effects.accept(RegionNotMatched)
                    }
                    else -> {
                        viewModel.showError(RefreshAction(viewModel, 0))
                    }
                }
            }
        }
    }

    override fun invoke(p1: Throwable) {
        handle(p1)
    }
}
