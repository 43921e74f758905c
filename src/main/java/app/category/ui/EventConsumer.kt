/*
 * Reacts to events for a CategoryViewModel, with the constructor's type choosing how each value is
 * cast and handled. Types 0 and 1 wrap a DefaultPayload or a ContentItemWrapper in a MultiLambda
 * and pass it to removeListener. Type 2 registers an EmptyReviewsUiModel effect, and type 3
 * answers ProcessingStarted by subscribing a fresh type-2 consumer to the splash config. Type 4
 * and every other value hand a Pair to handlePair. Each branch casts the value unchecked, so a
 * value of the wrong class throws ClassCastException.
 */
package app.category.ui

import analytics.AnalyticsManager
import app.cart6.MultiLambda
import app.catalog.events.ContentPayload
import app.catalog.events.DefaultPayload
import app.error3.Logger
import app.processing3.ProcessingEvent
import app.processing3.ProcessingStarted
import app.theme.mapping.SplashRepository
import bonus.account.ContentItemWrapper
import category.promo.Category
import events.CategoryChooseEvent
import java.util.Objects

class EventConsumer(val handler: CategoryViewModel, val type: Int)  :
    eh.e_2<Any> {

    /**
     * Type 4 emits pair.first to categoryClicks; other types treat it as a Category and track a
     * CategoryChooseEvent, e.g. level 2 gives the name Category_2.
     */
    fun handlePair(pair: Pair<*, *>) {
        when (type) {
            4 -> handler.categoryClicks.emit(pair.first)
            else -> {
                val category = pair.first as Category
                AnalyticsManager.trackEvent(
                    CategoryChooseEvent("Category_${category.categorylevel}", category.name, category.categoryId)
                )
            }
        }
    }

    override fun accept(t: Any) {
        when (type) {
            0 -> {
                val payload = t as ContentPayload
                // Payloads that are not a DefaultPayload pass the cast above but are then ignored.
                val event = payload as? DefaultPayload
                if (event != null) {
                    handler.removeListener(
                        MultiLambda<CategoryViewModel>(5, handler, event)
                    )
                }
            }
            1 -> {
                val item = t as ContentItemWrapper
                handler.removeListener(
                    MultiLambda<CategoryViewModel>(8, handler, item)
                )
            }
            2 -> {
                val data = t as Boolean
                handler.effects.register(EmptyReviewsUiModel(data))
            }
            3 -> {
                // Only ProcessingStarted starts work here; any other ProcessingEvent does nothing.
                when (t as ProcessingEvent) {
                    is ProcessingStarted -> {
                        // Loads the splash config, falls back to false and passes the result to type 2
                        val source = eg.f_2.g((handler.settingsRepository as SplashRepository).observeSplashConfig())
                        val mapped = lh.e_2(1, source, gh.e_2.m)
                        val fallback: Boolean = false
                        Objects.requireNonNull(fallback, "item is null")
                        val single = lh.p_2(mapped, gh.h_2(fallback), 2)
                        val observer = lh.b_2(EventConsumer(handler, 2), { error: Throwable -> Logger.error(error) })
                        single.a(observer)
                        handler.addAction(observer)
                    }
                }
            }
            4 -> handlePair(t as Pair<*, *>)
            else -> handlePair(t as Pair<*, *>)
        }
    }
}
