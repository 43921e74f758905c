package app.di.providers

import javax.inject.Provider as Provider2

/**
 * Only holds the provider; nothing is invoked when this holder is constructed.
 */
class RecalculateCartUseCaseHolder constructor(val recalculateCartUseCaseProvider: Provider2<*>)
