package punchreplacementcallbacks

import punchreplacementdi.PunchReplacementComponent
import punchreplacementdi.PunchReplacementComponentImpl
import ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PunchReplacementFragment

/** Makes the punch replacement screen's graph on the fragment's first use ([kind] 0, the screen's only one). */
internal class PunchReplacementComponentInitializer(
    private val fragment: PunchReplacementFragment,
    private val kind: Int,
) : () -> PunchReplacementComponent {
    override fun invoke(): PunchReplacementComponent = PunchReplacementComponentImpl(fragment)
}
