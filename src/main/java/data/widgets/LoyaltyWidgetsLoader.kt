package data.widgets

import app.loyalty.LoyaltyType
import data.loyalty.LoyaltyRepository
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import widget.Widget

/**
 * Loads the loyalty feed's widgets of [type] from [repository] once its source has told whether restricted
 * content may come; [kind] is the merged loader's number (6: the punch cards').
 */
class LoyaltyWidgetsLoader(
    val kind: Int,
    private val repository: LoyaltyRepository,
    private val type: LoyaltyType,
) : Function<Boolean, SingleSource<List<Widget>>> {
    override fun apply(adult: Boolean): SingleSource<List<Widget>> = repository.loadWidgets(adult, type)
}
