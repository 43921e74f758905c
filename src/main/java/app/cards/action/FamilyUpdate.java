package app.cards.action;

import app.bonuses.CardsFragmentUiModel;
import app.store3.StateParcelable;

public abstract class FamilyUpdate implements StateParcelable {

    public abstract CardsFragmentUiModel getState();

    public abstract FamilyUpdate withState(CardsFragmentUiModel newState);
}
