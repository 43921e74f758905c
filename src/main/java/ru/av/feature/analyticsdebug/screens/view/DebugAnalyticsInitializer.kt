package ru.av.feature.analyticsdebug.screens.view

import app.di.MainComponentImpl
import debuganalyticsdeps.DebugAnalyticsDependenciesImpl
import ru.av.vkusomania.App
import velrozo.DebugAnalyticsViewModelProvider

/** The analytics debug screen's graph, read from the app's. */
fun initialize(context: DebugAnalyticsFragment): DebugAnalyticsViewModelProvider =
    DebugAnalyticsViewModelProvider(
        DebugAnalyticsDependenciesImpl((context.requireActivity().application as App).mainComponent.component() as MainComponentImpl),
        context,
    )
