/*
 * Acts as a lifecycle Observer for a StampProgramFragment: index 0 renders
 * StampProgramFragmentState onto the fragment's binding, and other indexes pass effects to the
 * fragment. Rendering first sets the toolbar scrim, system bars and title colors according to
 * whether details are loaded. It then shows one content group for the loading, data or empty
 * state.
 */
package norsanix.ui

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.coroutines.ToStringHelper
import app.module.Effect
import app.stamp.EmptyState
import app.stamp.LoadingState
import app.stamp.StampProgramDataState
import app.stamp.StampProgramFragmentState
import images.loadImage
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment
import ru.av.vkusomania.R

class StampProgramObserver(
    val fragment: StampProgramFragment,
    val index: Int
) : Observer<Any> {

    // Index 0 renders the screen state, any other index handles one-off effects.
    override fun onChanged(t: Any) {
        when (index) {
            0 -> {
                t as StampProgramFragmentState
                with(fragment.binding) {
                    collapsingToolbar.setContentScrimColor(t.themeColor)

                    val colorRes: Int
                    val isLightMode: Boolean
                    // Loaded data gets a white title and icon tint with non-light system bars;
                    // loading, empty or any other state gets grey_90 with light bars.
                    when {
                        t.detailsState is StampProgramDataState -> {
                            colorRes = R.color.white_100
                            isLightMode = false
                        }
                        else -> {
                            colorRes = R.color.grey_90
                            isLightMode = true
                        }
                    }
                    fragment.applySystemBars(isLightMode)

                    // requireContext throws if the fragment is detached when a state arrives.
                    val color = ContextCompat.getColor(fragment.requireContext(), colorRes)
                    with(navigationBarViewNorsaNix) {
                        // The title view is required and throws if absent, while the start icon is
                        // optional and skipped when missing.
                        requireViewById<TextView>(R.id.textViewTitleNavigationBar).setTextColor(color)
                        findViewById<ImageView>(R.id.imageViewStartElement)?.imageTintList =
                            ColorStateList.valueOf(color)
                    }
                }
                // Each branch sets the visibility of all five views, so nothing from the previous
                // state stays on screen.
                when (val detailsState = t.detailsState) {
                    is LoadingState -> with(fragment.binding) {
                        norsaNixProgressBar.visibility = View.VISIBLE
                        appBarImage.visibility = View.GONE
                        stampBalanceView.visibility = View.GONE
                        stampProgramContent.visibility = View.GONE
                        norsaNixBraveLinView.visibility = View.GONE
                    }
                    is StampProgramDataState -> {
                        val uiModel = detailsState.fragmentUiModel
                        with(fragment.binding) {
                            norsaNixBraveLinView.visibility = View.GONE
                            norsaNixProgressBar.visibility = View.GONE
                            stampBalanceView.visibility = View.VISIBLE
                            stampProgramContent.visibility = View.VISIBLE
                            appBarImage.visibility = View.VISIBLE
                            // A missing optimizedImage sends null for both the primary and the
                            // fallback URL.
                            appBarImage.loadImage(
                                url = uiModel.optimizedImage?.primary,
                                fallbackUrl = uiModel.optimizedImage?.secondary,
                                placeholder = R.drawable.ic_24_image
                            )
                            stampBalanceView.uiModel = uiModel.stampBalanceUiModel
                            // The adapter receives the item list on every data state, after the
                            // balance view has its new model.
                            fragment.adapter.submitList(uiModel.stampProgramItems)
                        }
                    }
                    is EmptyState -> with(fragment.binding) {
                        // Only norsaNixBraveLinView is shown, with progress, image, balance and
                        // content hidden.
                        norsaNixBraveLinView.visibility = View.VISIBLE
                        norsaNixProgressBar.visibility = View.GONE
                        appBarImage.visibility = View.GONE
                        stampBalanceView.visibility = View.GONE
                        stampProgramContent.visibility = View.GONE
                    }
                }
            }

            else -> {
                // A non-Effect value throws ClassCastException; the effect is unwrapped through
                // ToStringHelper before the fragment handles it.
                val effect = t as Effect
                fragment.handleEffect(ToStringHelper.unwrap(effect))
            }
        }
    }
}
