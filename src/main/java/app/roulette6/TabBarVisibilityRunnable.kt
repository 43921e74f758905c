/*
 * Runnable that, when run, shows the roulette host's tab bar or sets it to GONE, depending on the
 * showTabBar value fixed at construction.
 */
package app.roulette6

import android.view.View
import ru.av.vkusomania.databinding.FragmentRouletteGameHostBinding

class TabBarVisibilityRunnable(val binding: FragmentRouletteGameHostBinding, private val showTabBar: Boolean) : Runnable {
    override fun run() {
        if(showTabBar) {
            binding.tabBarRouletteGameHost.visibility = View.VISIBLE
        } else {
            binding.tabBarRouletteGameHost.visibility = View.GONE
        }
    }
}
