package app.auth.state;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.Editable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import ru.av.widgets.inputview.InputView;

public interface TextInputItem {
    void attachInputView(@NonNull InputView inputView);

    void clear();

    void detachInputView(@NonNull InputView inputView);

    void draw(@NonNull Canvas canvas);

    String getDescription();

    @Nullable
    CharSequence getError();

    CharSequence getInputHint();

    @Nullable
    Function3<Boolean, String, String, Unit> getIconDrawer();

    @Nullable
    Function0<Unit> getOnAction();

    @Nullable
    Function0<Unit> getOnClear();

    @Nullable
    Function0<Unit> getOnDone();

    @Nullable
    Function1<Editable, Unit> getOnTextChanged();

    @Nullable
    CharSequence getSubtitle();

    @Nullable
    CharSequence getText();

    CharSequence getTitle();

    @Nullable
    Function1<Integer, Boolean> getValidator();

    @Nullable
    SerializableValue getValue();

    void initAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet, int i);

    void requestFocus();

    void setDescription(String description);

    void setEnabled(boolean z);

    void setInputHint(@Nullable CharSequence charSequence);

    void setHint(CharSequence hint);

    void setIconDrawer(@Nullable Function3<Boolean, String, String, Unit> iconDrawer);

    void setOnAction(@Nullable Function0<Unit> function0);

    void setOnClear(@Nullable Function0<Unit> function0);

    void setOnDone(@Nullable Function0<Unit> function0);

    void setOnTextChanged(@Nullable Function1<Editable, Unit> function1);

    void setPlaceholder(CharSequence placeholder);

    void setHelperText(CharSequence text);

    void setTitle(CharSequence title);

    void setValidator(@Nullable Function1<Integer, Boolean> function1);

    void setValue(@Nullable SerializableValue serializableValue);
}
