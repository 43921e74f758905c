/*
 * Builds one object per get call, chosen by the integer kind fixed at construction. Kinds 0 to 3
 * and 17 give plain models and a mapper, and kinds 4 to 15 give a date format through
 * createFormat. Kind 16 gives a date type adapter, and kinds 18 to 28 give holders. Most holders
 * wrap a Processor seeded with an empty or null-boxed value. Any other kind falls through to a
 * product filters state. Branches that call a constructor hand back a fresh object on each call.
 */
package app.factory2

import app.chat.CategoriesHolder
import app.rx.operators.ValueBox
import com.bumptech.glide.c_2
import delivery.selection.DeliveryTypeController
import app.partners.ui.PartnerActionHolder
import bonus.BonusAccountHolder
import nornetra.BarcodesProcessorHolder
import familymembers.FamilyMembersHolder
import app.loyalty.levels.LoyaltyLevelsSaver
import java.text.DateFormat
import java.text.SimpleDateFormat
import app.orders3.OrderProcessingState
import productfilters.ProductFiltersState
import app.cart3.Cart
import qt.StateHolder
import ru.av.data.source.network.typeadapters.DateTypeAdapter
import uf.Supplier
import um.DateFormats
import app.debug.DebugEventHolder
import xh.DebugEventProcessor
import xh.DebugEventRecorder
import xh.Processor
import cart.CartActionBuilder
import app.renrovo.CartPromoHolder

// Supplies a different instance depending on the kind it was created with.
class ViewModelFactory(val kind: Int) : Supplier<Any?> {

    /**
     * Kind 15 reaches the else branch and gets the TIMER format. The method does not check its
     * range, so a kind outside 4 to 15 also gets TIMER when this is called directly.
     */
    fun createFormat(): SimpleDateFormat = when (kind) {
        4 -> datePeriodFormat()
        5 -> dayMonthFormat()
        6 -> c_2.i(DateFormats.DAY_MONTH_TIME)
        7 -> c_2.i(DateFormats.DAY_MONTH_YEAR_DOT_SEPARATED)
        8 -> c_2.i(DateFormats.DAY_OF_WEEK_WITH_DAY_OF_MONTH)
        9 -> c_2.i(DateFormats.ISO_FULL)
        10 -> c_2.i(DateFormats.ISO_NO_NANO_SECONDS)
        11 -> c_2.i(DateFormats.ISO_NO_TIME_ZONE)
        12 -> stringMonthFormat()
        13 -> timeOnlyFormat()
        14 -> c_2.i(DateFormats.TIME_SLOT)
        else -> c_2.i(DateFormats.TIMER)
    }

    /**
     * Kinds 4 to 15 are delegated to createFormat, so adding a date-format kind means updating
     * both when expressions.
     */
    override fun get(): Any? = when (kind) {
        0 -> {
            AdditionalOptionUiModel()
        }
        1 -> {
            EntryPointMapper()
        }
        2 -> {
            AdditionalOptionsListUiModel()
        }
        3 -> {
            FarmerInfoUiModel()
        }
        4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 ->
            createFormat()

        // ISO_FULL is passed both on its own and as the first of the four formats in the array.
        16 ->
            DateTypeAdapter(
                c_2.i(DateFormats.ISO_FULL),
                arrayOf<DateFormat>(
                    c_2.i(DateFormats.ISO_FULL),
                    c_2.i(DateFormats.ISO_NO_NANO_SECONDS),
                    c_2.i(DateFormats.NETWORK_FULL),
                    c_2.i(DateFormats.TIME_SLOT)
                )
            )

        17 -> {
            OrderProcessingState()
        }
        18 -> {
            // The holder starts from an empty map given to createDefault, the same pattern the
            // other Processor-backed holders below follow with their own empty or null-boxed
            // initial values.
            PartnerActionHolder(Processor.createDefault(emptyMap()))
        }
        19 ->
            BonusAccountHolder(Processor.createDefault(ValueBox(null)))

        20 ->
            BarcodesProcessorHolder(Processor.createDefault(ValueBox(null)))

        // The builder gets one processor seeded with Cart.EMPTY, one created with no initial
        // value, and the value returned by a_2.y for the given string.
        21 ->
            CartActionBuilder(
                Processor.createDefault(Cart.EMPTY),
                Processor(),
                kotlin.collections.a_2.y("create(...)")
            )

        22 ->
            CartPromoHolder(Processor.createDefault(emptyList()))

        23 ->
            CategoriesHolder(Processor.createDefault(LinkedHashMap()))

        24 ->
            DebugEventHolder(
                DebugEventProcessor(
                    DebugEventRecorder()
                )
            )
        25 -> {
            FamilyMembersHolder(kotlin.collections.a_2.y("create(...)"))
        }
        26 -> {
            StateHolder()
        }
        27 -> {
            DeliveryTypeController(kotlin.collections.a_2.y("create(...)"))
        }
        28 -> {
            LoyaltyLevelsSaver(
                Processor.createDefault(ValueBox(null))
            )
        }
        else -> {
            // Any kind of 29 or more, or a negative kind, ends here, so an unknown kind yields a
            // product filters state rather than an error.
            ProductFiltersState(Processor.createDefault(LinkedHashMap()))
        }
    }

    /**
     * These four static helpers back kinds 4, 5, 12 and 13 in createFormat, while the other kinds
     * call c_2.i inline.
     */
    companion object {

        @JvmStatic
        fun datePeriodFormat(): SimpleDateFormat = c_2.i(DateFormats.DATE_PERIOD)

        @JvmStatic
        fun dayMonthFormat(): SimpleDateFormat = c_2.i(DateFormats.DAY_MONTH)

        @JvmStatic
        fun stringMonthFormat(): SimpleDateFormat = c_2.i(DateFormats.STRING_MONTH)

        @JvmStatic
        fun timeOnlyFormat(): SimpleDateFormat = c_2.i(DateFormats.TIME_ONLY)
    }

}
