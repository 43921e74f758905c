/*
 * Fetches the SDK's remote configuration and turns the HTTP outcome into a ContentResponse,
 * recording metrics at each stage. fetchConfig sends a request metric and calls the API. It then
 * either unwraps a valid response into Success or maps the parsed error body into Failure.
 * Exceptions from the call or the unwrapping are logged and mapped by the network error handler
 * instead.
 */
package app.payment3

import analytics.sap.AppUtils
import logging.Logger2
import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.SPaySdkConfig

internal class RemoteConfigRepository(
    private val sPayApi: SPayApi,
    networkErrorHandler: NetworkErrorHandler,
    apiResponseErrorHandler: ApiResponseErrorHandler,
    private val metricUtil: MetricUtil,
) : BnplUiMarker {
    private val networkErrorHandler: ErrorMapper = networkErrorHandler
    private val apiResponseErrorHandler: ErrorMapper = apiResponseErrorHandler

    suspend fun fetchConfig(): ContentResponse<SPaySdkConfig> {
        return try {
            // Sent before the call, so a request is recorded even when the call then throws.
            AppUtils.sendMetricEvent(
                metricUtil,
                metricEvent = MetricEvent.RQ_REMOTE_CONFIG,
                logEvent = LogEvent.RQ
            )

            val response = sPayApi.getRemoteConfig()

            return if (AppUtils.hasValidResult(response)) {
                AppUtils.sendMetricEvent(
                    metricUtil,
                    metricEvent = MetricEvent.RQ_GOOD_REMOTE_CONFIG,
                    logEvent = LogEvent.RQ_GOOD
                )

                // handleResponse is given the response-level good and fail events. Its result is
                // cast to SPaySdkConfig, and a failing cast lands in the catch below.
                ContentResponse.Success(
                    AppUtils.handleResponse(
                        response = response,
                        metricUtil = metricUtil,
                        successEvent = MetricEvent.RS_GOOD_REMOTE_CONFIG,
                        failEvent = MetricEvent.RS_FAIL_REMOTE_CONFIG,
                        screenType = ScreenType.MERCHANT_VIEW,
                    ) as SPaySdkConfig
                )
            } else {
                val errorDto: SPayErrorDto? = AppUtils.parseErrorBody(response.errorBody())

                AppUtils.sendMetricEvent(
                    metricUtil,
                    metricEvent = MetricEvent.RQ_FAIL_REMOTE_CONFIG,
                    logEvent = LogEvent.RQ_FAIL,
                    responseCode = response.raw().code,
                    errorCode = errorDto?.errorCode
                )

                // When no error DTO is obtained, the failure carries ErrorEntity.Unknown instead
                // of a mapped error.
                val errorEntity = errorDto?.let {
                    apiResponseErrorHandler.mapError(it)
                } ?: ErrorEntity.Unknown
                ContentResponse.Failure(errorEntity)
            }
        } catch (ex: Exception) {
            Logger2.error(ex)
            ContentResponse.Failure(networkErrorHandler.mapError(ex))
        }
    }
}
