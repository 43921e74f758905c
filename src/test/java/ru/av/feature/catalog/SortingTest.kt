/*
 * Builds the sorting view model over a repository that already holds two sorts and over a bus
 * backed by a BehaviorProcessor. It reads the model's rows once the main looper has run, then
 * hands the second row back as a selection and checks what the processor holds.
 */
package ru.av.feature.catalog

import androidx.lifecycle.SavedStateHandle
import app.bridge.ProcessorBridge
import app.catalog.sort.SortTypeSelected
import app.catalog.sort.SortUiModelMapper
import app.effects2.ErrorHandler
import app.interactors.ObserveSortsUseCaseImpl
import app.navigation2.AppRouter
import app.processor.bridge.SortingEventAcceptorImpl
import app.product.ProductSort
import app.repositories.SortsRepositoryImpl
import io.reactivex.rxjava3.processors.BehaviorProcessor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.idleMain
import sorting.SortingFragmentArguments
import sorting.presentation.OnSortTypeSelected
import sorting.presentation.SortingViewModel

/** The sorting screen's view model: the list's sorts as rows, a chosen one handed to the list's sort bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SortingTest {
    @get:Rule
    val appReset = AppReset()

    @Test
    fun theListsSortsShowAndTheChosenOneGoesToItsSortBus() {
        val sorts = SortsRepositoryImpl()
        // blockingAwait holds the test until both sorts are saved, so the view model sees them
        // from its first observation; the true flag on the first sort should come back as that
        // row's isSelected.
        sorts.saveFetchedSorts(listOf(ProductSort("acbestseller", "По популярности", true), ProductSort("price", "По цене", false))).blockingAwait()
        val sortBus = ProcessorBridge(BehaviorProcessor.create())
        val viewModel = SortingViewModel(
            SavedStateHandle(), SortUiModelMapper(), ObserveSortsUseCaseImpl(sorts), SortingEventAcceptorImpl(sortBus),
            AppRouter(), SortingFragmentArguments("", null), ErrorHandler(),
        )
        // An empty forever observer makes lifecycle active so that it produces a value, and
        // idleMain then runs the work queued on the main looper.
        viewModel.lifecycle.observeForever { }
        idleMain(10)
        val rows = viewModel.lifecycle.value!!.items
        assertEquals(listOf("По популярности" to true, "По цене" to false), rows.map { it.name to it.isSelected })

        // rows[1] is the price row, so the sort bus should receive its code and name.
        viewModel.handle(OnSortTypeSelected(rows[1]))
        // A BehaviorProcessor keeps its latest item, so value reads what the selection sent and
        // not an earlier one.
        assertEquals(SortTypeSelected("price", "По цене"), sortBus.processor.value)
    }
}
