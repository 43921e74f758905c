/*
 * Rewrites the title and description constraints of a story slide in a ConstraintSet. Type 0
 * stacks the text down from the barrier; any other type stacks it up from the button. Each gap is
 * the spacings_24 dimension.
 */
package stories.talmetor.ui

import androidx.constraintlayout.widget.ConstraintSet
import ru.av.vkusomania.databinding.StorySlidesBinding
import ru.av.feature.stories.screens.talmetor.view.StorySlidesFragment
import ru.av.vkusomania.R

/**
 * Implements a function type so an instance can be invoked directly on a ConstraintSet; the caller
 * must clone the set before invoking it and apply the set afterwards.
 */
class StorySlidesConstraintsUpdater(
    val binding: StorySlidesBinding,
    val fragment: StorySlidesFragment,
    val type: Int
) : ((ConstraintSet) -> Unit) {

    override fun invoke(constraints: ConstraintSet) {
        updateConstraints(constraints)
    }

    fun updateConstraints(constraints: ConstraintSet) {
        when (type) {
            0 -> {
                // Clearing the opposite side first keeps a view from being constrained both ways,
                // which ConstraintLayout would resolve by centring it between the two anchors.
                constraints.clear(binding.textTitle.id, ConstraintSet.BOTTOM)
                constraints.clear(binding.textDescription.id, ConstraintSet.BOTTOM)
                constraints.connect(
                    binding.textTitle.id,
                    ConstraintSet.TOP,
                    binding.barrier.id,
                    ConstraintSet.BOTTOM,
                    fragment.resources.getDimensionPixelSize(R.dimen.spacings_24)
                )
                constraints.connect(
                    binding.textDescription.id,
                    ConstraintSet.TOP,
                    binding.textTitle.id,
                    ConstraintSet.BOTTOM,
                    fragment.resources.getDimensionPixelSize(R.dimen.spacings_24)
                )
            }

            else -> {
                // Mirror of type 0: the tops are cleared and the chain runs bottom-up, with the
                // title above the description and the description above the button.
                constraints.clear(binding.textTitle.id, ConstraintSet.TOP)
                constraints.clear(binding.textDescription.id, ConstraintSet.TOP)
                constraints.connect(
                    binding.textTitle.id,
                    ConstraintSet.BOTTOM,
                    binding.textDescription.id,
                    ConstraintSet.TOP,
                    fragment.resources.getDimensionPixelSize(R.dimen.spacings_24)
                )
                constraints.connect(
                    binding.textDescription.id,
                    ConstraintSet.BOTTOM,
                    binding.button.id,
                    ConstraintSet.TOP,
                    fragment.resources.getDimensionPixelSize(R.dimen.spacings_24)
                )
            }
        }
    }
}
