package app.switchmap.loyalty

/** The transfer result mapper that the bonus repository holds; BonusStepMapper's fallback kind maps it. */
class TransferResultMapper
