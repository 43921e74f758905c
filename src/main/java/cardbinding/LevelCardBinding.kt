package cardbinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import ru.av.widgets.tag.TagView

/**
 * The level card's views (layout view_level_card), found by LevelCardView in its inflated root, under the
 * names LevelCardViewHolder binds: the tasks icon, count and progress, the level icon, tag, header,
 * description and status.
 */
internal class LevelCardBinding(
    private val rootView: ConstraintLayout,
    val cardView: View,
    val ivTasks: ImageView,
    val levelImage: AppCompatImageView,
    val pbProgress: ProgressBar,
    val tagView: TagView,
    val descriptionTextView: MaterialTextView,
    val headerTextView: MaterialTextView,
    val countOfTasks: MaterialTextView,
    val statusTextView: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
