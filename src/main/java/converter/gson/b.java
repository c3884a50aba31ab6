package converter.gson;

import e.g.c.t;

import j.c0;
import j.x;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import k.f_2;

import m.e_2;

final class b<T> implements e_2<T, c0> {
    private static final x MEDIA_TYPE = x.b("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final t<T> adapter;
    private final e.g.c.e_2 gson;

    b(e.g.c.e_2 gson, t<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public c0 a(T value) throws IOException {
        f_2 buffer = new f_2();
        e.g.c.y.c_2 jsonWriter = this.gson.a(new OutputStreamWriter(buffer.q(), UTF_8));
        this.adapter.a(jsonWriter, value);
        jsonWriter.close();
        return c0.a(MEDIA_TYPE, buffer.r());
    }
}
