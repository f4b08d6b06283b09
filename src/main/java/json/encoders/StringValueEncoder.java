package json.encoders;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Encodes string values to JSON
 */
public final class StringValueEncoder implements ValueEncoder {
    public StringValueEncoder() {
    }

    /**
     * Encode string value
     * @param obj String value to be encoded
     * @param valueEncoderContext Value encoder context
     */
    @Override
    public final void encode(Object obj, Object valueEncoderContext) throws IOException {
        // These casts throw ClassCastException if this encoder receives a non-String value or a
        // context that is not a ValueEncoderContext.
        String value = (String) obj;
        ValueEncoderContext context = (ValueEncoderContext) valueEncoderContext;
        // The String overload of add is chosen.
        context.add(value);
    }
}
