package app.coupon.model

/** The coupon details screen's model and rows under the names its view model and holders use. */
typealias CouponDetails = CouponDetailsFragmentUiModel
typealias CouponHeaderDetails = CouponHeaderUiModelDetails
typealias CouponTagDetails = CouponTagUiModelDetails
typealias CouponToggleDetails = CouponToggleUiModelDetails
typealias CouponPreviewDetails = CouponPreviewUiModelDetails
typealias CouponDescriptionDetails = CouponDescriptionUiModelDetails
typealias CouponProductCarouselDetails = CouponDetailsProductCarouselUiModel
typealias PartnerLinkDetails = PartnerLinkUiModelDetails
