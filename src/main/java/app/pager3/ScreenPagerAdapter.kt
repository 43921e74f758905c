package app.pager3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.g_2
import app.model2.RouletteGameHostScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import roulette.RouletteTab
import ru.av.feature.loyalty.screens.family.benefits.main.view.BenefitsMainFragment
import ru.av.roulette.screens.game.view.RouletteGamePagerAdapter
import ru.av.roulette.screens.game.view.RouletteGameHostFragment

/**
 * The constructor that ran fixes kind and the type of content. Kind 0 holds a step list, and
 * kind 2 holds roulette arguments. The casts below rely on this pairing.
 */
class ScreenPagerAdapter : g_2 {

    // 0: benefits screens, 2: roulette tabs (the stories, 1, are app.pager3.StoriesPagerAdapter)
    internal val kind: Int
    internal var content: Any

    constructor(screens: List<FragmentChainStep>, fragment: BenefitsMainFragment) : super(fragment) {
        kind = 0
        content = screens
    }

    constructor(fragment: RouletteGameHostFragment, arguments: RouletteGameHostScreenArguments) : super(fragment) {
        kind = 2
        this.content = arguments
    }

    override fun c(i: Int): Fragment {

        when (kind) {
            0 -> return (content as List<FragmentChainStep>)[i].fragment
            // The roulette tabs: ru.av.roulette.screens.game.view.RouletteGamePagerAdapter.
            else -> return RouletteGamePagerAdapter.fragmentFor(i, content as RouletteGameHostScreenArguments)
        }
    }

    override fun getItemCount(): Int {

        when (kind) {
            0 -> return (content as List<*>).size
            else -> return RouletteTab.values().size
        }
    }
}
