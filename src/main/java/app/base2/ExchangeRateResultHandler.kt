package app.base2

import kotlin.jvm.internal.Lambda

// Kind 0 handles a loading error, any other kind handles the loaded conditions.
class ExchangeRateResultHandler(
    @JvmField val viewModel: ExchangeRateViewModel,
    @JvmField val kind: Int
) : (Any?) -> Unit, Lambda<Unit>(1) {
    override fun invoke(value: Any?) {
        // Kind 0 expects a Throwable and other kinds a BonusConditions; any other value type
        // throws ClassCastException.
        when (kind) {
            0 -> viewModel.errorHandler.showError(value as Throwable, { viewModel.loadData() })
            else -> viewModel.stateStore.dispatchState(value as BonusConditions)
        }
    }
}
