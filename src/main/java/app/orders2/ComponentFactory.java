/*
 * Creates a fresh object of one of thirty kinds, chosen by the integer given at construction. Ids
 * 0 to 28 map to mappers and UI models from the order, product, stock, item and quiz packages.
 * Every other value, including negatives, maps to a GameStateMapper. Each get call constructs a
 * new instance, and nothing is cached here.
 */
package app.orders2;

import scopes.Supplier;

public final class ComponentFactory implements Supplier {
    /**
     * Fixed for the life of the instance. Renumbering the cases changes what every existing
     * factory with that kind returns.
     */
    public final int kind;

    public ComponentFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 use unqualified names with no matching import, so they resolve to
                // classes in this package. Kinds 2 onward are written with package prefixes.
                return new StoreService();
            }
            case 1: {
                // This is a different class from the orderitems.PaymentDetailsMapper of kind 3.
                // The qualifier decides which one is built.
                return new PaymentDetailsMapper();
            }
            case 2: {
                return new orderitems.AdditionalOptionUiModel();
            }
            case 3: {
                return new orderitems.PaymentDetailsMapper();
            }
            case 4: {
                return new orderitems.AdditionalOptionsListUiModel();
            }
            case 5: {
                // A class named LinkedProductsUiModel is built for kinds 5, 8 and 21, each from a
                // different package.
                return new orderitems.LinkedProductsUiModel();
            }
            case 6: {
                return new productmapping.PageInfoMapper();
            }
            case 7: {
                return new productmapping.FarmerInfoUiModel();
            }
            case 8: {
                return new productmapping.LinkedProductsUiModel();
            }
            case 9: {
                return new productmapping.NavigationButtonToDuplicateProductUiModel();
            }
            case 10: {
                return new productmapping.ActionResult();
            }
            case 11: {
                return new productmapping.ItemType();
            }
            case 12: {
                return new productmapping.ProductSortsMapper();
            }
            case 13: {
                return new productmapping.ActionSink();
            }
            case 14: {
                return new productmapping.ProductTypeMapper();
            }
            case 15: {
                return new productmapping.DeliveryOption();
            }
            case 16: {
                return new productmapping.PromoType();
            }
            case 17: {
                return new app.stock.StockStatusMapper();
            }
            case 18: {
                return new app.mapping6.ItemMapper();
            }
            case 19: {
                return new app.mapping6.ItemImageMapper();
            }
            case 20: {
                return new app.mapping6.ItemPriceMapper();
            }
            case 21: {
                return new app.mapping6.LinkedProductsUiModel();
            }
            case 22: {
                return new app.mapping6.ItemStockMapper();
            }
            case 23: {
                return new app.mapping6.SourceMapper();
            }
            case 24: {
                return new app.mapping6.ProfileMapper();
            }
            case 25: {
                return new app.mapping6.ItemLabelMapper();
            }
            case 26: {
                return new app.quiz.DiscountView();
            }
            case 27: {
                return new app.quiz.AdditionalOptionsListUiModel();
            }
            case 28: {
                return new app.quiz.QuestionTypeMapper();
            }
            default: {
                // Reached for any kind above 28 or below 0, so an out-of-range id gets a
                // GameStateMapper rather than an error.
                return new app.factory3.GameStateMapper();
            }
        }
    }
}
