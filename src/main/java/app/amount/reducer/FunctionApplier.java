package app.amount.reducer;

import app.redeem2.RedeemAction;

import app.product3.PrileLiaUiModel;

public interface FunctionApplier {
    /**
     * Returns the catalog model that results from applying action to model.
     */
    PrileLiaUiModel apply(PrileLiaUiModel model, RedeemAction action);
}
