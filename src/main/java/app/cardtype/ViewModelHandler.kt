package app.cardtype

import bonus.account.ContentItemWrapper
import bonus.account.BonusAccount
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.functions.Consumer

internal class ViewModelHandler(private val viewModel: CardTypesViewModel, private val kind: Int) :
    Consumer<Any> {

    override fun accept(obj: Any) {
        // kind selects the role: 0 handles theme level updates, 1 handles bonus account values,
        // and any other value treats obj as a Throwable. A mismatched type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val wrapper = obj as ContentItemWrapper
                // The merged StateReducer's kind 10: the theme's colour into the state.
                viewModel.addListener { state -> state.withThemeColor(wrapper.themeColor) }
            }

            1 -> {
                val valueBox = obj as ValueBox<*>
                // The rows of the account's card types (DispatchLambda's kind 16, which no file holds).
                viewModel.addListener { state ->
                    CardData(state.themeColor, viewModel.cardTypesListItemsMapper.map(valueBox.value as BonusAccount?))
                }
            }

            else -> viewModel.errorHandler.showError(obj as Throwable) { viewModel.loadData() }
        }
    }
}
