package app.payment3

/** How the payment SDK opens a screen of its flow. */
class PaymentFlowConfiguration {
    enum class DefaultOptionA { DEFAULT }
}
