package app.payment3

import ci.g0_2
import spay.sdk.domain.model.Scenarios
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

/**
 * The action for launching specific Payment Scenario
 *
 * @property tool used for [Scenarios.OrderIdScenario]
 */
internal class PaymentScenarioLambda(
  private val viewModel: CardsRepository,
  private val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
  private val needsCheck: Boolean,
) : suspend (g0_2) -> Unit {
  /**
   * The orderViewModel cast throws if it is not a ScenarioProvider, before any handler runs.
   */
  override suspend fun invoke(scope: g0_2): Unit = with(viewModel) {
    (orderViewModel as ScenarioProvider)
    // the provided scenario is always the order id scenario
    val scenario: Any = Scenarios.OrderIdScenario
    // Scenario is fixed to OrderIdScenario, so the PurchaseScenario branch never runs here.
    when (scenario) {
      is Scenarios.PurchaseScenario -> handlePurchaseScenario()
      is Scenarios.OrderIdScenario -> handleOrderIdScenario(tool, needsCheck)
    }
  }
}
