package converter.gson;

import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

final class c_2<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final com.google.gson.Gson gson;

    c_2(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        com.google.gson.stream.JsonReader reader = this.gson.newJsonReader(body.charStream());
        try {
            T read = this.adapter.read(reader);
            return read;
        } finally {
            body.close();
        }
    }
}
