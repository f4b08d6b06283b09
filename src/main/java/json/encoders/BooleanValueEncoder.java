package json.encoders;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Encodes boolean values to JSON
 */
public final class BooleanValueEncoder implements ValueEncoder {
    public BooleanValueEncoder() {
    }

    /**
     * Encode boolean values
     * @param obj Boolean value to be encoded
     * @param valueEncoderContext Value encoder context
     */
    @Override
    public final void encode(Object obj, Object valueEncoderContext) throws IOException {
        // Throws ClassCastException if the value is not a Boolean.
        Boolean value = (Boolean) obj;
        ValueEncoderContext context = (ValueEncoderContext) valueEncoderContext;
        // booleanValue() selects the add(boolean) overload and throws NullPointerException if the
        // value is null.
        context.add(value.booleanValue());
    }
}
