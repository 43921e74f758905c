package anniversary.details

import app.error3.Logger2
import bonus.account.ContentItemWrapper
import io.reactivex.rxjava3.functions.Consumer

class StateConsumer(
  private val viewModel: AnniversaryDetailsViewModel,
  private val kind: Int
) : Consumer<Any> {
  override fun accept(param: Any) {
    // Kind 0 dispatches a mapped state, 1 handles a failure, and any other value applies a theme
    // event; a param of the wrong type throws ClassCastException.
    when (kind) {
      0 -> {
        val state = param as AvAnniversaryDetailsFragmentState
        viewModel.store.dispatchState(state)
      }
      // The screen switches to ErrorState before the error is logged.
      1 -> {
        val error = param as Throwable
        viewModel.setState {
          copy(dataState = ErrorState)
        }
        Logger2.error(error)
      }
      else -> {
        val event = param as ContentItemWrapper
        // The theme color is only taken over while the details are not loaded yet
        if (viewModel.lifecycle.value?.dataState !is Data) {
          // Only the toolbar color changes (the merged StateReducer's kind 0).
          viewModel.setState { copy(toolbarColor = event.themeColor) }
        }
      }
    }
  }
}
