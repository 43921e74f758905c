package carouselbinding

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** The views of the stories carousel's merged layout (`view_stories_carousel`), found by `StoriesCarouselView` itself. */
class StoriesCarouselBinding(
    val root: ViewGroup,
    val buttonAction: MaterialButton,
    val imageArrow: AppCompatImageView,
    val recyclerStories: RecyclerView,
    val textSubtitle: AppCompatTextView,
    val textTitle: AppCompatTextView,
)
