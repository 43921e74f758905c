/*
 * Presents a chip to accessibility services as at most two virtual views, id 0 for the chip body
 * and id 1 for its close icon. Hit testing, listing, node filling, actions and focus changes all
 * branch on that id.
 */
package ui.chip;

import accessibility.NodeAction;
import accessibility.NodeInfoHolder;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import ru.av.vkusomania.R;

import touch.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final int virtualViewAt(float x, float y) {
        Rect rect = Chip.x;
        Chip chip = this.chip;
        // Returns 1 only when chip.d() holds and the point lies inside the rectangle from
        // Chip.a(chip); every other point maps to the body, 0.
        return (chip.d() && Chip.a(chip).contains(x, y)) ? 1 : 0;
    }

    @Override
    public final void collectVirtualViews(ArrayList arrayList) {
        boolean z = false;
        // The body is always listed first, so the list is either [0] or [0, 1].
        arrayList.add(0);
        Rect rect = Chip.x;
        Chip chip = this.chip;
        if (chip.d()) {
            ChipBackgroundDrawable drawable = chip.e;
            if (drawable != null && drawable.closeIconVisible) {
                z = true;
            }
            // Id 1 is listed only when chip.d() holds, the drawable exists with closeIconVisible
            // set, and chip.h is non-null.
            if (z && chip.h != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final boolean performVirtualViewAction(int virtualViewId, int action, Bundle arguments) {
        boolean z = false;
        // Only action 16 is handled; any other action, or an id other than 0 or 1, returns false.
        if (action == 16) {
            Chip chip = this.chip;
            if (virtualViewId == 0) {
                return chip.performClick();
            }
            // For id 1 the sound plays either way, but the result is true only if a listener ran;
            // with chip.t set, a virtual view event for id 1 is also sent.
            if (virtualViewId == 1) {
                chip.playSoundEffect(0);
                View.OnClickListener onClickListener = chip.h;
                if (onClickListener != null) {
                    onClickListener.onClick(chip);
                    z = true;
                }
                if (chip.t) {
                    chip.s.sendVirtualViewEvent(1, 1);
                }
            }
        }
        return z;
    }

    @Override
    public final void populateHostNode(NodeInfoHolder node) {
        Chip chip = this.chip;
        ChipBackgroundDrawable drawable = chip.e;
        // A missing drawable makes the node non-checkable.
        boolean checkable = drawable != null && drawable.checkable;
        AccessibilityNodeInfo info = node.info;
        info.setCheckable(checkable);
        info.setClickable(chip.isClickable());
        node.setClassName(chip.getAccessibilityClassName());
        info.setText(chip.getText());
    }

    @Override
    public final void populateVirtualViewNode(int virtualViewId, NodeInfoHolder node) {
        AccessibilityNodeInfo info = node.info;
        Chip chip = this.chip;
        if (virtualViewId == 1) {
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                node.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                // Without an explicit description, the string resource is formatted with the chip
                // text, or with an empty string when the text is empty, then trimmed.
                node.setContentDescription(chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, !TextUtils.isEmpty(text) ? text : "").trim());
            }
            info.setBoundsInParent(Chip.b(chip));
            node.addAction(NodeAction.ACTION_CLICK);
            info.setEnabled(chip.isEnabled());
            return;
        }
        // Any id other than 1 is filled as the body, with an empty description and Chip.x bounds.
        node.setContentDescription("");
        info.setBoundsInParent(Chip.x);
    }

    @Override
    public final void onVirtualViewFocusChanged(int virtualViewId, boolean hasFocus) {
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            // Focus on id 1 is stored on the chip and its drawable state refreshed so the change
            // is redrawn; other ids are ignored.
            chip.n = hasFocus;
            chip.refreshDrawableState();
        }
    }
}
