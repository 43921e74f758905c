/*
 * One holder class serves two unrelated rows, a themes collection widget and a date period label,
 * and the constructor that runs picks which. Each constructor inflates its own layout, records a
 * view type and stores the handlers. bind switches on that view type and casts the item, the item
 * view and the untyped second handler back to the types that constructor received. A holder must
 * therefore only be given items of its own kind.
 */
package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.events.Period
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.uimodels.ThemesCollectionWidgetUiModel
import bottomsheet.DismissHandler
import ru.av.vkusomania.R
import ru.av.widgets.feed.view.themescollection.view.ThemesCollectionView

/**
 * Виджет тематических подборок либо период дат, в зависимости от конструктора.
 */
internal class CollectionOrDateViewHolder : BaseViewHolder {

    private companion object {

        const val VIEW_TYPE_THEMES = 0
        const val VIEW_TYPE_DATE_PERIOD = 1
    }

    /**
     * Set once by the constructor and never changed, so bind always takes the same branch for a
     * given holder.
     */
    private val viewType: Int
    private val actionProcessor: EventHandler?
    private val productCardActionProcessor: Any?
    // Read at construction, before any bind tints the text.
    private val defaultTextColors = (itemView as? AppCompatTextView)?.textColors

    constructor(
        parent: ViewGroup,
        actionProcessor: EventHandler,
        productCardActionProcessor: EventHandler
    ) : super(parent, R.layout.item_theme_collection_widget) {
        viewType = VIEW_TYPE_THEMES
        this.actionProcessor = actionProcessor
        this.productCardActionProcessor = productCardActionProcessor
    }

    constructor(
        parent: ViewGroup,
        actionProcessor: EventHandler?,
        productCardActionProcessor: DismissHandler?
    ) : super(parent, R.layout.item_date_period) {
        viewType = VIEW_TYPE_DATE_PERIOD
        this.actionProcessor = actionProcessor
        this.productCardActionProcessor = productCardActionProcessor
    }

    override fun bind(list: List<Any?>?, item: Any) {
        when (viewType) {
            VIEW_TYPE_THEMES -> {
                item as ThemesCollectionWidgetUiModel
                val view = itemView as ThemesCollectionView
                // The non-null assertion holds on this branch because the themes constructor takes
                // a non-null handler; the mapping lambda returns each action unchanged.
                view.actionProcessor = CarouselActionHandler(actionProcessor!!) { action -> action }
                view.productCardActionProcessor = productCardActionProcessor as EventHandler
                view.uiModel = item.themesCollectionViewUiModel
            }
            else -> {
                item as Period
                with(itemView as AppCompatTextView) {
                    text = context.getString(item.titleResId)
                    if (item.isSelectedByDefault) {
                        setTextColor(ContextCompat.getColor(context, R.color.lime))
                    } else {
                        // Restores the colors captured at construction, so a recycled row that was
                        // tinted lime for a default period does not keep that tint.
                        setTextColor(defaultTextColors)
                    }
                    // If the constructor got a null DismissHandler, the tap does nothing;
                    // otherwise the tapped Period is passed to dismiss.
                    setOnClickListener { (productCardActionProcessor as DismissHandler?)?.dismiss(item) }
                }
            }
        }
    }

}
