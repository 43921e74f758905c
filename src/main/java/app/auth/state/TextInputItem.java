package app.auth.state;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

    CharSequence getHint();

    @Nullable
    Function3<Canvas, Float, Float, Unit> getIconDrawer();

    @Nullable
    Function0<Unit> getOnAction();

    @Nullable
    Function0<Unit> getOnClear();

    @Nullable
    Function0<Unit> getOnDone();

    @Nullable
    Function1<SerializableValue, Unit> getOnTextChanged();

    CharSequence getPlaceholder();

    @NonNull
    CharSequence getText();

    CharSequence getTitle();

    @NonNull
    Function1<SerializableValue, CharSequence> getValidator();

    @NonNull
    SerializableValue getValue();

    void initAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet, int i);

    void requestFocus();

    void setDescription(String description);

    void setEnabled(boolean z);

    void setErrorText(@Nullable CharSequence charSequence);

    void setHint(CharSequence hint);

    void setIconDrawer(Function3<Canvas, Float, Float, Unit> iconDrawer);

    void setOnAction(@Nullable Function0<Unit> function0);

    void setOnClear(@Nullable Function0<Unit> function0);

    void setOnDone(@Nullable Function0<Unit> function0);

    void setOnTextChanged(@Nullable Function1<? super SerializableValue, Unit> function1);

    void setPlaceholder(CharSequence placeholder);

    void setText(CharSequence text);

    void setTitle(CharSequence title);

    void setValidator(@NonNull Function1<? super SerializableValue, ? extends CharSequence> function1);

    void setValue(@NonNull SerializableValue serializableValue);
}
