package app.cards.action;

import app.events2.Action2;

public abstract class FamilyEvent implements Action2 {
}
