package lazyinit

import punchlistdi.EvsaRiaComponent
import punchlistdi.EvsaRiaComponentImpl
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.EvsaRiaFragment

/** Makes the punch card list screen's graph on the fragment's first use ([kind] 28, the screen's number). */
internal class PunchListComponentInitializer(
    private val fragment: EvsaRiaFragment,
    private val kind: Int,
) : () -> EvsaRiaComponent {
    override fun invoke(): EvsaRiaComponent = EvsaRiaComponentImpl(fragment)
}
