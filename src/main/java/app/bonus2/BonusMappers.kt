package app.bonus2

import app.cart3.CartBonusInfo
import app.price.ui.PriceUiModel
import app.product3.EmptyState
import app.product3.HeaderUiModel
import app.product3.LimitSelector
import app.product3.RedeemCatalogUiModel
import app.product3.ProductEntry
import app.product3.RedeemButtonUiModel
import app.product3.UiItem
import app.product3.calculateTotal
import kotlin.math.max
import kotlin.math.min
import redeem.catalog.RedeemCatalogScreenArguments
import ru.av.vkusomania.R

/**
 * Groups the bonus mapping dependencies so they travel together as one value.
 */
class BonusMappers(
    val bonusEntryMapper: BonusContext,
    val bonusAvailabilityErrorMapper: BonusSourceMapper,
) {
    /**
     * The redeem catalogue's model of the cart's bonus products: the entries paid with bonuses alone (or the empty
     * stub), those with a minimal price in roubles, and the limit selector (bonuses spent in steps of [CartBonusInfo.limit],
     * each taking [CartBonusInfo.limitRubles] off). The roubles discount may not pass the screen's amount.
     */
    fun toRedeemCatalogModel(arguments: RedeemCatalogScreenArguments): (CartBonusInfo) -> RedeemCatalogUiModel = { info ->
        val rublesDiscountLimit = arguments.amount
        val limitSteps = if (info.limit > 0) info.appliedBonusLimitSum / info.limit else 0.0
        val limitDiscount = limitSteps * info.limitRubles
        // The first pass gives the discount of the entries applied so far; the mapper then allows an increment only
        // while the discount left covers the entry's.
        val applied = info.entries.map(CartBonusEntryMapper(bonusEntryMapper, Double.MAX_VALUE))
        val entriesDiscount = applied.calculateTotal()
        val entryMapper = CartBonusEntryMapper(bonusEntryMapper, rublesDiscountLimit - entriesDiscount - limitDiscount)
        val entries = info.entries.map(entryMapper)
        val entriesBonuses = entries.sumOf { it.bonusPrice * it.counter.count / it.countStep }
        val items = ArrayList<UiItem>()
        items.add(header(R.string.redeem_catalog_entries_header_title, R.string.redeem_catalog_entries_header_description, null))
        val free = entries.filter { !it.isMinRetailPriceEntry }
        if (free.isEmpty()) items.add(EmptyState) else items.addAll(free)
        val priced = entries.filter(ProductEntry::isMinRetailPriceEntry)
        if (priced.isNotEmpty()) {
            items.add(header(R.string.redeem_catalog_min_retail_price_entries_header_title,
                R.string.redeem_catalog_min_retail_price_entries_header_description, R.drawable.ic_24_info))
            items.addAll(priced)
        }
        if (info.limit > 0 && info.limitRubles > 0.0) {
            items.add(header(R.string.redeem_catalog_limit_selector_header_title,
                R.string.redeem_catalog_limit_selector_header_description, null))
            val maxStep = max(0.0, min((info.availableBonusSum - entriesBonuses) / info.limit,
                (rublesDiscountLimit - entriesDiscount) / info.limitRubles))
            items.add(LimitSelector(entriesBonuses, info.appliedBonusLimitSum, maxStep, limitSteps,
                limitSteps > 0.0, limitSteps < maxStep))
        }
        RedeemCatalogUiModel(
            availableBonuses = info.availableBonusSum,
            appliedEntriesBonuses = entriesBonuses,
            appliedLimitBonuses = info.appliedBonusLimitSum,
            totalAppliedBonuses = entriesBonuses + info.appliedBonusLimitSum,
            limit = info.limit,
            limitRubles = info.limitRubles,
            entriesDiscount = entriesDiscount,
            totalDiscount = PriceUiModel(entriesDiscount + limitDiscount),
            items = items,
            redeemButton = RedeemButtonUiModel(enabled = false, loading = false),
            errorCode = info.bonusAvailability.error.errorCode,
            rublesDiscountLimit = rublesDiscountLimit,
        )
    }

    private fun header(title: Int, description: Int, icon: Int?) =
        HeaderUiModel(title, description, R.style.Text_Roboto_Regular_Body_M, R.color.grey_70, icon)
}
