package app.cards.action;

import app.module.Effect;

public abstract class FamilyDialogEvent implements Effect {
}
