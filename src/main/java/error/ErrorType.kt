package error

/**
 * The kind of an error that AnalyticsManager reports, sent as its identifier.
 */
enum class ErrorType(val value: String) {
    NETWORK_ERROR("network_error"),
    NETWORK_API_EXCEPTION("network_api_exception"),
    JSON_PARSE_ERROR("json_parse_error"),
    AUTHORIZED_ERROR("authorized_error"),
    UNKNOWN_TYPE_ERROR("unknown_type_error"),
}
