package progressbinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.av.core.presentation.recyclerview.AvRecyclerView

/** The level progress bar's views (layout view_level_progress_bar), found by LevelProgressBar in itself; [kind] is the shrunk binding's variant. */
class ProgressBarBinding(private val rootView: ConstraintLayout, val recyclerView: AvRecyclerView, kind: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
