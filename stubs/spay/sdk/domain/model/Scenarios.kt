// Stand-in for the payment SDK's payment scenarios (the SDK is not served): the two the tree's copy branches on.
package spay.sdk.domain.model

sealed class Scenarios {
    object OrderIdScenario : Scenarios()

    object PurchaseScenario : Scenarios()
}
