package reviewmode

import model.FraudMonResultMode

/** No fraud review: the payment goes on as it was. */
object NoReviewMode : FraudMonResultMode(null)
