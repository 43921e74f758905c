/*
 * Holds a provider of any type, exposed as a read-only public property.
 */
package app.di.providers

import javax.inject.Provider

class RecalculateCartUseCaseHolder constructor(val recalculateCartUseCaseProvider: Provider<*>)
