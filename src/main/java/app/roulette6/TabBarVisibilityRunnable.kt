package app.roulette6

import android.view.View
import app.ui.card.RouletteGameHostBinding

class TabBarVisibilityRunnable(val binding: RouletteGameHostBinding, private val showTabBar: Boolean) : Runnable {
    override fun run() {
        if(showTabBar) {
            binding.tabBarRouletteGameHost.visibility = View.VISIBLE
        } else {
            // GONE, not INVISIBLE, so the hidden tab bar takes no layout space.
            binding.tabBarRouletteGameHost.visibility = View.GONE
        }
    }
}
