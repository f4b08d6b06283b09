/*
 * Deserializes an HTTP response body into an instance of type using a Simple XML Serializer, and
 * closes the body on every path.
 */
package retrofit2.converter.simplexml;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

final class SimpleXmlResponseBodyConverter<T> implements Converter {
    private final Class<T> type;
    private final Serializer serializer;
    /**
     * Passed straight to Serializer.read as its strict flag.
     */
    private final boolean strict;

    SimpleXmlResponseBodyConverter(Class<T> cls, Serializer serializer, boolean strict) {
        this.type = cls;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        ResponseBody responseBody = (ResponseBody) value;
        try {
            T read = this.serializer.read(this.type, responseBody.charStream(), this.strict);
            // A null result is treated as failure and raised as an IllegalStateException that
            // names the target class.
            if (read != null) {
                return read;
            }
            throw new IllegalStateException("Could not deserialize body as " + this.type);
        } catch (RuntimeException | IOException ex) {
            throw ex;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            responseBody.close();
        }
    }
}
