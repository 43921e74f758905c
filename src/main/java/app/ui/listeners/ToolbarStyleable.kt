package app.ui.listeners

import ru.av.vkusomania.R

/** The toolbars' attribute sets: index 0 the title's text appearance; the expandable one's index 1 whether its title chip expands. */
object ToolbarStyleable {
    val AVToolbar: IntArray = R.styleable.AVToolbar
    val ExpandableToolbar: IntArray = R.styleable.ExpandableToolbar
}
