package toggle;

/** An item of a toggle or a list that can be chosen: selected, or disabled so it takes no tap. */
public interface SelectableItem {
    boolean isSelected();

    boolean isDisabled();
}
