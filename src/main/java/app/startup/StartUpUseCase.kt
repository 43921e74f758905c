package app.startup

import app.addresses.usecases.UseCaseDependencies

/**
 * The start-up steps' repositories that the splash hands to its view model (the health check, the splash's settings, the
 * loyalty levels, the regions, the feature toggles): the tree's [UseCaseDependencies], which the tree's splash graph hands
 * in this place; `ScreenLoadFunction`'s step 2 runs them.
 */
typealias StartUpUseCase = UseCaseDependencies
