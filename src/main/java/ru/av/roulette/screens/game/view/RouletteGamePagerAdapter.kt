/*
 * Builds the roulette game host's pages, one per RouletteTab value, each a new fragment that
 * carries the host's arguments under its own key.
 */
package ru.av.roulette.screens.game.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model2.RouletteGameHostScreenArguments
import device.info.FragmentArgsUtil
import roulette.RouletteTab
import ru.av.roulette.screens.info.view.RouletteInfoFragment

/**
 * The roulette game host's pages: kind 2 (the roulette tabs) of the merged `app.pager3.ScreenPagerAdapter`, moved
 * here; the merged adapter hands that kind on to [fragmentFor].
 */
class RouletteGamePagerAdapter(
    fragment: RouletteGameHostFragment,
    private val args: RouletteGameHostScreenArguments,
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment = fragmentFor(position, args)

    /**
     * The page count follows RouletteTab, so any value past the second reaches the else branch in
     * fragmentFor and throws.
     */
    override fun getItemCount(): Int = RouletteTab.values().size

    companion object {
        /**
         * For a position inside the enum the ordinal equals the position, so page 0 is the game
         * and page 1 the info. A position outside the enum throws when values() is indexed. Both
         * pages receive the same arguments object.
         */
        fun fragmentFor(position: Int, arguments: RouletteGameHostScreenArguments): Fragment =
            when (RouletteTab.values()[position].ordinal) {
                0 -> {
                    val gameFragment = RouletteGameFragment()
                    val pair = arrayOf("ru.av.roulette.screens.game.view.RouletteGameFragment.ARGUMENTS" to arguments)
                    FragmentArgsUtil.putArguments(gameFragment as Fragment, *pair);
                    gameFragment
                }

                1 -> {
                    val infoFragment = RouletteInfoFragment()
                    val pair = arrayOf("ru.av.roulette.screens.info.view.RouletteInfoFragment.ARGUMENTS" to arguments)
                    FragmentArgsUtil.putArguments(infoFragment as Fragment, *pair);
                    infoFragment
                }

                else -> throw NoWhenBranchMatchedException()
            }
    }
}
