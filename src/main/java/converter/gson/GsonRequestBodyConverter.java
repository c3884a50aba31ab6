/*
 * Turns a value into a JSON request body for Retrofit. The TypeAdapter writes the value through
 * the Gson instance's JsonWriter into an in-memory buffer. The buffer's bytes become the body,
 * with a UTF-8 JSON media type.
 */
package converter.gson;

import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;
    private final com.google.gson.Gson gson;

    GsonRequestBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // newJsonWriter applies the Gson instance's settings, such as null serialisation and HTML
        // escaping, to the output.
        com.google.gson.stream.JsonWriter jsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF_8));
        this.adapter.write(jsonWriter, value);
        // Closing flushes the writer's buffered characters into the buffer. Reading the bytes
        // before this would give a short or empty body.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
