/*
 * Starts its work by passing a SPayInteractorBlock, which holds this interactor, the params and
 * the context, to al.b_2.f0 along with an extended context.
 */
package app.payment3

import app.usecase.UseCase

internal class SPayInteractor(
    val sPayRepository: SPayRepository2,
    val sPaySdkReducer: SPaySdkReducer,
    val sPayDataContract: SPayDataContract,
    val featuresHandler: ResponseHolder,
) : UseCase() {

    override suspend fun process(
        events: Any,
        context: ci.a0_2,
    ) {
        // Throws when events is not a GetSessionIdWithOrderIdUseCaseRequestParams.
        val params = events as GetSessionIdWithOrderIdUseCaseRequestParams

        al.b_2.f0(context + com.bumptech.glide.d_2.b(), SPayInteractorBlock(this, params, context))
    }
}
