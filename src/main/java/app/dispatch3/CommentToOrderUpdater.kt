package app.dispatch3

import app.order.feature.CommentOrderFeature
import app.rx.operators.ValueBox
import app.ui.model2.CommentToOrderUiModel

/**
 * Applies the typed comment. Kind 0 puts it in the screen's row ([OrderFeaturesState]); any other kind sets it on the boxed
 * [CommentOrderFeature], which is added to the order exactly when the comment is not blank (anything else boxes null).
 */
class CommentToOrderUpdater(val kind: Int, val source: CommentToOrderChangedAction) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        0 -> (item as OrderFeaturesState).let { state ->
            state.copy(orderFeatures = state.orderFeatures.map {
                if (it is CommentToOrderUiModel && it.featureCode == source.orderFeatureCode) it.copy(comment = source.commentValue) else it
            })
        }
        else -> ValueBox(((item as ValueBox<*>).value as? CommentOrderFeature)?.let {
            it.copy(isFeatureHasAdded = source.commentValue.isNotBlank(), comment = source.commentValue.trim())
        })
    }
}
