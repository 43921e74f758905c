// Stand-in for the payment SDK's helper kinds (the SDK is not served): the tags the tree's copy of its screens
// compares banners and chosen helpers by.
package spay.sdk.api;

public enum SPayHelpers {
    SBP("sbp"), CREDIT_CARD("creditCard"), DEBIT_CARD("debitCard");

    private final String tag;

    SPayHelpers(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
