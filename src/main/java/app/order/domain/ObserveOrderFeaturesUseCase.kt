package app.order.domain

/** The cart's order options as they change (the options screen's use case). */
typealias ObserveOrderFeaturesUseCase = app.orderfeature.OrderFeatureMapper
