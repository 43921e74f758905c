/*
 * A DiffItem that also reports which PromoDetailsItemType it provides.
 */
package app.promo.details;

import app.diff.DiffItem;

public interface ScreenProvider extends DiffItem {

    PromoDetailsItemType provideScreen();

}
