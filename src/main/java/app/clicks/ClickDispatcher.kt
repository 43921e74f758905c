/*
 * Turns a click into one of two actions, picked by which constructor built the listener. A rating
 * click hands the rating, its value, the listener and the clicked view to Rating.a. A category
 * click sends an OnCategoryItemClicked with the model and index to the widget's action processor.
 */
package app.clicks

import app.main.actions.OnCategoryItemClicked
import android.view.View
import android.view.ViewGroup
import app.home.widgets.PopularCategoriesItemUiModel
import edna.chatcenter.ui.visual.widget.Rating
import ru.av.feature.feed.screens.feed.view.CategoriesWidgetView

// kind 0 handles a rating click, any other kind a category item click
class ClickDispatcher private constructor(
    val kind: Int,
    val target: ViewGroup,
    val position: Int,
    val payload: Any
) : View.OnClickListener {

    /**
     * For a rating, position holds the rating value and payload holds the callback listener.
     */
    constructor(rating: Rating, ratingValue: Int, listener: Rating.CallBackListener) :
            this(0, rating, ratingValue, listener)

    /**
     * For a category, position holds the item index and payload holds the item model.
     */
    constructor(widget: CategoriesWidgetView, model: PopularCategoriesItemUiModel, index: Int) :
            this(1, widget, index, model)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Rating.a(
                    target as Rating,
                    position,
                    payload as Rating.CallBackListener,
                    view
                )
            }

            else -> {
                val widget = target as CategoriesWidgetView
                val model = payload as PopularCategoriesItemUiModel
                // Nothing happens when the widget has no action processor.
                widget.actionProcessor?.handle(OnCategoryItemClicked(model, position))
            }
        }
    }
}
