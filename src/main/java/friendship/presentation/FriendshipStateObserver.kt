/*
 * Renders friendship screen states onto the fragment's binding. For type 0 the value must be a
 * FriendshipResult. Loading, data and empty states show the motion layout and hide braveLinView,
 * and differ in whether skeletons or the real privileges are shown. The error state fills
 * braveLinView from string resources and hides the motion layout. Any other type only casts the
 * value.
 */
package friendship.presentation

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import app.module.Effect
import loyalty.levels.DataState
import loyalty.levels.EmptyState
import loyalty.levels.ErrorState
import loyalty.levels.FriendshipResult
import loyalty.levels.LoadingState
import ru.av.feature.loyalty.screens.friendship.view.FriendshipFragment

internal class FriendshipStateObserver(
    private val fragment: FriendshipFragment,
    private val type: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        with(fragment) {
            when (type) {
                0 -> {
                    // A value that is not a FriendshipResult throws ClassCastException here, and
                    // after the cast the when below handles the four result types.
                    value as FriendshipResult
                    when (value) {
                        is LoadingState -> {
                            binding.background.setBackgroundColor(value.themeColor)
                            binding.motionLayoutFriendship.visibility = VISIBLE
                            binding.levelProgressBar.levels = value.levels
                            // A selectedLevelIndex of -1 or below means there is no level to
                            // focus. The scroll is posted so it runs after the new levels are set
                            // on the bar, not in the same pass.
                            if (value.selectedLevelIndex > -1)
                                binding.levelProgressBar.post { binding.levelProgressBar.binding.recyclerView.smoothScrollToPosition(value.selectedLevelIndex) }
                            binding.recyclerPrivileges.visibility = INVISIBLE

                            // The skeletons are nullable and are skipped when absent, and while
                            // loading both the header and the privileges show placeholders.
                            privilegesSkeleton?.showSkeleton()
                            headerSkeleton?.showSkeleton()
                            binding.braveLinView.visibility = GONE
                        }
                        is DataState -> {
                            binding.background.setBackgroundColor(value.themeColor)
                            binding.motionLayoutFriendship.visibility = VISIBLE
                            binding.levelProgressBar.levels = value.levels

                            if (value.selectedLevelIndex > -1)
                                binding.levelProgressBar.post { binding.levelProgressBar.binding.recyclerView.smoothScrollToPosition(value.selectedLevelIndex) }
                            binding.recyclerPrivileges.visibility = VISIBLE
                            // The privileges list is shown only in DataState. Loading and empty
                            // keep the list invisible, so the space it takes stays reserved.
                            // Once the list is in, it shows from its top.
                            cardsBlocksAdapter.submitList(value.privileges) { binding.recyclerPrivileges.scrollToPosition(0) }

                            privilegesSkeleton?.showOriginal()
                            headerSkeleton?.showOriginal()
                            // Every non-error branch hides braveLinView, so any other state
                            // arriving after an error clears the error view.
                            binding.braveLinView.visibility = GONE
                        }
                        is EmptyState -> {
                            // EmptyState leaves the levels and scroll position as they were and
                            // keeps the skeletons showing, so the screen looks like loading
                            // without a level update.
                            binding.background.setBackgroundColor(value.themeColor)
                            binding.recyclerPrivileges.visibility = INVISIBLE
                            binding.motionLayoutFriendship.visibility = VISIBLE
                            binding.braveLinView.visibility = GONE

                            privilegesSkeleton?.showSkeleton()
                            headerSkeleton?.showSkeleton()
                        }
                        is ErrorState -> {
                            // Only braveLinView and the motion layout change on error, and the
                            // background, skeletons and privileges list keep their last state.
                            binding.braveLinView.title = binding.braveLinView.context.getString(value.titleRes)
                            binding.braveLinView.description = binding.braveLinView.context.getString(value.messageRes)
                            binding.braveLinView.button = binding.braveLinView.context.getString(value.actionTextRes)
                            binding.braveLinView.iconResource = value.iconRes
                            binding.braveLinView.visibility = VISIBLE
                            binding.motionLayoutFriendship.visibility = GONE
                        }
                    }
                }
                else -> {
                    // Any non-zero type expects an Effect, and another value throws
                    // ClassCastException. The screen publishes none of its own.
                    value as Effect
                }
            }
        }
    }
}
