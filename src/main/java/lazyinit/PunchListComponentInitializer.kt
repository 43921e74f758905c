package lazyinit

import punchlistdi.PunchListComponent
import punchlistdi.PunchListComponentImpl
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment

/** Makes the punch card list screen's graph on the fragment's first use ([kind] 28, the screen's number). */
internal class PunchListComponentInitializer(
    private val fragment: PunchListFragment,
    private val kind: Int,
) : () -> PunchListComponent {
    override fun invoke(): PunchListComponent = PunchListComponentImpl(fragment)
}
