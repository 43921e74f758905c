/*
 * Reads the scenario from the presenter's provider and dispatches to the purchase or order-id
 * handler that matches its type.
 */
package app.payment3

import spay.sdk.domain.model.Scenarios

internal class ScenarioCheckLambda(private val presenter: CardsRepository) {

    suspend operator fun invoke() {
        val scenario = presenter.scenarioProvider.scenario
        when (scenario) {
            is Scenarios.PurchaseScenario -> presenter.handlePurchaseScenario()
            is Scenarios.OrderIdScenario -> presenter.handleOrderIdScenario()
        }
    }
}
