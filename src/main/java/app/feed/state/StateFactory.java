/*
 * Turns a component registry and a state into one UI model, with the kind fixed per instance by
 * the integer given to the constructor. create switches on that integer: 0 to 8 each build a
 * specific model from registry slots and keyed state values, and every other value builds a header
 * model from image keys. The instance keeps nothing but that integer, so one factory can serve
 * many calls.
 */
package app.feed.state;

import androidx.lifecycle.i0_2;

import app.coroutines.ToStringHelper;
import app.core.TypedHelper;
import app.crashreport.ComponentRegistry;
import app.proto.rewards.CaretGravity;
import app.rx.operators.HexConverter;
import app.util3.AppUtils;

import headers.HeaderSpec;
import headers.HeaderUiModel;

import java.util.Map;

import markup.ContentSource;
import markup.ItemType;

import styles.ItemContext;
import styles.ListStyle;

import uimodels.AdditionalOptionUiModel;
import uimodels.AdditionalOptionsListUiModel;
import uimodels.DiscountView;
import uimodels.EmptyReviewsUiModel;
import uimodels.FarmerInfoUiModel;
import uimodels.LinkedProductsUiModel;
import uimodels.MarkdownInfoItemUiModel;
import uimodels.ProductSectionUiModel;

public final class StateFactory implements ItemType {

  public final int type;

  // Builds the model that belongs to the configured type from the registry and the state values.
  @Override
  public final Object create(ComponentRegistry registry, i0_2 state) {
    switch (this.type) {
      case 0:
      return new AdditionalOptionUiModel(
        (ItemContext) registry.primary,
        0
      );
      case 1:
      return new AdditionalOptionsListUiModel(
        (ItemContext) registry.primary
      );
      case 2:
      return new ProductSectionUiModel(
        (ItemContext) registry.primary
      );
      case 3:
      return new FarmerInfoUiModel(
        0
      );
      case 4:
      // Requires an Integer under COUNT_KEY in the state; the cast and the unboxing reject any
      // other value.
      return new LinkedProductsUiModel(
        (ItemContext) registry.primary,
        ((Integer) HexConverter.COUNT_KEY.get(state)).intValue()
      );
      case 5:
      return new MarkdownInfoItemUiModel(
        (ItemContext) registry.primary,
        (String) HexConverter.TITLE_KEY.get(state),
        (ContentSource) registry.quaternary
      );
      case 6:
      // Compared by reference against the BULLET constant; any other style, including none at all,
      // takes the label path below.
      if (ListStyle.BULLET == HexConverter.STYLE_KEY.get(state)) {
        return new DiscountView(
          (ItemContext) registry.primary,
          ((Integer) HexConverter.INDEX_KEY.get(state)).intValue()
        );
      }
      // String.valueOf turns a missing label into the text null; a label of 3 becomes 3 followed
      // by a period and a no-break space.
      String label = String.valueOf(
        HexConverter.LABEL_KEY.get(state)
      ).concat(
        ".\u00a0"
      );
      return new EmptyReviewsUiModel(
        (ItemContext) registry.primary,
        label
      );
      // Same model as case 3 but with the argument 1 instead of 0; case 8 relates to case 0 in the
      // same way.
      case 7:
      return new FarmerInfoUiModel(
        1
      );
      case 8:
      return new AdditionalOptionUiModel(
        (ItemContext) registry.primary,
        1
      );
      default:
      {
        ItemContext context = (ItemContext) registry.primary;
        String destination = (String) AppUtils.IMAGE_DESTINATION_KEY.get(state);
        CaretGravity caretGravity = (CaretGravity) registry.secondary;
        TypedHelper typedHelper = (TypedHelper) registry.senary;
        Map values = state.a;
        ToStringHelper.consume(values.get(AppUtils.IMAGE_SIZE_KEY));
        HeaderSpec spec = new HeaderSpec(destination, caretGravity, typedHelper);
        Object isLink = values.get(AppUtils.IMAGE_REPLACEMENT_TEXT_IS_LINK_KEY);
        // An absent flag counts as false; a present value that is not a Boolean fails the cast.
        boolean replacementTextIsLink = (Boolean) (isLink != null ? isLink : Boolean.FALSE);
        return new HeaderUiModel(context, spec, replacementTextIsLink);
      }
    }
  }

  public StateFactory(int type) {
    this.type = type;
  }
}
