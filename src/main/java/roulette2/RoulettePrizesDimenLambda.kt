/*
 * Deferred lookup of one roulette prize layout dimension in pixels. The index chooses the
 * resource, which is read from the layout view's resources on each invoke, so nothing is cached
 * between calls.
 */
package roulette2

class RoulettePrizesDimenLambda(
    val view: ru.av.roulette.screens.info.view.prizes.RoulettePrizesLayoutView,
    val index: kotlin.Int,
) : Function0<kotlin.Int> {

    /**
     * Indices 0 to 2 are the big, medium and small prize sizes. Indices 3 to 8 are margin starts
     * and 9 to 14 are margin tops, both for prizes in the order 5, 1, 4, 2, 6, 3. Any other index,
     * negatives included, gives the page shift.
     */
    override fun invoke(): kotlin.Int {
        return when (index) {
            0 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_big_prize_size)
            1 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_medium_prize_size)
            2 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_small_prize_size)
            3 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_5_prize_margin_start)
            4 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_1_prize_margin_start)
            5 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_4_prize_margin_start)
            6 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_2_prize_margin_start)
            7 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_6_prize_margin_start)
            8 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_3_prize_margin_start)
            // Example: index 9 returns the top margin of prize 5, which pairs with index 3 for its
            // start margin.
            9 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_5_prize_margin_top)
            10 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_1_prize_margin_top)
            11 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_4_prize_margin_top)
            12 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_2_prize_margin_top)
            13 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_6_prize_margin_top)
            // Index 15 or -1 falls past this branch to the page shift.
            14 -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_3_prize_margin_top)
            else -> view.resources.getDimensionPixelSize(ru.av.vkusomania.R.dimen.roulette_prizes_layout_page_shift)
        }
    }
}
