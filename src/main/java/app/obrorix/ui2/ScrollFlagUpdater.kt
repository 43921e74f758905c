/*
 * Runnable that sets ScrollDirectionListener's animation flags. Modes 0 and 1 mark a hide
 * animation's start and end, while mode 2 marks a show animation's start and any other value its
 * end.
 */
package app.obrorix.ui2

internal class ScrollFlagUpdater(
    private val owner: ScrollDirectionListener,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                owner.showAnimationRunning = false
                owner.hideAnimationRunning = true
            }

            1 -> {
                owner.hideAnimationRunning = false
            }

            2 -> {
                owner.showAnimationRunning = true
                owner.hideAnimationRunning = false
            }

            else -> {
                owner.showAnimationRunning = false
            }
        }
    }
}
