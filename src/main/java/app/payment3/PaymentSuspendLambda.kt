package app.payment3

import ci.a0_2

// Отложенный вызов шага обработчика
class PaymentSuspendLambda(
    val paymentRepository: SPaySessionEffectHandler,
    val paymentContext: PaymentContext,
    val paymentStep: a0_2
) : suspend () -> Unit {

    /**
     * Each call runs the same stored step against the same stored context.
     */
    override suspend fun invoke() { // Выполняем блок
        paymentRepository.runStep(paymentContext, paymentStep) // Проводим шаг
    }
}
