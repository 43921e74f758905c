/*
 * One listener class serves three buttons, and the actionType fixed at construction picks the
 * fragment processor and action. Sort goes to the sort processor, filter goes to the collection
 * processor with the current query, and any other value goes to the general processor as a back
 * action.
 */
package app.productcollection.click

import android.view.View
import app.navigation3.FilterButtonClicked
import app.productcollection.ProductCollectionScreenArguments
import app.productlist2.BackAction
import app.sorting.SortingButtonClicked
import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment

internal class ProductCollectionClickListener(
    private val fragment: ProductCollectionFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            ACTION_SORT -> fragment.run {
                sortActionProcessor.handle(SortingButtonClicked())
            }
            ACTION_FILTER -> fragment.run {
                collectionActionProcessor.handle(
                    FilterButtonClicked((screenArguments.value as ProductCollectionScreenArguments).collectionQuery.orEmpty())
                )
            }
            else -> fragment.run {
                actionProcessor.handle(BackAction)
            }
        }
    }

    private companion object {
        private const val ACTION_SORT = 1
        /**
         * FILTER is 0 and SORT is 1. Any other actionType falls through to
         * BackAction (the toolbar's navigation icon).
         */
        private const val ACTION_FILTER = 0
    }
}
