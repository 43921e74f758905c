/*
 * Sends one BlockBnplEvent to the fragment's view model on each click, chosen by the index fixed
 * at construction: 0 sends Source, 1 sends Trigger, and any other index, negative ones included,
 * sends Cluster1.
 */
package app.payment3

import android.view.View
import app.ui.PartsOrderBnplFragment

class ClickListener2(private val binding: PartsOrderBnplFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val fragment = PartsOrderBnplFragment.defaultValue
                binding.getViewModel().handleEvent(BlockBnplEvent.Source)
            }

            1 -> {
                val fragment = PartsOrderBnplFragment.defaultValue
                binding.getViewModel().handleEvent(BlockBnplEvent.Trigger)
            }

            else -> {
                val fragment = PartsOrderBnplFragment.defaultValue
                binding.getViewModel().handleEvent(BlockBnplEvent.Cluster1)
            }
        }
    }
}
