package app.payment3

/** How the payment SDK's order screen shows the payer's cards ([DefaultOptionC]: as it began). */
interface CartViewModel

typealias EmissionMode = CartViewModel
