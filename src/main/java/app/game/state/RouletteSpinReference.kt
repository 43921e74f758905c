package app.game.state

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to RouletteViewModel's spin action.
@Suppress("UNUSED")
class RouletteSpinReference(viewModel: RouletteViewModel) :
    FunctionReferenceImpl(0, viewModel, RouletteViewModel::class.java, "spin", "spin()V", 0),
    Function0<Unit> {
    override fun invoke() {
        val receiver = this.receiver as RouletteViewModel
        // Casts the bound receiver back to the view model given to the constructor before using
        // it.
        receiver.removeListener(RouletteActionLambda(receiver, 6))
    }
}
