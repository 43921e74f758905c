package app.payment3

import kotlinx.coroutines.CoroutineDispatcher

// Отложенный вызов шага обработчика
class PaymentSuspendLambda(
    val paymentRepository: SPaySessionEffectHandler,
    val paymentContext: PaymentContext,
    val paymentStep: CoroutineDispatcher
) : suspend () -> Unit {

    /**
     * Each call runs the same stored step against the same stored context.
     */
    override suspend fun invoke() { // Выполняем блок
        paymentRepository.runStep(paymentContext, paymentStep) // Проводим шаг
    }
}
