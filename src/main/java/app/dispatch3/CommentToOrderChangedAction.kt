/*
 * Action carrying the comment text entered for an order feature.
 */
package app.dispatch3

data class CommentToOrderChangedAction(
    val orderFeatureCode: String,
    val commentValue: String,
) : OrderOptionAction()
