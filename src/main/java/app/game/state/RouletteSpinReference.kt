package app.game.state

// Bound reference to RouletteViewModel's spin action.
@Suppress("UNUSED")
class RouletteSpinReference(private val viewModel: RouletteViewModel) : () -> Unit {
    override fun invoke() {
        val receiver = viewModel
        // The retry spins again with the view model given to the constructor.
        receiver.removeListener(RouletteActionLambda(receiver, 6)::handleEvent)
    }
}
