/*
 * process casts its input to GetPayOnlineUseCaseRequestParams. It then passes a PayOnlineLambda,
 * built from this use case, the params and the context, to ImageLoader2.runWithContext, using the
 * context combined with d_2.b(). Value identity comes from the six injected collaborators: equals,
 * hashCode and toString all cover those same six fields.
 */
package app.payment3

import analytics.ImageLoader2
import app.context.PaymentContext
import app.util3.AppUtils
import com.bumptech.glide.d_2

class GetPayOnlineUseCase(
    private val dataContract: SPayDataContract,
    private val reducer: SPaySdkReducer,
    private val repository: SPayRepository2,
    private val storage: SPayStorage,
    private val fraudMonResultHandler: FraudMonResultHandler,
    private val featuresHandler: ResponseHolder,
) : AppUtils() {
    override suspend fun process(input: Any?, request: PaymentContext) {
        // A null input, or input of any other type, makes this cast throw.
        val requestParams = input as GetPayOnlineUseCaseRequestParams
        ImageLoader2.runWithContext(request + d_2.b(), PayOnlineLambda(this, requestParams, request, null))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetPayOnlineUseCase) return false

        if (repository != other.repository) return false
        if (dataContract != other.dataContract) return false
        if (storage != other.storage) return false
        if (reducer != other.reducer) return false
        if (featuresHandler != other.featuresHandler) return false
        if (fraudMonResultHandler != other.fraudMonResultHandler) return false

        return true
    }

    /**
     * Folds the six fields in the order equals checks them, using the multiplier 31, so equal
     * instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = repository.hashCode()
        result = 31 * result + dataContract.hashCode()
        result = 31 * result + storage.hashCode()
        result = 31 * result + reducer.hashCode()
        result = 31 * result + featuresHandler.hashCode()
        result = 31 * result + fraudMonResultHandler.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetPayOnlineUseCase(sPayRepository=$repository, sPayDataContract=$dataContract, sPayStorage=$storage, sPaySdkReducer=$reducer, featuresHandler=$featuresHandler, fraudMonResultHandler=$fraudMonResultHandler)"
    }
}
