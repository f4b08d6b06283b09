package encoders.fallback;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Fallback encoder that rejects objects of a type without a registered encoder
 */
public final class UnknownTypeFallbackEncoder implements ObjectEncoder {
    public UnknownTypeFallbackEncoder() {
    }

    /**
     * Always fails, since no encoder is known for the object's type
     *
     * @param obj Object that could not be encoded
     * @param encoderContext Object encoder context
     */
    @Override
    public final void encode(Object obj, Object encoderContext) {
        // Throws ClassCastException before the EncodingException if the context is not an
        // ObjectEncoderContext.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        // A null obj makes getClass() throw NullPointerException instead. Anonymous and local
        // classes have no canonical name, so the message shows "null".
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
