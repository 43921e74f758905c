/*
 * Collects the dependency set and the arguments through chained setters, then build hands both to
 * a Component. Component's inject creates the roulette host graph on first use and fills the
 * fragment's navigation, view model roles, error delegate and scroll processor. Both dependencies
 * and defaultArguments must be called before build, or reading a lateinit field throws.
 */
package ru.av.roulette.screens.host.view

import app.effects2.ErrorHandler
import app.model2.RouletteHostScreenArguments
import errorhandling.ErrorHandlerDelegateFactory
import roulette.host.RouletteHostComponent
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import temporal.query.DateTimeQuery

/**
 * Builds the roulette host's graph for one fragment from the roulette screens' dependency set and the
 * screen's arguments; [Component.inject] fills the fragment's fields (the view model, built once per fragment).
 */
internal class RouletteHostComponentBuilder {
    private lateinit var dependencies: RouletteDependencies
    private lateinit var arguments: RouletteHostScreenArguments

    fun dependencies(dependencies: RouletteDependencies) = apply { this.dependencies = dependencies }

    fun defaultArguments(arguments: RouletteHostScreenArguments) = apply { this.arguments = arguments }

    fun build() = Component(dependencies, arguments)

    class Component(private val dependencies: RouletteDependencies, private val arguments: RouletteHostScreenArguments) {
        // Cached after the first inject, so a later call reuses the graph built with the first
        // fragment passed in.
        private var graph: RouletteHostComponent? = null

        fun inject(fragment: RouletteHostFragment) {
            val graph = graph ?: RouletteHostComponent(DateTimeQuery(18), dependencies, fragment, arguments).also { this.graph = it }
            // createViewModel is called on every inject, and the same result fills the state,
            // action and effect fields.
            val viewModel = graph.createViewModel()
            fragment.navController = graph.navControllerProvider.get()
            fragment.stateProvider = viewModel
            fragment.actionProcessor = viewModel
            fragment.effectsPublisher = viewModel
            // The graph's error handler is cast here, and the dependency set below; either cast
            // throws ClassCastException if the object has another class.
            fragment.errorHandlerUiDelegate = ErrorHandlerDelegateFactory.create(
                null, fragment.childFragmentManager, graph.errorHandlerViewModelProvider.get() as ErrorHandler,
            )
            fragment.scrolledEventProcessor = (dependencies as RouletteDependenciesImpl).builderProvider.get()
        }
    }
}
