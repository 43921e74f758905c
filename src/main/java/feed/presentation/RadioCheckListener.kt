/*
 * Routes radio-group checks by type: REGION enables the region delegate only when the default-city
 * button is checked, and any other type sends the checked id to the option view holder's action
 * processor.
 */
package feed.presentation

import android.widget.RadioGroup
import app.productdetail.AdditionalOptionHasSelected
import app.productdetails.items.ProductAdditionalOptionsViewHolder
import ru.av.feature.feed.screens.feed.view.SelectRegionFragmentDelegate
import ru.av.vkusomania.R

/**
 * target must be the class that matches type, or the cast fails on the first check.
 */
class RadioCheckListener(
    private val target: Any,
    private val type: Int
) : RadioGroup.OnCheckedChangeListener {

    companion object {
        const val REGION = 0
    }

    override fun onCheckedChanged(group: RadioGroup?, radioId: Int) {
        when(type) {
            REGION -> (target as SelectRegionFragmentDelegate).isEnabled = radioId == R.id.radioButtonDefaultCity
            else -> (target as ProductAdditionalOptionsViewHolder)
                .actionProcessor.handle(AdditionalOptionHasSelected(radioId))
        }
    }
}
