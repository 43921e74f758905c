/*
 * Binds each product details row holder alone to a FrameLayout in a themed activity, taps its
 * views with performClick and checks the Action2 the holder sends to its EventHandler. In the
 * first test one handler is shared by four holders, so the list's order is the order of the taps,
 * and binding itself must send nothing. The other tests check that rebinding creates no extra
 * option buttons, how the characteristics row expands its composition and shows a missing
 * nutrition value, and the linked products block's title and show-all link.
 */
package app.productdetails.items

import android.app.Application
import android.widget.FrameLayout
import app.enums.AdditionalOptionUiModel
import app.enums.AdditionalOptionsItemModel
import app.enums.LinkedProductsItemModel
import collection.ShowAllClickEvent
import ru.av.widgets.promo.CarouselBlockView
import app.enums.ExpandableTextUIModel
import app.enums.NutritionValuesUiModel
import app.enums.ProductCharacteristicsItemUiModel
import app.enums.NavigationButtonToDuplicateProduct
import app.enums.ProductReviewsCategoriesUiModel
import app.enums.TabsItemUiModel
import app.events2.Action2
import app.events2.EventHandler
import app.productdetail.AdditionalOptionHasSelected
import app.productdetail.NavigateToDuplicateProduct
import app.productdetail.OnButtonClicked
import app.productdetail.OnTabChanged
import app.productdetail.ProductDetailsAction
import app.productdetail.ProductDetailsTab
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ru.av.core.widgets.expandable.ExpandableTextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The product details' rows hand the tapped tab, option, review button and duplicate link to the screen's processor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductDetailsRowsTest {

    @Test
    fun tappedRowsReachTheProcessor() {
        val events = mutableListOf<Action2>()
        val handler = EventHandler { events += it }
        val parent = FrameLayout(themedActivity())

        val tabs = ProductTabsViewHolder(parent, handler)
        // The row is bound with DESCRIPTION selected; selecting the tab at index 1 must report
        // OnTabChanged(REVIEWS), so index 1 is the reviews tab in the holder's order.
        tabs.bind(null, TabsItemUiModel(ProductDetailsTab.DESCRIPTION))
        val bar = tabs.itemView as TabLayout
        bar.selectTab(bar.getTabAt(1))

        val options = ProductAdditionalOptionsViewHolder(parent, handler)
        // The option's first value, 7, is used as its radio button's view id, which is why
        // findViewById(7) finds it and the event carries 7.
        options.bind(null, AdditionalOptionsItemModel(listOf(AdditionalOptionUiModel(7, "Нарезать", true, false, false))))
        options.itemView.findViewById<android.widget.RadioButton>(7)!!.performClick()

        val categories = ReviewsCategoriesViewHolder(parent, handler)
        categories.bind(null, ProductReviewsCategoriesUiModel(4, true, true, emptyList()))
        categories.itemView.findViewById<android.view.View>(R.id.productReviewsAddReview)!!.performClick()

        val duplicate = DuplicateProductButtonViewHolder(parent, handler)
        // The last value, "markdown", is what the duplicate button hands back in
        // NavigateToDuplicateProduct.
        duplicate.bind(null, NavigationButtonToDuplicateProduct(true, R.string.minus_thirty_percent, R.dimen.spacings_8, "markdown"))
        duplicate.itemView.findViewById<android.view.View>(R.id.viewBackground)!!.performClick()

        // Exactly four events: one per tap, with none added by the binds.
        assertEquals(4, events.size)
        assertEquals(OnTabChanged(ProductDetailsTab.REVIEWS), events[0])
        assertEquals(AdditionalOptionHasSelected(7), events[1])
        assertEquals(OnButtonClicked(ProductDetailsAction.CREATE_REVIEW), events[2])
        assertEquals(NavigateToDuplicateProduct("markdown"), events[3])
    }

    @Test
    fun rebindingKeepsOneButtonPerOptionEvenWithoutACode() {
        val options = ProductAdditionalOptionsViewHolder(FrameLayout(themedActivity()), EventHandler { })
        val item = AdditionalOptionsItemModel(listOf(AdditionalOptionUiModel(7, "Нарезать", true, false, false),
            AdditionalOptionUiModel(null, "Упаковать", true, false, false)))
        options.bind(null, item)
        options.bind(null, item)
        // The default button and one button per option.
        assertEquals(3, options.itemView.findViewById<android.widget.RadioGroup>(R.id.radioGroup)!!.childCount)
    }

    @Test
    fun compositionLabelOpensTheWholeTextAndMissingValuesShowNa() {
        val parent = FrameLayout(themedActivity())
        // Kept in a variable because the click writes its expanded flag into this same model
        // object, which the test then reads.
        val composition = ExpandableTextUIModel("молоко, сливки, закваска", false)
        val about = ProductCharacteristicsViewHolder(parent)
        // The second nutrition value is null; it is the proteins one, so its text becomes the
        // label, a line break and the n/a marker.
        about.bind(null, ProductCharacteristicsItemUiModel(NutritionValuesUiModel("4", null, "3,2", "60", "251"), composition, ExpandableTextUIModel("", false)))

        about.itemView.findViewById<android.view.View>(R.id.expandableLabelProductComposition)!!.performClick()

        assertTrue(composition.expanded)
        // After the label's tap the composition text has no line limit: maxLines is Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE, about.itemView.findViewById<ExpandableTextView>(R.id.textViewProductComposition)!!.maxLines)
        assertEquals("белки\nн/д", about.itemView.findViewById<android.widget.TextView>(R.id.nutritionTextViewProteins)!!.text.toString())
    }

    @Test
    fun linkedProductsRowShowsItsBlockAndItsShowAllSendsTheCollectionLink() {
        val row = LinkedProductsViewHolder(FrameLayout(themedActivity()), EventHandler { })
        // "/collection/5" is the show-all link, and the bound row's own handler receives nothing
        // in this test.
        row.bind(null, LinkedProductsItemModel("1", "С этим покупают", null, null, null, "/collection/5", true, null, arrayListOf()))
        val block = row.itemView as CarouselBlockView
        val events = mutableListOf<Action2>()
        // A new processor is set on the block view after the bind, so ShowAllClickEvent is caught
        // here rather than by the holder's handler.
        block.actionProcessor = EventHandler { events += it }

        assertEquals("С этим покупают", block.findViewById<android.widget.TextView>(R.id.textViewBlockTitle)!!.text.toString())
        // The line shows only without the show-all link.
        assertEquals(android.view.View.GONE, block.findViewById<android.view.View>(R.id.viewLine)!!.visibility)
        block.findViewById<android.view.View>(R.id.textViewShowAll)!!.performClick()
        assertEquals(listOf(ShowAllClickEvent("/collection/5")), events)
    }
}
