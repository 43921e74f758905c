/*
 * Font callback branching on kind: kind 0 reapplies a chip's text and relayouts it in y and
 * ignores x; other kinds mark a TextMeasureHelper's width dirty and notify its listener.
 */
package ui.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import widget.TextMeasureHelper;
import widget.TextSizeListener;

public final class ChipFontCallback extends com.bumptech.glide.d_2 {
    // 0: target is a Chip, otherwise a TextMeasureHelper
    public final int kind;
    public final Object target;

    public ChipFontCallback(Object obj, int i) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void x(int i) {
        switch (this.kind) {
            case 0:
                return;
            default:
                TextMeasureHelper helper = (TextMeasureHelper) this.target;
                helper.widthDirty = true;
                // The listener is read from listenerRef on each call; when that yields null, only
                // the dirty flag is set.
                TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                if (listener != null) {
                    listener.onTextSizeChanged();
                    return;
                }
                return;
        }
    }

    @Override
    public final void y(Typeface typeface, boolean synchronous) {
        int i = this.kind;
        final Object obj = this.target;
        switch (i) {
            case 0:
                Chip chip = (Chip) obj;
                ChipBackgroundDrawable drawable = chip.e;
                // chip.e must be non-null here; the drawable's text is used when shouldDrawText is
                // set, otherwise the chip's current text, and setting it again with requestLayout
                // and invalidate remeasures and redraws with the new typeface.
                chip.setText(drawable.shouldDrawText ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // For other kinds a synchronous delivery changes nothing; only asynchronous ones
                // dirty the width.
                if (!synchronous) {
                    TextMeasureHelper helper = (TextMeasureHelper) obj;
                    helper.widthDirty = true;
                    TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                    if (listener != null) {
                        listener.onTextSizeChanged();
                    }
                }
                return;
        }
    }
}
