/*
 * Lists the input view's kinds in a fixed order. Each kind holds a factory lambda, so every
 * createStrategy call yields a new strategy object and no view shares one with another.
 */
package input

import app.auth.state.TextInputItem
import app.ui.input.DatePickerInputStrategy
import app.ui.input.EmailInputStrategy
import app.ui.input.MultiLineTextStrategy
import app.ui.input.MultiLineTextStrategyAdapter
import app.ui.input.NameInputStrategy
import app.ui.input.NumberInputField
import app.ui.input.SingleLineTextStrategy
import app.ui.input.TypedTextInputStrategy

/** The kinds of InputView; the inputViewType attribute holds the ordinal. Each makes a fresh strategy. */
enum class InputViewType(val createStrategy: () -> TextInputItem) {
    TEXT_SINGLE_LINE({ SingleLineTextStrategy() }),
    TEXT_MULTI_LINE({ MultiLineTextStrategy() }),
    /**
     * Wraps the plain multi-line strategy in an adapter instead of using a strategy class of its
     * own.
     */
    TEXT_MULTI_LINE_REDESIGNED({ MultiLineTextStrategyAdapter(MultiLineTextStrategy()) }),
    /**
     * Four kinds share TypedTextInputStrategy and differ only in the number passed to it. Because
     * the attribute holds the ordinal, inserting or reordering entries changes which kind existing
     * layouts get.
     */
    DIGITS({ TypedTextInputStrategy(0) }),
    PASSWORD({ TypedTextInputStrategy(1) }),
    PHONE({ TypedTextInputStrategy(2) }),
    TEXT_REDESIGNED({ TypedTextInputStrategy(3) }),
    EMAIL({ EmailInputStrategy() }),
    NAME({ NameInputStrategy() }),
    NUMBER({ NumberInputField() }),
    DATE({ DatePickerInputStrategy() }),
}
