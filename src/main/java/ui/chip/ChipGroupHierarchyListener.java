/*
 * Keeps a chip group's checked-item registry in step with its children: chips added directly to
 * the group are registered by id and wired to a change callback, and removed chips are unwired and
 * dropped. Every add and remove event, chip or not, is then passed to the optional delegate.
 */
package ui.chip;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.view.util.ViewUtils;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import listeners.CheckedChangeCallback;

import widget.CheckableItem;
import widget.CheckedGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup chipGroup = this.chipGroup;
        if (parent == chipGroup && (child instanceof Chip)) {
            // Id -1 means no id; a generated id keeps such chips from sharing one registry key.
            if (child.getId() == -1) {
                WeakHashMap viewCache = ViewUtils.viewCache;
                child.setId(View.generateViewId());
            }
            CheckedGroup checkedGroup = chipGroup.h;
            Chip chip = (Chip) child;
            ((Map) checkedGroup.itemsById).put(chip.getId(), chip);
            // A chip that arrives already checked is recorded at once, so the group's checked
            // state includes it without waiting for a change.
            if (chip.isChecked()) {
                checkedGroup.markChecked(chip);
            }
            chip.setInternalOnCheckedChangeListener(new CheckedChangeCallback(checkedGroup, 16));
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ChipGroup chipGroup = this.chipGroup;
        if (parent == chipGroup && (child instanceof Chip)) {
            CheckedGroup checkedGroup = chipGroup.h;
            CheckableItem chip = (Chip) child;
            checkedGroup.getClass();
            // Clearing the internal listener first stops the removed chip from reporting changes
            // to the group; it is then dropped from both itemsById and checkedIds.
            chip.setInternalOnCheckedChangeListener(null);
            ((Map) checkedGroup.itemsById).remove(Integer.valueOf(chip.getId()));
            ((Set) checkedGroup.checkedIds).remove(chip.getId());
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
