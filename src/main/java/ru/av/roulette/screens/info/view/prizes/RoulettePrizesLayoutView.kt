/*
 * Lays out prize views by absolute margins inside a FrameLayout, in pages of six. Each slot on a
 * page has a fixed image size and margins taken from dimension resources. Each later page is moved
 * right by prizesPageShift per page. Setting prizes rebuilds all child views. Tapping a prize
 * sends its id and name as ItemPrizeClicked to actionProcessor, if one is set.
 */
package ru.av.roulette.screens.info.view.prizes

import app.events2.EventHandler
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import roulette.ItemPrizeClicked
import roulette2.RoulettePrizeView
import ru.av.vkusomania.R
import app.uimodel.RoulettePrizeUiModel
import kotlin.jvm.JvmOverloads

class RoulettePrizesLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * The resources are read on first use and then cached, so changing a dimension needs a new
     * view instance.
     */
    private val imageSizeBig by lazy { resources.getDimensionPixelSize(R.dimen.prize_image_size_big) }
    private val imageSizeMedium by lazy { resources.getDimensionPixelSize(R.dimen.prize_image_size_medium) }
    private val imageSizeSmall by lazy { resources.getDimensionPixelSize(R.dimen.prize_image_size_small) }
    private val prizeStartMarginFifth by lazy { resources.getDimensionPixelSize(R.dimen.prize_start_margin_fifth) }
    private val prizeStartMarginFirst by lazy { resources.getDimensionPixelSize(R.dimen.prize_start_margin_first) }
    private val prizeStartMarginFourth by lazy { resources.getDimensionPixelSize(R.dimen.prize_start_margin_fourth) }
    private val prizeStartMarginSecond by lazy { resources.getDimensionPixelSize(R.dimen.prize_start_margin_second) }
    private val prizeStartMarginSixth by lazy { resources.getDimensionPixelSize(R.dimen.prize_start_margin_sixth) }
    private val prizeStartMarginThird by lazy { resources.getDimensionPixelSize(R.dimen.prize_start_margin_third) }
    private val prizeTopMarginFifth by lazy { resources.getDimensionPixelSize(R.dimen.prize_top_margin_fifth) }
    private val prizeTopMarginFirst by lazy { resources.getDimensionPixelSize(R.dimen.prize_top_margin_first) }
    private val prizeTopMarginFourth by lazy { resources.getDimensionPixelSize(R.dimen.prize_top_margin_fourth) }
    private val prizeTopMarginSecond by lazy { resources.getDimensionPixelSize(R.dimen.prize_top_margin_second) }
    private val prizeTopMarginSixth by lazy { resources.getDimensionPixelSize(R.dimen.prize_top_margin_sixth) }
    private val prizeTopMarginThird by lazy { resources.getDimensionPixelSize(R.dimen.prize_top_margin_third) }
    private val prizesPageShift by lazy { resources.getDimensionPixelSize(R.dimen.prizes_page_shift) }

    init {
        // Lets prize views that are pushed past the padding by their margins still draw.
        clipToPadding = false
    }

    fun createPrizeView(
        imageSize: Int,
        startMargin: Int,
        topMargin: Int,
        prize: RoulettePrizeUiModel,
    ): RoulettePrizeView {
        return RoulettePrizeView(context, imageSize, prize, startMargin, topMargin).apply {
            // The click listener is bound to this prize at creation, so rebuilt views always
            // report their own prize.
            setOnClickListener { onPrizeClick(prize) }
        }
    }

    /**
     * While this is null, prize taps are dropped.
     */
    var actionProcessor: EventHandler? = null

    /** A prize's tap (the merged ActionClickListener's kind 22, moved here): its id and name go to the processor. */
    internal fun onPrizeClick(uiModel: RoulettePrizeUiModel) {
        actionProcessor?.handle(ItemPrizeClicked(uiModel.id, uiModel.name))
    }

    var prizes: List<RoulettePrizeUiModel>? = null
        set(value) {
            field = value

            // A null value leaves the current children in place, while an empty list removes them
            // all.
            value?.let {
                removeAllViews()

                it.forEachIndexed { index, prize ->
                    val pageNumber = index / ITEMS_PER_PAGE
                    // The slot sizes run medium, big, small, big, medium, small. Since the
                    // remainder is always 0 to 5, every prize gets a view.
                    when (index % ITEMS_PER_PAGE) {
                        0 -> addView(createPrizeView(imageSizeMedium, prizeStartMarginFirst + pageNumber * prizesPageShift, prizeTopMarginFirst, prize))
                        1 -> addView(createPrizeView(imageSizeBig, prizeStartMarginSecond + pageNumber * prizesPageShift, prizeTopMarginSecond, prize))
                        2 -> addView(createPrizeView(imageSizeSmall, prizeStartMarginThird + pageNumber * prizesPageShift, prizeTopMarginThird, prize))
                        3 -> addView(createPrizeView(imageSizeBig, prizeStartMarginFourth + pageNumber * prizesPageShift, prizeTopMarginFourth, prize))
                        4 -> addView(createPrizeView(imageSizeMedium, prizeStartMarginFifth + pageNumber * prizesPageShift, prizeTopMarginFifth, prize))
                        5 -> addView(createPrizeView(imageSizeSmall, prizeStartMarginSixth + pageNumber * prizesPageShift, prizeTopMarginSixth, prize))
                    }
                }
            }
        }

    private companion object {

        /**
         * Must equal the number of slot branches above; a larger value would leave some prizes
         * without a view.
         */
        const val ITEMS_PER_PAGE = 6
    }
}
