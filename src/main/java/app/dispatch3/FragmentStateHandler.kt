/*
 * Handles screen callbacks chosen by kind. Kind 0 receives a list and hands the view model a
 * reducer that sets the save button flag from it. Any other kind receives an
 * AdditionalOptionsFragmentState, builds a chain from orderFeaturesChanges that uses the
 * recalculateCartUseCase dispatcher, and registers the result through addDisposable.
 */
package app.dispatch3

import app.auth5.DispatchingConsumer

class FragmentStateHandler(val kind: Int, val viewModel: OrderFeaturesViewModel) : (Any?) -> Any?{
    override fun invoke(items: Any?): Any? =
        when(kind) {
            0 -> {
                // FeatureStateUpdater kind 0 turns this list into isSaveButtonEnabled. Unit is
                // returned because the result carries no value.
                viewModel.sendReducer(FeatureStateUpdater(0, items as List<Any?>))
                Unit
            }
            else -> (items as AdditionalOptionsFragmentState).let { additionalOptionsFragmentState ->
                val changes = viewModel.orderFeaturesChanges.r(DispatchingConsumer(4, viewModel, additionalOptionsFragmentState)).x()
                val mapped = jh.a_2(5, changes, FeatureFilterMapper(viewModel, 1))
                    .f(jb.b_2.M(viewModel.recalculateCartUseCase.dispatcher))
                // ignoreElement
                val completable = oh.d_2(mapped, OrderOptionsEventConsumer(viewModel, 3), 3).f()
                viewModel.addDisposable(
                    eg.f_2.c(completable).n(
                        CheckoutViewModel(viewModel.navController, 0),
                        OrderOptionsEventConsumer(viewModel, 4)
                    )
                )
                Unit
            }
        }


}
