/*
 * Implements the SPay SDK's network calls for card lists, auth, OTP, BNPL plans, payment orders
 * and tokens. Most suspend methods send a request metric, call SPayDataSource, send a good or fail
 * metric, and return ContentResponse.Success or ContentResponse.Failure instead of throwing.
 * Successful bodies usually pass through handleResponse, which forwards the response-level metric
 * pair to extractBody, and are then cast to the expected model. HTTP errors become ErrorEntity
 * through toErrorEntity, while thrown exceptions are logged and mapped by networkErrorHandler.
 * Several methods share state by casting the injected PaymentStateSink to PartsOrderViewModel,
 * writing results into it and reading payPartsStatus from it, so those paths require the sink to
 * be that class.
 */
package app.payment3

import extensions.extractBody
import extensions.isSuccess
import extensions.parseErrorBody
import extensions.sendMetricEvent
import logging.Logger2
import retrofit2.HttpException
import retrofit2.Response
import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PartsPaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentOrderResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.mapToPaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody
import spay.sdk.domain.model.response.otp.CreateOtpSdkResponseBody
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody

/** Репозиторий СПэй SDK: сеть, метрики, состояние CONTRACT. */
class SPayRepositoryImpl(
    private val sPayDataSource: SPayDataSource,
    private val sPayDataContract: PaymentStateSink,
    private val metricUtil: MetricUtil,
    private val networkErrorHandler: ErrorMapper<Throwable>,
    private val apiResponseErrorHandler: ErrorMapper<SPayErrorDto>,
) : CardListSource {

    /**
     * Holds the body-extraction helper that the endpoint methods call on their Retrofit Response.
     * Because it sits in the companion it captures no repository state, so MetricUtil is passed in
     * explicitly.
     */
    companion object {
        /**
         * Delegates to extractBody with the success and fail response metrics and the screen. It
         * returns Any?, so each caller casts the result with as. A null or wrongly typed result
         * throws inside the caller's try and ends as a Failure from networkErrorHandler.
         */
        @JvmStatic
        fun Response<*>.handleResponse(
            metricUtil: MetricUtil,
            successAction: StringsMetricEvent,
            failAction: StringsMetricEvent,
            view: ScreenType
        ): Any? = extractBody(metricUtil, successAction, failAction, view)
    }

    /**
     * Fetches the client IP, using the built-in endpoint when url is null, and stores the value in
     * PartsOrderViewModel.pendingToken before returning it. A non-success response reports
     * RQ_FAIL_IP and is mapped by toErrorEntity. Any exception, including a failed cast of the
     * state sink (the cast is inside the try), is logged and mapped by networkErrorHandler.
     */
    override suspend fun getIp(url: String?): ContentResponse<String> {
        // The request metric is sent before the try, so it is recorded even when the call then
        // throws.
        metricUtil.sendMetricEvent(
            metricEvent = AuthMetricEvent.RQ_IP,
            view = ScreenType.AUTH_VIEW,
            action = LogEvent.RQ
        )
        return try {
            // The elvis operator replaces only null, so an empty or blank url string is passed to
            // the data source as given.
            val finalUrl = url ?: "https://api.example/sdk-api/getIp"
            val result = sPayDataSource.getIp(finalUrl)
            // The success path sends RQ_GOOD_IP first, then exactly one response metric, chosen by
            // whether the body is blank.
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_GOOD_IP,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                // The body is read directly rather than through handleResponse, so extractBody
                // sends no RS metric here; the RS_GOOD_IP or RS_FAIL_IP choice is made locally
                // below.
                val ip = result.body()
                // Пустой IP всё равно возвращается как успех, но отмечается метрикой неудачи
                if (ip.isNullOrBlank()) {
                    metricUtil.sendMetricEvent(
                        metricEvent = AuthMetricEvent.RS_FAIL_IP,
                        view = ScreenType.AUTH_VIEW,
                        action = LogEvent.RS_FAIL
                    )
                } else {
                    metricUtil.sendMetricEvent(
                        metricEvent = AuthMetricEvent.RS_GOOD_IP,
                        view = ScreenType.AUTH_VIEW,
                        action = LogEvent.RS_GOOD,
                        statusCode = result.code()
                    )
                }
                (sPayDataContract as PartsOrderViewModel).pendingToken = ip
                // pendingToken was set just above to the same value, even when it is null or
                // blank, so the shared state and the returned value agree.
                ContentResponse.Success(ip)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                // Here the error is mapped before the fail metric is sent; both use the same
                // parsed DTO, and errorCode is null when no DTO was parsed.
                val errorEntity = toErrorEntity(result, errorDto)
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_FAIL_IP,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            // Logs the exception, then networkErrorHandler turns it into the ErrorEntity carried
            // by the Failure. Every ContentResponse method repeats this catch, and payOnline
            // additionally replaces Unknown.
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Authenticates by order id. The ContentResponse is built first and then handed, success or
     * failure, to PartsOrderViewModel.onAuthResponse before it is returned. The shared state
     * therefore sees every outcome, including mapped exceptions. That cast sits after the try, so
     * a failure in it is not converted into a Failure.
     */
    override suspend fun authWithOrderId(
        orderId: String,
        body: AuthWithOrderIdRequestBody
    ): ContentResponse<AuthResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = AuthMetricEvent.RQ_AUTH,
            view = ScreenType.AUTH_VIEW,
            action = LogEvent.RQ
        )
        // The warning is logged unconditionally on each call; this class reads no cache before
        // making the request.
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        val response: ContentResponse<AuthResponseBody> = try {
            val result = sPayDataSource.authWithOrderId(orderId, body)
            // ST_SAVE_REFRESH is sent as soon as a Response arrives, before the success check. It
            // is recorded for both HTTP success and HTTP failure, but not when the call throws.
            metricUtil.sendMetricEvent(
                metricEvent = AuthMetricEvent.ST_SAVE_REFRESH,
                view = ScreenType.AUTH_VIEW,
                action = LogEvent.ST_SAVE
            )
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_GOOD_AUTH,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                // extractBody sends RS_GOOD_AUTH or RS_FAIL_AUTH. The cast to AuthResponseBody
                // needs a non-null body of that type; otherwise it throws into the catch.
                val authBody = result.handleResponse(
                    metricUtil,
                    AuthMetricEvent.RS_GOOD_AUTH,
                    AuthMetricEvent.RS_FAIL_AUTH,
                    ScreenType.AUTH_VIEW
                ) as AuthResponseBody
                ContentResponse.Success(authBody)
            } else {
                // RQ_FAIL_AUTH is sent before mapping, carrying the HTTP code and the DTO's
                // errorCode, which is null when parseErrorBody produced no DTO.
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_FAIL_AUTH,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
        (sPayDataContract as PartsOrderViewModel).onAuthResponse(response)
        // The same response object that onAuthResponse received goes back to the caller, so the
        // caller and the shared state observe identical outcomes.
        return response
    }

    /**
     * Purchase-keyed twin of authWithOrderId: same metric events, ST_SAVE_REFRESH after any
     * response, and onAuthResponse receiving every outcome before the return.
     */
    override suspend fun authWithPurchase(
        purchaseId: String,
        body: AuthWithPurchaseRequestBody
    ): ContentResponse<AuthResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = AuthMetricEvent.RQ_AUTH,
            view = ScreenType.AUTH_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        val response: ContentResponse<AuthResponseBody> = try {
            val result = sPayDataSource.authWithPurchase(purchaseId, body)
            metricUtil.sendMetricEvent(
                metricEvent = AuthMetricEvent.ST_SAVE_REFRESH,
                view = ScreenType.AUTH_VIEW,
                action = LogEvent.ST_SAVE
            )
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_GOOD_AUTH,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                val authBody = result.handleResponse(
                    metricUtil,
                    AuthMetricEvent.RS_GOOD_AUTH,
                    AuthMetricEvent.RS_FAIL_AUTH,
                    ScreenType.AUTH_VIEW
                ) as AuthResponseBody
                ContentResponse.Success(authBody)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_FAIL_AUTH,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
        (sPayDataContract as PartsOrderViewModel).onAuthResponse(response)
        return response
    }

    /**
     * Confirms an OTP for the order using OTP_VIEW metrics. It writes nothing to shared state, so
     * only the caller receives the result.
     */
    override suspend fun confirmOtp(
        orderId: String,
        body: ConfirmOtpRequestBody
    ): ContentResponse<ConfirmOtpResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = OtpMetricEvent.RQ_CONFIRM_OTP,
            view = ScreenType.OTP_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            val result = sPayDataSource.confirmOtp(orderId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = OtpMetricEvent.RQ_GOOD_CONFIRM_OTP,
                    view = ScreenType.OTP_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                // The response-level pair RS_GOOD_CONFIRM_OTP and RS_FAIL_CONFIRM_OTP is reported
                // by extractBody. The cast then requires a ConfirmOtpResponseBody.
                val confirmBody = result.handleResponse(
                    metricUtil,
                    OtpMetricEvent.RS_GOOD_CONFIRM_OTP,
                    OtpMetricEvent.RS_FAIL_CONFIRM_OTP,
                    ScreenType.OTP_VIEW
                ) as ConfirmOtpResponseBody
                ContentResponse.Success(confirmBody)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = OtpMetricEvent.RQ_FAIL_CONFIRM_OTP,
                    view = ScreenType.OTP_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Requests a new OTP for the order. The flow matches confirmOtp, except that the request body
     * is logged at debug level inside the try before sending.
     */
    override suspend fun createOtp(
        orderId: String,
        body: CreateOtpSdkRequestBody
    ): ContentResponse<CreateOtpSdkResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = OtpMetricEvent.RQ_CREATE_OTP,
            view = ScreenType.OTP_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            Logger2.logger.debug("CreateOtpRequest: $body")
            val result = sPayDataSource.createOtp(orderId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = OtpMetricEvent.RQ_GOOD_CREATE_OTP,
                    view = ScreenType.OTP_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                val otpBody = result.handleResponse(
                    metricUtil,
                    OtpMetricEvent.RS_GOOD_CREATE_OTP,
                    OtpMetricEvent.RS_FAIL_CREATE_OTP,
                    ScreenType.OTP_VIEW
                ) as CreateOtpSdkResponseBody
                ContentResponse.Success(otpBody)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = OtpMetricEvent.RQ_FAIL_CREATE_OTP,
                    view = ScreenType.OTP_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Loads cards for an order, with priorityCardOnly choosing the metric family and screen. True
     * gives AuthMetricEvent on AUTH_VIEW; false or null gives PaymentMetricEvent on PAY_VIEW. For
     * example, priorityCardOnly = null reports PaymentMetricEvent.RQ_LIST_CARDS on PAY_VIEW. On
     * success the list is cached through cacheListOfCards; failures are not cached.
     */
    override suspend fun listOfCardsWithOrderId(
        orderId: String,
        body: ListOfCardsWithOrderIdRequestBody
    ): ContentResponse<ListOfCardsResponseBody> {
        // Запрос только приоритетной карты идёт с экрана авторизации, иначе — с экрана оплаты
        metricUtil.sendMetricEvent(
            metricEvent = if (body.priorityCardOnly == true) AuthMetricEvent.RQ_LIST_CARDS else PaymentMetricEvent.RQ_LIST_CARDS,
            view = if (body.priorityCardOnly == true) ScreenType.AUTH_VIEW else ScreenType.PAY_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            val result = sPayDataSource.listOfCardsWithOrderId(orderId, body)
            // The == true comparisons treat a null flag exactly like false, so all metrics for one
            // call come from the same family.
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = if (body.priorityCardOnly == true) AuthMetricEvent.RQ_GOOD_LIST_CARDS else PaymentMetricEvent.RQ_GOOD_LIST_CARDS,
                    view = if (body.priorityCardOnly == true) ScreenType.AUTH_VIEW else ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                // The view argument is written with != true, but it selects the same screen as the
                // other branches: AUTH_VIEW only when priorityCardOnly is true.
                val cards = result.handleResponse(
                    metricUtil,
                    if (body.priorityCardOnly == true) AuthMetricEvent.RS_GOOD_LIST_CARDS else PaymentMetricEvent.RS_GOOD_LIST_CARDS,
                    if (body.priorityCardOnly == true) AuthMetricEvent.RS_FAIL_LIST_CARDS else PaymentMetricEvent.RS_FAIL_LIST_CARDS,
                    if (body.priorityCardOnly != true) ScreenType.PAY_VIEW else ScreenType.AUTH_VIEW
                ) as ListOfCardsResponseBody
                (sPayDataContract as PartsOrderViewModel).cacheListOfCards(ContentResponse.Success(cards))
                // The cached value is a separate Success wrapper around the same cards object that
                // is returned here.
                ContentResponse.Success(cards)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = if (body.priorityCardOnly == true) AuthMetricEvent.RQ_FAIL_LIST_CARDS else PaymentMetricEvent.RQ_FAIL_LIST_CARDS,
                    view = if (body.priorityCardOnly == true) ScreenType.AUTH_VIEW else ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Loads cards by purchase id. Every metric here uses the AuthMetricEvent family whatever
     * priorityCardOnly is; only the view follows the flag. No RS events are sent, because the body
     * is converted directly instead of through handleResponse.
     */
    override suspend fun listOfCardsWithPurchase(
        purchaseId: String,
        body: ListOfCardsWithPurchaseRequestBody
    ): ContentResponse<ListOfCardsResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = AuthMetricEvent.RQ_LIST_CARDS,
            view = if (body.priorityCardOnly == true) ScreenType.AUTH_VIEW else ScreenType.PAY_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            val result = sPayDataSource.listOfCardsWithPurchase(purchaseId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_GOOD_LIST_CARDS,
                    view = if (body.priorityCardOnly == true) ScreenType.AUTH_VIEW else ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                // body()!! throws NullPointerException on a null body, and that exception lands in
                // the catch as a networkErrorHandler Failure. Otherwise toModel converts the body
                // into the cached and returned list.
                val cards = result.body()!!.toModel()
                (sPayDataContract as PartsOrderViewModel).cacheListOfCards(ContentResponse.Success(cards))
                ContentResponse.Success(cards)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_FAIL_LIST_CARDS,
                    view = if (body.priorityCardOnly == true) ScreenType.AUTH_VIEW else ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Submits the online payment and returns Success(Unit) with no body. Every metric's screen is
     * read from payPartsStatus when it is sent: PARTS_START_PAY reports PAY_VIEW, any other status
     * BNPL_PARTS_VIEW. The error mapping depends on that status as well.
     */
    override suspend fun payOnline(
        orderId: String,
        body: PayOnlineRequestBody
    ): ContentResponse<Unit> {
        metricUtil.sendMetricEvent(
            metricEvent = PayOnlineMetricEvent.RQ_PAY_ONLINE,
            view = if ((sPayDataContract as PartsOrderViewModel).payPartsStatus == PayPartsStatus.PARTS_START_PAY) ScreenType.PAY_VIEW else ScreenType.BNPL_PARTS_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            val result = sPayDataSource.payOnline(orderId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = PayOnlineMetricEvent.RQ_GOOD_PAY_ONLINE,
                    view = if ((sPayDataContract as PartsOrderViewModel).payPartsStatus == PayPartsStatus.PARTS_START_PAY) ScreenType.PAY_VIEW else ScreenType.BNPL_PARTS_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                // The response content is not read on success; only the isSuccess result decides
                // the outcome.
                ContentResponse.Success(Unit)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = PayOnlineMetricEvent.RQ_FAIL_PAY_ONLINE,
                    view = if ((sPayDataContract as PartsOrderViewModel).payPartsStatus == PayPartsStatus.PARTS_START_PAY) ScreenType.PAY_VIEW else ScreenType.BNPL_PARTS_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                // При оплате только частями неизвестная ошибка заменяется ошибкой оплаты частями
                val errorEntity: ErrorEntity =
                    if ((sPayDataContract as PartsOrderViewModel).payPartsStatus == PayPartsStatus.ONLY_PARTS_PAY) {
                        // Without a DTO this goes straight to PayBnplPartsFail and never calls
                        // toErrorEntity, so networkErrorHandler is not consulted. With a DTO the
                        // entity comes from toErrorEntity.
                        val bnplError = errorDto?.let { toErrorEntity(result, it) } ?: ErrorEntity.PayBnplPartsFail
                        // Example: a DTO that maps to Unknown ends as PayBnplPartsFail, while any
                        // other mapped entity is kept as is.
                        if (bnplError is ErrorEntity.Unknown) ErrorEntity.PayBnplPartsFail else bnplError
                    } else {
                        // For statuses other than ONLY_PARTS_PAY the usual toErrorEntity mapping
                        // applies, and Unknown is left unchanged.
                        toErrorEntity(result, errorDto)
                    }
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            val errorEntity = networkErrorHandler.mapError(e)
            // In the catch, Unknown becomes PayBnplPartsFail whatever payPartsStatus is. The
            // HTTP-error branch above does this only for ONLY_PARTS_PAY.
            ContentResponse.Failure(
                if (errorEntity is ErrorEntity.Unknown) ErrorEntity.PayBnplPartsFail else errorEntity
            )
        }
    }

    /**
     * Loads a BNPL plan for the order. On success only, it caches the plan in PartsOrderViewModel
     * via cacheBnplPlan before returning it. Metrics use the AuthMetricEvent BNPL events on
     * AUTH_VIEW.
     */
    override suspend fun paymentBnplPlan(
        orderId: String,
        body: PaymentBnplPlanRequestBody
    ): ContentResponse<PaymentPlanBnplResponseBody> {
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        val response: ContentResponse<PaymentPlanBnplResponseBody> = try {
            // Here the request metric is inside the try, after the warning log, so any exception
            // thrown while sending it also ends as a Failure.
            metricUtil.sendMetricEvent(
                metricEvent = AuthMetricEvent.RQ_BNPL,
                view = ScreenType.AUTH_VIEW,
                action = LogEvent.RQ
            )
            val result = sPayDataSource.paymentBnplPlan(orderId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_GOOD_BNPL,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                val plan = result.handleResponse(
                    metricUtil,
                    AuthMetricEvent.RS_GOOD_BNPL,
                    AuthMetricEvent.RS_FAIL_BNPL,
                    ScreenType.AUTH_VIEW
                ) as PaymentPlanBnplResponseBody
                (sPayDataContract as PartsOrderViewModel).cacheBnplPlan(ContentResponse.Success(plan))
                // The cache receives its own Success wrapper around the same plan object that is
                // returned.
                ContentResponse.Success(plan)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_FAIL_BNPL,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
        return response
    }

    /**
     * Creates the payment order with PAY_VIEW metrics and returns the parsed
     * PaymentOrderResponseBody; no shared state is touched.
     */
    override suspend fun paymentOrder(
        orderId: String,
        body: PaymentOrderRequestBody
    ): ContentResponse<PaymentOrderResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = PaymentMetricEvent.RQ_PAYMENT_ORDER,
            view = ScreenType.PAY_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            val result = sPayDataSource.paymentOrder(orderId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = PaymentMetricEvent.RQ_GOOD_PAYMENT_ORDER,
                    view = ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                val order = result.handleResponse(
                    metricUtil,
                    PaymentMetricEvent.RS_GOOD_PAYMENT_ORDER,
                    PaymentMetricEvent.RS_FAIL_PAYMENT_ORDER,
                    ScreenType.PAY_VIEW
                ) as PaymentOrderResponseBody
                ContentResponse.Success(order)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = PaymentMetricEvent.RQ_FAIL_PAYMENT_ORDER,
                    view = ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Requests a payment token by order id with PAY_VIEW metrics. The result goes only to the
     * caller, and nothing is cached.
     */
    override suspend fun paymentTokenWithOrderId(
        orderId: String,
        body: PaymentTokenWithOrderIdRequestBody
    ): ContentResponse<PaymentTokenResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = PaymentMetricEvent.RQ_PAYMENT_TOKEN,
            view = ScreenType.PAY_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            val result = sPayDataSource.paymentTokenWithOrderId(orderId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = PaymentMetricEvent.RQ_GOOD_PAYMENT_TOKEN,
                    view = ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                val token = result.handleResponse(
                    metricUtil,
                    PaymentMetricEvent.RS_GOOD_PAYMENT_TOKEN,
                    PaymentMetricEvent.RS_FAIL_PAYMENT_TOKEN,
                    ScreenType.PAY_VIEW
                ) as PaymentTokenResponseBody
                ContentResponse.Success(token)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = PaymentMetricEvent.RQ_FAIL_PAYMENT_TOKEN,
                    view = ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Purchase-keyed twin of paymentTokenWithOrderId. Both report the same RQ and RS token events,
     * so the metrics alone do not tell them apart.
     */
    override suspend fun paymentTokenWithPurchase(
        purchaseId: String,
        body: PaymentTokenWithPurchaseRequestBody
    ): ContentResponse<PaymentTokenResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = PaymentMetricEvent.RQ_PAYMENT_TOKEN,
            view = ScreenType.PAY_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            val result = sPayDataSource.paymentTokenWithPurchase(purchaseId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = PaymentMetricEvent.RQ_GOOD_PAYMENT_TOKEN,
                    view = ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                val token = result.handleResponse(
                    metricUtil,
                    PaymentMetricEvent.RS_GOOD_PAYMENT_TOKEN,
                    PaymentMetricEvent.RS_FAIL_PAYMENT_TOKEN,
                    ScreenType.PAY_VIEW
                ) as PaymentTokenResponseBody
                ContentResponse.Success(token)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = PaymentMetricEvent.RQ_FAIL_PAYMENT_TOKEN,
                    view = ScreenType.PAY_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Obtains a session id and, on success only, stores it as
     * PartsOrderViewModel.sessionIdResponse. A failure leaves whatever value was stored before
     * untouched by this method.
     */
    override suspend fun sessionIdWithOrderId(
        orderId: String,
        body: SessionIdWithOrderIdRequestBody
    ): ContentResponse<SessionIdResponseBody> {
        metricUtil.sendMetricEvent(
            metricEvent = AuthMetricEvent.RQ_SESSION_ID,
            view = ScreenType.AUTH_VIEW,
            action = LogEvent.RQ
        )
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        val response: ContentResponse<SessionIdResponseBody> = try {
            val result = sPayDataSource.sessionIdWithOrderId(orderId, body)
            if (result.isSuccess()) {
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_GOOD_SESSION_ID,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                val session = result.handleResponse(
                    metricUtil,
                    AuthMetricEvent.RS_GOOD_SESSION_ID,
                    AuthMetricEvent.RS_FAIL_SESSION_ID,
                    ScreenType.AUTH_VIEW
                ) as SessionIdResponseBody
                (sPayDataContract as PartsOrderViewModel).sessionIdResponse = ContentResponse.Success(session)
                // The stored and returned values are distinct Success wrappers around the same
                // session object.
                ContentResponse.Success(session)
            } else {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_FAIL_SESSION_ID,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
        return response
    }

    // Без тела и без описания ошибки ответ считается сетевой ошибкой; описание ошибки без тела разбирается обработчиком API
    fun toErrorEntity(result: Response<*>, errorDto: SPayErrorDto?): ErrorEntity {
        // Retrofit's body() is null whenever the response is not successful, so for error
        // responses the outcome turns on errorDto alone.
        val body = result.body()
        // When both are null, the Response is wrapped in Retrofit's HttpException, which carries
        // the status code and message, and mapped as a network error. Example: a 503 for which no
        // DTO was parsed takes this path.
        return if (body == null && errorDto == null) {
            networkErrorHandler.mapError(HttpException(result))
        } else {
            // Any case with a non-null body yields Unknown regardless of the DTO. Only the
            // body-null, DTO-present case reaches apiResponseErrorHandler. The else arm exists
            // because a subject-less when used as an expression must be exhaustive.
            when {
                body != null && errorDto != null -> ErrorEntity.Unknown
                body == null && errorDto != null -> apiResponseErrorHandler.mapError(errorDto)
                body != null && errorDto == null -> ErrorEntity.Unknown
                else -> ErrorEntity.Unknown
            }
        }
    }

    /**
     * Revokes the SDK token with PROFILE_VIEW metrics. It sends no request metric beforehand,
     * checks Retrofit's isSuccessful rather than the isSuccess extension, and returns Success()
     * without reading the body.
     */
    override suspend fun revokeToken(): ContentResponse<Unit> {
        return try {
            val result = sPayDataSource.revokeToken()
            if (result.isSuccessful) {
                metricUtil.sendMetricEvent(
                    metricEvent = RevokeMetricEvent.RQ_GOOD_REVOKE_TOKEN_SDK,
                    view = ScreenType.PROFILE_VIEW,
                    action = LogEvent.RQ_GOOD
                )
                // Success() is built without an argument, which compiles only because
                // ContentResponse.Success supplies a default for its value.
                ContentResponse.Success()
            } else {
                // As in getIp, the error is mapped before the fail metric is sent. The auth and
                // OTP methods do the reverse, but both orders use the same parsed DTO.
                val errorDto = parseErrorBody(result.errorBody())
                val errorEntity = toErrorEntity(result, errorDto)
                metricUtil.sendMetricEvent(
                    metricEvent = RevokeMetricEvent.RQ_FAIL_REVOKE_TOKEN_SDK,
                    view = ScreenType.PROFILE_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                ContentResponse.Failure(errorEntity)
            }
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Loads the parts-payment plan, updates shared state, and returns it converted by
     * mapToPaymentPlanBnplResponseBody, giving callers the same type as paymentBnplPlan. Failures
     * leave early through return statements inside the try. Exceptions, including failed casts,
     * are still mapped by the catch.
     */
    override suspend fun partsPaymentPlanBnpl(
        orderId: String,
        body: PaymentBnplPlanRequestBody
    ): ContentResponse<PaymentPlanBnplResponseBody> {
        Logger2.logger.warn("Кэшированные данные отсутствуют. Обращение в сеть.")
        return try {
            metricUtil.sendMetricEvent(
                metricEvent = AuthMetricEvent.RQ_BNPL,
                view = ScreenType.AUTH_VIEW,
                action = LogEvent.RQ
            )
            val result = sPayDataSource.partsPaymentPlanBnpl(orderId, body)
            // An HTTP failure returns at once, before any RQ_GOOD_BNPL metric or state update.
            if (!result.isSuccess()) {
                val errorDto = parseErrorBody(result.errorBody())
                metricUtil.sendMetricEvent(
                    metricEvent = AuthMetricEvent.RQ_FAIL_BNPL,
                    view = ScreenType.AUTH_VIEW,
                    action = LogEvent.RQ_FAIL,
                    statusCode = result.code(),
                    errorCode = errorDto?.errorCode
                )
                val errorEntity = toErrorEntity(result, errorDto)
                return ContentResponse.Failure(errorEntity)
            }
            metricUtil.sendMetricEvent(
                metricEvent = AuthMetricEvent.RQ_GOOD_BNPL,
                view = ScreenType.AUTH_VIEW,
                action = LogEvent.RQ_GOOD
            )
            // The body is cast to PartsPaymentPlanBnplResponseBody, not to the returned type; the
            // conversion happens only at the final return.
            val plan = result.handleResponse(
                metricUtil,
                AuthMetricEvent.RS_GOOD_BNPL,
                AuthMetricEvent.RS_FAIL_BNPL,
                ScreenType.AUTH_VIEW
            ) as PartsPaymentPlanBnplResponseBody
            // Оплата только частями невозможна, если BNPL выключен
            if (!plan.isBnplEnabled && (sPayDataContract as PartsOrderViewModel).payPartsStatus == PayPartsStatus.ONLY_PARTS_PAY) {
                // This Failure is returned before onPaymentPlanLoaded, so a disabled plan under
                // ONLY_PARTS_PAY is never stored. Under any other status, a disabled plan is
                // stored and returned as a success.
                return ContentResponse.Failure(ErrorEntity.Unknown)
            }
            val state = sPayDataContract as PartsOrderViewModel
            // onPaymentPlanLoaded receives the unconverted parts plan, so the shared state and the
            // caller hold different types.
            state.onPaymentPlanLoaded(plan)
            // retryCount takes the clientCommission of the first sixPartPay entry. It falls back
            // to 0 when graphBnpl, sixPartPay or its first element is missing; an empty sixPartPay
            // list, for example, gives 0.
            state.retryCount = plan.graphBnpl?.sixPartPay?.firstOrNull()?.clientCommission ?: 0
            // Only the converted object goes back to the caller; plan itself stays with the shared
            // state.
            ContentResponse.Success(plan.mapToPaymentPlanBnplResponseBody())
        } catch (e: Exception) {
            Logger2.logger.error(e)
            ContentResponse.Failure(networkErrorHandler.mapError(e))
        }
    }

    /**
     * Sends a token update and discards the Response. There are no metrics, no status check and no
     * result, so callers cannot tell whether the update succeeded.
     */
    override suspend fun updatePaymentTokenWithOrderId(
        orderId: String,
        body: PaymentTokenWithOrderIdRequestBody
    ) {
        try {
            sPayDataSource.updatePaymentTokenWithOrderId(orderId, body)
        } catch (e: Exception) {
            // The exception is only logged and not rethrown, and the method returns Unit, so no
            // Failure reaches the caller.
            Logger2.logger.error(e)
        }
    }
}
