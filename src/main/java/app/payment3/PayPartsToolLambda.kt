package app.payment3

import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

// Лямбда для PayParts выбора
class PayPartsToolLambda(
    val context: PaymentToolContext, // Контекст выбора инструмента
    val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool, // Доступный инструмент
    val useParts: Boolean // Флаг, передаваемый в действие
) : Function0<Unit> { // Обработчик выбора инструмента

    override fun invoke() { // Обрабатываем выбор

        // Router must be a PaymentStateHolder, or the cast at the end throws.
        val router = context.router // Получатель действия

        // Throws ClassCastException unless the view model is a PartsOrderViewModel.
        val payPartsStatus =
            (context.viewModel as PartsOrderViewModel).payPartsStatus // Статус оплаты частями

        // Only ONLY_PARTS_PAY and PARTS_START_PAY give the parts action; every other status gives
        // the regular one.
        val parameter = if (
            payPartsStatus == PayPartsStatus.ONLY_PARTS_PAY ||
            payPartsStatus == PayPartsStatus.PARTS_START_PAY
        ) {
            PayPartsToolAction( // Действие для оплаты частями
                tool = tool, // Инструмент
                useParts = useParts // Parts
            )
        } else { // Остальные статусы
            RegularToolAction( // Обычное действие
                tool = tool, // Инструмент
                useParts = useParts // Parts
            )
        }

        (router as PaymentStateHolder).setOutcome(parameter) // Передаём действие

    }

}
