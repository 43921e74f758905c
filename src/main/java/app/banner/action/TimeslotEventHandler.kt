/*
 * Reacts to time slots screen events, with the mode number choosing the reaction: mode 0 starts
 * loading special-order days, mode 1 pushes true into the loading subject, mode 2 navigates
 * according to a Boolean, and any other mode turns a Throwable into an alert or an effect. The
 * argument is ignored in modes 0 and 1. In mode 0 the value built from the loading chain is
 * registered with the view model through addDisposable.
 */
package app.banner.action

import app.checkout.DataMappers

import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation2.RootNavigation

import analytics3.RefreshFlags

import app.banner.preorder.SpecialOrderDaysMapperFunction

import app.parcel.ProductDetailsScreenArguments

import app.screen.provider.ScreenProviderImpl

import analytics.sap.ScreenProviders

import app.navigation4.RefreshTarget

import ru.av.domain.entities.exception.InvalidTimeslotException
import ru.av.domain.entities.exception.RegionNotMatchException
import ru.av.vkusomania.R

import app.error3.Logger2

/**
 * Consumer shared by the time slots screen; [mode] selects which event is handled.
 */
class TimeslotEventHandler(val viewModel: TimeSlotsViewModel, val mode: Int) : eh.e_2<Any> {

    override fun accept(o: Any) {
        when (mode) {
            0 -> {
                val repository = viewModel.daysLoader.repository
                // Days come from the remote API, are mapped with the repository's mapper, pass
                // through a TimeslotDataCallback built on calendarState, and are then handed to
                // uh.h_2.f with a Logger2-backed callback and a TimeslotResultHandler.
                val days = repository.remoteSource.api.getSpecialOrderDays()
                val mapped = eg.f_2.P(days, SpecialOrderDaysMapperFunction(repository.mapper))
                val items = oh.g_2(mapped, DataMappers.SPECIAL_ORDER_DAYS, 1)
                val observed = eg.f_2.g(eg.f_2.P(items, TimeslotDataCallback(viewModel.calendarState, 0)))
                viewModel.addDisposable(uh.h_2.f(observed, TimeslotDataCallback(Logger2, 1), TimeslotResultHandler(viewModel, 0)))
            }

            1 -> {
                viewModel.loadingSubject.c(true)
            }

            2 -> {
                val isEnabled = o as Boolean
                // The RefreshTarget flag is set before either branch, so it is raised whichever
                // way navigation goes.
                RefreshFlags.flags[RefreshTarget::class] = true
                val router = viewModel.router
                val screenProvider = viewModel.screenProvider
                // true opens the bottom sheet on the screen's own router; false calls eg.f_2.t on
                // that router and opens product details on the parent router only when both a
                // product argument and a parent router exist.
                if (isEnabled) {
                    val screen = ScreenProviders.bottomSheetScreen(screenProvider)
                    (router as AppRouter).navigateTo(screen, BottomSheet(true, 14), false)
                } else {
                    eg.f_2.t(router, false, true, 1)
                    val product = viewModel.screenArgs.product
                    if (product != null) {
                        val parentRouter = viewModel.parentRouter
                        if (parentRouter != null) {
                            val arguments = ProductDetailsScreenArguments(4, product.id, product.name)
                            val screen = (screenProvider as ScreenProviderImpl).productDetailsScreen(arguments)
                            (parentRouter as AppRouter).navigateTo(screen, RootNavigation(null, false, true, 23), false)
                        }
                    }
                }
            }

            else -> {
                // Input that isn't a Throwable throws ClassCastException here.
                val error = o as Throwable
                when (error) {
                    is InvalidTimeslotException -> {
                        val text = viewModel.context
                            .getString(R.string.timeslots_error_message)
                        viewModel.showConfirmAlert(text)
                    }

                    is RegionNotMatchException -> {
                        // A region mismatch asks, through an effect instead of an alert, to change the region.
                        viewModel.emitEffect(PromptChangeRegion.instance)
                    }

                    else -> {
                        // Any other error shows only the generic error title.
                        val title = viewModel.context.getString(R.string.default_error_title)
                        viewModel.showConfirmAlert(title)
                    }
                }
            }
        }
    }
}
