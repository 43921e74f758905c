/*
 * Screen kinds, each paired with a fixed name string, from merchant and auth screens through
 * payment, BNPL, web, OTP and review views. The stored label can differ from the constant name, as
 * with BNPL_PARTS_VIEW.
 */
package app.payment3;

public enum ScreenType {
    NONE("None"),
    MERCHANT_VIEW("MerchantView"),
    AUTH_VIEW("AuthView"),
    PAY_VIEW("PayView"),
    LIST_CARD_VIEW("ListCardView"),
    BNPL_VIEW("BNPLView"),
    BNPL_PARTS_VIEW("PartPayView"),
    WEB_VIEW("WebView"),
    OTP_VIEW("OTPView"),
    STATUS_VIEW("StatusView"),
    PROFILE_VIEW("ProfileView"),
    HELPERS_VIEW("HelpersView"),
    NO_ACTIVE_CARDS_VIEW("NoActiveCardsView"),
    OTP_REVIEW_VIEW("OtpReviewView"),
    REVIEW_HINT_VIEW("ReviewHintView"),
    DENY_VIEW("DenyView"),
    DENY_BLOCK_VIEW("DenyBlockView");

    /**
     * Set verbatim by the constructor, so BNPL_PARTS_VIEW carries PartPayView, not BNPLPartsView.
     */
    public final String label;

    ScreenType(String str) {
        this.label = str;
    }
}
