/*
 * Reads a Retrofit response body into a value. It streams the body's characters through the Gson
 * instance's JsonReader into the TypeAdapter.
 */
package converter.gson;

import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final com.google.gson.Gson gson;

    GsonResponseBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        com.google.gson.stream.JsonReader reader = this.gson.newJsonReader(body.charStream());
        try {
            // The body is closed in finally whether reading succeeds or throws, which releases the
            // underlying connection.
            return this.adapter.read(reader);
        } finally {
            body.close();
        }
    }
}
