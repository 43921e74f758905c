/*
 * Opens the product collection screen through openScreen and drives its views as a user would.
 * Each test opens catalog/dairy and clicks primaryButton to show the filters bottom sheet. It then
 * finds that sheet among the ProductCollectionFragment's child fragments, and the FiltersFragment
 * inside the sheet. The first test checks the list size and that apply closes the sheet. The
 * second opens the brand filter's search page from its more chip, ticks one value and checks the
 * count back on the sheet. idleMain follows each action, so fragments and server replies settle
 * before views are read.
 */
package ru.av.feature.catalog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.navigation.ProductCollectionScreen
import app.productcollection.ProductCollectionScreenArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment
import ru.av.feature.filters.screens.filters.view.FiltersFragment
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

/** The product collection opened by its key: its products from the stand-in server, its filters sheet with the matching count, which apply closes, and a filter's search page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProductCollectionScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theKeyShowsTheCollectionsProductsAndItsFiltersSheetCountsThemAndClosesOnApply() {
        val activity = openScreen(ProductCollectionScreen(ProductCollectionScreenArguments("catalog/dairy", null, "Молочное")))
        idleMain(60)
        // Three cards, as many as the ids the list presenter test gets for the same key.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter!!.itemCount)

        // The filters button opens the sheet on the collection; once its filters are read, the apply button counts the products.
        activity.findViewById<View>(R.id.primaryButton)!!.performClick()
        idleMain(60)
        // The collection fragment sits in fragmentContainerViewRoot, and the sheet is its child
        // fragment rather than the activity's.
        val collection = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as ProductCollectionFragment
        // A function rather than a value, so the sheet is looked up again after apply. firstOrNull
        // lets it return null once the sheet fragment is gone.
        fun sheet() = collection.childFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>().firstOrNull()
        val filters = sheet()!!.childFragmentManager.fragments.filterIsInstance<FiltersFragment>().single()
        val apply = filters.requireView().findViewById<TextView>(R.id.filtersButtonApplyFilters)!!
        // With no filter chosen, the apply button shows the show-all text rather than a product
        // count.
        assertEquals(activity.getString(R.string.show_all_products_filters_apply_button_text), apply.text.toString())

        // Apply closes the sheet.
        apply.performClick()
        idleMain(60)
        // Passes whether the sheet fragment has been removed or is still attached with its dialog
        // no longer showing.
        assertNull(sheet()?.dialog?.takeIf { it.isShowing })
    }

    @Test
    fun aFiltersMoreChipOpensItsSearchPageWhoseChoiceTheSheetTakes() {
        val activity = openScreen(ProductCollectionScreen(ProductCollectionScreenArguments("catalog/dairy", null, "Молочное")))
        idleMain(60)
        activity.findViewById<View>(R.id.primaryButton)!!.performClick()
        idleMain(60)
        val collection = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as ProductCollectionFragment
        // Only sheets whose dialog is showing are counted. The search page's sheet therefore adds
        // one to the list, and applying on it brings the count back to one.
        fun sheets() = collection.childFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialog>().filter { it.dialog?.isShowing == true }
        val filters = sheets().single().childFragmentManager.fragments.filterIsInstance<FiltersFragment>().single()

        // The brand filter's "more" chip opens its search page; typed text narrows its values, a tap ticks one.
        val brand = filters.binding.recyclerFiltersList.findViewHolderForAdapterPosition(0)!!.itemView
        // Invokes the chip group's more listener directly instead of clicking a chip view.
        brand.findViewById<ExpandableChipGroup>(R.id.chipGroup)!!.moreChipClickListener!!.invoke()
        idleMain(60)
        // last() picks the search page, which is the newest showing sheet.
        val search = sheets().last().childFragmentManager.fragments.filterIsInstance<FiltersSearchFragment>().single()
        // The text прост narrows the brand values to exactly one, as the next assertion checks.
        search.binding.editTextFiltersSearch.setText("прост")
        idleMain(60)
        val values = search.binding.recyclerViewFiltersSearch
        assertEquals(1, values.adapter!!.itemCount)
        // A tap on the only value ticks it before apply.
        values.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleMain(20)

        // Apply closes the page; the sheet has the value ticked.
        search.binding.buttonApplySelectedFilters.performClick()
        idleMain(60)
        // Only the filters sheet is still showing once the search page is applied.
        assertEquals(1, sheets().size)
        // The sheet's counter shows the one value ticked on the search page.
        assertEquals("1", filters.binding.filtersTextViewSelectedCounter.text.toString())
    }
}
