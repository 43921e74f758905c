/*
 * Callback receiving a chip group and the id of a selected chip.
 */
package ui.chip;

import com.google.android.material.chip.ChipGroup;

public interface ChipSelectionListener {
    void onChipSelected(ChipGroup chipGroup, int id);
}
