package ru.av.core.di.component

/** The application, handing out the graph that the features' components read. */
interface AppFeatureComponentProvider {
    fun featureComponent(): Any
}
