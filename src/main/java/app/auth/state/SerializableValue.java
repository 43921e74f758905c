package app.auth.state;

import androidx.annotation.Nullable;

import java.io.Serializable;

public abstract class SerializableValue implements Serializable {
    public final String value;

    public SerializableValue(String value) {
        this.value = value;
    }

    @Nullable
    public String getValue() {
        return this.value;
    }
}
