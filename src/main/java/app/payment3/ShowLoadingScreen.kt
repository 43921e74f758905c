package app.payment3

// Показ экрана загрузки
data class ShowLoadingScreen(
    val paymentLoading: BnplPaymentSource
) : ScreenAction()
