// Stand-in for the chat SDK's voice record button (the SDK is not served by any registry), written from the calls of
// the tree's chat code: while it listens for recording, pressing it starts a recording and letting go ends it (its
// RecordListener); while it does not, a tap goes to its record click listener (the microphone permission, a format
// that may not be sent).
package edna.chatcenter.ui.visual.views.recordview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatImageButton;

public class VoiceRecordButton extends AppCompatImageButton {
    /** What the chat does when a recording starts, ends or is cancelled. */
    public interface RecordListener {
        void onStart();

        void onFinish();

        void onCancel();
    }

    private boolean listening = true;
    private VoiceRecordOnRecordClickListener onRecordClickListener;
    private RecordListener recordListener;

    @SuppressLint("ClickableViewAccessibility")
    public VoiceRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!listening && onRecordClickListener != null) onRecordClickListener.onClick(v);
        });
        setOnTouchListener((v, event) -> {
            if (!listening || recordListener == null || !isEnabled()) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    recordListener.onStart();
                    break;
                case MotionEvent.ACTION_UP:
                    recordListener.onFinish();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    recordListener.onCancel();
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    public boolean getListenForRecord() {
        return listening;
    }

    public void setListenForRecord(boolean listenForRecord) {
        listening = listenForRecord;
    }

    public VoiceRecordOnRecordClickListener getOnRecordClickListener() {
        return onRecordClickListener;
    }

    public void setOnRecordClickListener(VoiceRecordOnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setIconResource(int resId) {
        setImageResource(resId);
    }
}
