/*
 * Collects the view model's state flow into a StateCollector whenever it is invoked within a
 * launch scope.
 */
package app.loyalty.settings

import async.LaunchScope

class StateCollectorLambda(
    private val it: SettingsViewModel
) : suspend (LaunchScope) -> Unit {
  override suspend fun invoke(scope: LaunchScope) {
    it.state.collect(StateCollector(it, 0))
  }
}
