/*
 * Converts an HTTP response body to T by reading JSON through a Gson TypeAdapter. The Gson
 * instance is used only to build a JsonReader with its configured settings.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter {
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        ResponseBody responseBody = (ResponseBody) value;
        Reader charStream = responseBody.charStream();
        JsonReader newJsonReader = this.gson.newJsonReader(charStream);
        try {
            T read = typeAdapter.read(newJsonReader);
            // Rejects bodies with anything left after the first value, so trailing data is an
            // error rather than silently ignored.
            if (newJsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return read;
        } finally {
            // The body is closed on every path, including a read failure or the trailing-data
            // exception.
            responseBody.close();
        }
    }
}
