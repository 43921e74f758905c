/*
 * Callback receiving a chip group and the list of its checked chip ids.
 */
package ui.chip;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public interface ChipGroupSelectionListener {
    void onCheckedChipIdsChanged(ChipGroup group, ArrayList checkedIds);
}
