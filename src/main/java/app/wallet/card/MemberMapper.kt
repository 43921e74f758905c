package app.wallet.card

/** The family members' mapper that VkusomaniaCardMapper holds; BonusStepMapper's kind 0 maps the members itself. */
class MemberMapper
