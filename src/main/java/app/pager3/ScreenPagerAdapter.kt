/*
 * Supplies pages for a pager in three configurations chosen by constructor: a list of chain steps
 * for the benefits screen, an empty list for stories, or a roulette game host whose pages come
 * from RouletteTab. The kind field selects the branch in both c and getItemCount, and content
 * holds either the step list or the roulette arguments, so each constructor sets the two together.
 */
package app.pager3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.g_2
import app.model2.RouletteGameHostScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import roulette.RouletteTab
import ru.av.feature.loyalty.screens.family.benefits.main.view.BenefitsMainFragment
import ru.av.feature.stories.screens.stories.view.StoriesFragment
import ru.av.roulette.screens.game.view.RouletteGameFragment
import ru.av.roulette.screens.game.view.RouletteGameHostFragment
import ru.av.roulette.screens.info.view.RouletteInfoFragment

class ScreenPagerAdapter : g_2 {

    // 0: benefits screens, 1: stories, 2: roulette tabs
    internal val kind: Int
    /**
     * A List<FragmentChainStep> for kinds 0 and 1, RouletteGameHostScreenArguments for kind 2;
     * readers cast it by kind.
     */
    internal var content: Any

    constructor(screens: List<FragmentChainStep>, fragment: BenefitsMainFragment) : super(fragment) {
        kind = 0
        content = screens
    }

    /**
     * Starts with no steps, so getItemCount returns 0 for this kind.
     */
    constructor(fragment: StoriesFragment) : super(fragment) {
        kind = 1
        content = emptyList<FragmentChainStep>()
    }

    constructor(fragment: RouletteGameHostFragment, arguments: RouletteGameHostScreenArguments) : super(fragment) {
        kind = 2
        this.content = arguments
    }

    override fun c(i: Int): Fragment {

        when (kind) {
            0 -> return (content as List<FragmentChainStep>)[i].fragment
            1 -> return (content as List<FragmentChainStep>)[i].fragment
            else -> when (RouletteTab.values()[i].ordinal) {
                // The ordinal of values()[i] is i itself, so index 0 builds the game page, index 1
                // the info page, and any other index throws.
                0 -> {
                    val arguments = content as RouletteGameHostScreenArguments
                    val gameFragment = RouletteGameFragment()
                    // Each page receives the same host arguments under a key built from its own
                    // class name.
                    val pair = arrayOf("ru.av.roulette.screens.game.view.RouletteGameFragment.ARGUMENTS" to arguments)
                    FragmentArgsUtil.putArgs(gameFragment as Fragment, *pair);
                    return gameFragment
                }

                1 -> {
                    val arguments = content as RouletteGameHostScreenArguments
                    val infoFragment = RouletteInfoFragment()
                    val pair = arrayOf("ru.av.roulette.screens.info.view.RouletteInfoFragment.ARGUMENTS" to arguments)
                    FragmentArgsUtil.putArgs(infoFragment as Fragment, *pair);
                    return infoFragment
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun getItemCount(): Int {

        when (kind) {
            0 -> return (content as List<*>).size
            1 -> return (content as List<*>).size
            else -> return RouletteTab.values().size
        }
    }
}
