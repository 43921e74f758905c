/*
 * Tests CategoryListViewModel, built over a MainComponentImpl whose API url comes from a system
 * property. The property points at a StubServer or at an unused local port. awaitState idles the
 * main looper and polls until the list leaves HiddenState. The tests then check the tiles, a
 * reload after a delivery is chosen, and the error state with retry.
 */
package app.category2

import analytics.params2.ScreenName
import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.category.CategoryScreenArguments
import app.categorylist.CategoryListScreenArguments
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import categories.GetCategoriesUseCase
import delivery.ObserveSelectedDeliveryTypeUseCase
import io.reactivex.rxjava3.core.Flowable
import mapper.CategoryListUiModelMapper
import dorvira.ExpandModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.RouterProvider
import ru.av.vkusomania.R
import ru.av.vkusomania.waitRounds
import server.StubServer
import theme.GetUserThemeUseCase
import tile2.TileItemUiModel
import user.ObserveUserAdultUseCase

/** The catalogue tab's category list: its view model over the app graph's category repository and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryListViewModelTest {
    private val server = StubServer()

    /**
     * Stops the server and clears the url, so that a later test does not reach a stopped server.
     */
    @After
    fun stop() {
        server.stop()
        System.clearProperty("ru.av.api.url")
    }

    /**
     * The default graph is built when the function is called, after the test has set the url. The
     * second test passes its own graph so that it can push a delivery type into the same one.
     */
    private fun viewModel(graph: MainComponentImpl = MainComponentImpl(RuntimeEnvironment.getApplication())): CategoryListViewModel {
        val app = RuntimeEnvironment.getApplication()
        val adult = graph.adultSettingsRepositoryProvider.get()
        return CategoryListViewModel(
            SavedStateHandle(), GetCategoriesUseCase(graph.categoryRepositoryProvider.get(), adult), ObserveUserAdultUseCase(adult),
            CategoryListUiModelMapper(app.getString(R.string.catalog_title), 0), ObserveSelectedDeliveryTypeUseCase(graph.deliveryTypeRepositoryProvider.get()),
            AppRouter(), object : RouterProvider {
                // The router's screens throw NotImplementedError, so any navigation during these
                // tests fails.
                override fun categoryScreen(arguments: CategoryScreenArguments) = TODO()
                override fun searchScreen(from: ScreenName, source: String) = TODO()
            }, GetUserThemeUseCase(Flowable.empty()),
            CategoryListScreenArguments(),
        )
    }

    private fun CategoryListViewModel.awaitState(): UiEvent {
        // Polls once per round: it runs main-looper tasks, returns the first state other than
        // HiddenState, and otherwise sleeps 50 ms.
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = lifecycle.value!!.categoryListDataState
            if (state != HiddenState) return state
            Thread.sleep(50)
        }
        // If no round sees a change, the last state is returned, and the caller's cast or check
        // fails.
        return lifecycle.value!!.categoryListDataState
    }

    @Test
    fun showsTheServersTopCategoriesAsTiles() {
        // The url must be set before the view model, and so its graph, is built.
        System.setProperty("ru.av.api.url", server.start())
        val data = viewModel().awaitState() as TileListData

        // The tiles that fill the catalogue's two rows, then the expand row.
        val tiles = data.listItems.dropLast(1).map { it as TileItemUiModel }
        assertEquals(listOf("Молоко, сыр, яйца", "Хлеб и выпечка", "Овощи и фрукты"), tiles.map { it.name })
        assertEquals(ExpandModel(false), data.listItems.last())
        assertEquals("catalog/dairy", tiles.first().path)
        // The first tile fills the whole row.
        assertEquals(1f, tiles.first().flexBasisPercent)
        assertEquals("Каталог", data.navigationBarUiModel.title)
    }

    /** A delivery chosen loads the catalogue again, for that delivery, and the list leaves its loading state for the tiles. */
    @Test
    fun aDeliveryChosenLoadsTheCategoriesAgainAndShowsThem() {
        System.setProperty("ru.av.api.url", server.start())
        val graph = MainComponentImpl(RuntimeEnvironment.getApplication())
        val viewModel = viewModel(graph)
        assertTrue(viewModel.awaitState() is TileListData)
        // Counts the category requests recorded in the server's log.
        val loads = { server.log.count { it == "GET /occ/api/destination/categories" } }
        val before = loads()

        graph.deliveryTypeRepositoryProvider.get().localDataSource.deliveryTypes.onNext(delivery4.SpecialOrder("1", null, null, null, null))
        // Polls until a new category request is logged or the rounds run out.
        for (i in waitRounds()) if (loads() == before) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } else break
        assertTrue(loads() > before)
        assertTrue(viewModel.awaitState() is TileListData)
    }

    @Test
    fun anUnreachableServerShowsTheErrorWithRetry() {
        // No server is started; the url points at local port 9.
        System.setProperty("ru.av.api.url", "http://127.0.0.1:9/")
        val error = viewModel().awaitState() as ErrorState

        assertEquals(R.string.retry, error.actionTextRes)
    }
}
