package app.switchmap.email

class SocialMapperHolder(
    val socialMapper: DiscountView
)
