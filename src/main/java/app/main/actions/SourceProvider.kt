/*
 * Maps an input to a value or a reactive source chosen by the mode fixed at construction. The
 * mapping runs inside the view model's scope, so bare names such as dispatch and feedSources refer
 * to it. Modes 5 and 6 and any unlisted mode delegate to buildSource, which switches on the same
 * mode. In buildSource, mode 5 creates a second provider in mode 4 for its zipped source. Mode 7
 * both stores the tutorial state on the view model and returns the items to show.
 */
package app.main.actions

import app.style.CartClearData
import delivery4.DeliveryType
import app.diff.DiffItem
import app.feed.domain.FeedTutorialState
import app.feed.errors.ErrorMappers
import app.feed.mappers.FeedMappers
import app.feed.predicates.FeedPredicates
import app.rx.operators.OperatorTransformer
import app.rx.operators.ValueBox
import app.search.ui.SearchLocationsBinders
import app.tutorial.TutorialStep
import app.view.util.ViewUtils

class SourceProvider(
    private val viewModel: MainFeedViewModel,
    private val mode: Int
): eh.i_2<Any, Any> {

    override fun apply(p1: Any): Any {
        return viewModel.run { when (mode) {
            0 -> deliveryMethodsViewStateMapper.map(p1 as DeliveryType)
            1 -> {
                // Mode 1 dispatches the feed mode record updater only for its side effect and
                // returns Unit.
                dispatch(SearchLocationsBinders.FEED_MODE_RECORD_UPDATER)
                Unit
            }
            2 -> {
                val sources = feedSources
                val refreshCompletable = sources.refreshSource.refresh().m()
                // Completable converted to a flowable, using the fused form when available
                val refreshFlow: bh.e_2<*> = if ((refreshCompletable as Any) is hh.a_2<*>) {
                    (refreshCompletable as hh.a_2<*>).c()
                } else {
                    jh.r_2(refreshCompletable, 0)
                }
                // Widgets follow from the loaded config: loadWidgets receives each config, and the
                // result is flattened by FeedMappers.flattenWidgets with each widget passed to
                // widgetsLoader.load. It is then combined with FeedPredicates.widgetsChanged and
                // ErrorMappers.feedError.
                val widgetsLoader = sources.widgetsLoader
                val configRepository = widgetsLoader.configRepository
                val configSingle = configRepository.configSource.load()
                val widgetsSingle = oh.g_2(configSingle, { config -> configRepository.loadWidgets(config) }, 0)
                val widgetsFlow = widgetsSingle.p()
                val bufferSize = bh.e_2.a
                val loadedFlow = widgetsFlow.y(FeedMappers.flattenWidgets, false, bufferSize, bufferSize)
                    .y({ widget -> widgetsLoader.load(widget) }, false, bufferSize, bufferSize)
                val filteredFlow = kh.w0_2(loadedFlow, FeedPredicates.widgetsChanged, 0)
                val composedFlow = filteredFlow.i(OperatorTransformer(3, ErrorMappers.feedError))
                // The refresh and widget streams are joined, and each widget list goes to
                // onWidgetsLoaded. It then passes through widgetsMapper, productsMapper and
                // promoMapper in that order before buildFeed makes the result.
                val mergedFlow = bh.e_2.H(refreshFlow, composedFlow).A { widgets -> sources.onWidgetsLoaded(widgets) }
                val mappedFlow = mergedFlow
                    .R { widgets -> sources.widgetsMapper.map(widgets) }
                    .R { widgets -> sources.productsMapper.map(widgets) }
                    .R { widgets -> sources.promoMapper.map(widgets) }
                mh.k_2(mappedFlow) { widgets -> sources.buildFeed(widgets) }
            }
            3 -> {
                (p1 as List<DiffItem>).let {
                    // Mode 3 updates themes widgets from the diff list and pairs them with the
                    // observed update version through jb.b_2.j.
                    val widgetsFlow = themesProductsSource.updateWidgetByDiff(
                        it
                    )
                    val versionFlow = updateVersionSource.observe().p()
                    jb.b_2.j(widgetsFlow, versionFlow)
                }
            }
            4 -> {
                // Mode 4 is the provider built in buildSource mode 5 for its zipped source; it
                // passes the pair to q on a step that clears versionStorage.
                val pair = p1 as Pair<*, *>
                val versionStorage = versionClearUseCase.repository.versionStorage
                val clearCompletable = jh.c_2({ versionStorage.clear() }, 2)
                clearCompletable.q(pair)
            }
            5 -> {
                buildSource(p1 as Boolean)
            }
            6 -> buildSource(p1 as Boolean)
            7 -> {
                (p1 as FeedTutorialState).let {
                    feedTutorialState = it
                    // The branch follows the enum ordinal, so reordering FeedTutorialState's
                    // constants changes the result. 0 gives an empty list, 1 shows loading first,
                    // and 2 and 3 return the feed or the authorized tutorial items.
                    when (it.ordinal) {
                        0 -> {
                            emptyList<Any>()
                        }
                        1 -> {
                            showLoading()
                            emptyList<Any>()
                        }
                        2 -> {
                            feedTutorialItems
                        }
                        3 -> {
                            authorizedTutorialItems
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> buildSource(p1 as Boolean)
        } }
    }

    /**
     * The meaning of enabled differs by mode. Mode 5 ignores it. In mode 6, true turns the
     * tutorial check on. In the fallback branch, true yields CartClearData(null) and false reads
     * the stored cart.
     */
    fun buildSource(enabled: Boolean) : bh.x_2<*> {
        return viewModel.run { when (mode) {
            5 -> {
                // The search mode record and the loaded user are each wrapped in ValueBox, with
                // ValueBox(null) passed to j, then zipped and handed to a mode 4 SourceProvider.
                val recordSource = oh.d_2(
                    updateVersionUseCase.observeRecord(SearchLocationsBinders.SEARCH_MODE_RECORD_UPDATER),
                    { ValueBox(it) },
                    1
                ).j(ValueBox(null))
                val authSource = authStateUseCase.authNetworkSource.getToken()
                val loadedSource = oh.g_2(authSource, { token -> authStateUseCase.load(token) }, 0)
                val userSource = oh.d_2(loadedSource, { ValueBox(it) }, 1).j(ValueBox(null))
                val zipped = jb.a_2.b0(recordSource, userSource)
                oh.g_2(zipped, SourceProvider(viewModel, 4), 0)
            }
            6 -> {
                val source: bh.t_2<*>
                if (!enabled) {
                    source = bh.t_2.g(FeedTutorialState.NOT_REQUIRED)
                } else {
                    val latest = tutorialStatus.authNetworkSource.getToken()
                    val tutorialStatusFeed = tutorialStatus.tutorialSource.observeStatus(
                        TutorialStep.Feed
                    )
                    val tutorialStatusAuthorized = tutorialStatus.tutorialSource.observeStatus(
                        TutorialStep.FeedAuthorized
                    )
                    // The token and the Feed and FeedAuthorized tutorial statuses are merged by
                    // ViewUtils.combineStatus into one tutorial state.
                    source = jb.a_2.c0(latest, tutorialStatusFeed, tutorialStatusAuthorized, ViewUtils.combineStatus)
                }
                source
            }
            else -> {
                val source: bh.t_2<*>
                if (!enabled) {
                    val cartInfoMapper = selectedDelivery.cartInfoMapper
                    val cartInfo = cartInfoMapper.cartStorage.dao.getCartInfo()
                    source = oh.g_2(cartInfo, { info -> cartInfoMapper.map(info) }, 1)
                } else {
                    source = bh.t_2.g(CartClearData(null))
                }
                source
            }
        } }
    }

}
