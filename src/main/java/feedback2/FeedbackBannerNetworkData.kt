package feedback2

/** A questionnaire banner as `setting/questionnaire` lists it; nothing reads its fields yet. */
class FeedbackBannerNetworkData
