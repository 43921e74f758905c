/*
 * Single-method contract that produces a RedeemCatalogUiModel from the current model and a
 * RedeemAction.
 */
package app.amount.reducer;

import app.redeem2.RedeemAction;

import app.product3.RedeemCatalogUiModel;

public interface FunctionApplier {
    RedeemCatalogUiModel apply(RedeemCatalogUiModel model, RedeemAction action);
}
