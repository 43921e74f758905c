package app.punchcard.presentation

/**
 * Retry callback: kind 0 reloads details, and any other kind re-runs the subscribe flow through
 * ActionHandler kind 1.
 */
class LoadDrareNoAction(
    private val viewModel: DrareNoViewModel,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> viewModel.loadDrareNo()
            else -> viewModel.removeListener(ActionHandler(viewModel, 1))
        }
    }
}
