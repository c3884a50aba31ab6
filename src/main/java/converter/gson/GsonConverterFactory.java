package converter.gson;

import j.c0;
import j.e0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.e_2;
import m.m_2;

public final class GsonConverterFactory extends e_2.a {
    public static GsonConverterFactory a() {
        return create(new e.g.c.e_2());
    }

    public static GsonConverterFactory create(e.g.c.e_2 gson) {
        if (gson != null) {
            return new GsonConverterFactory(gson);
        }
        throw new NullPointerException("gson == null");
    }

    private final e.g.c.e_2 gson;

    private GsonConverterFactory(e.g.c.e_2 gson) {
        this.gson = gson;
    }

    @Override
    public e_2<e0, ?> a(Type type, Annotation[] annotations, m_2 retrofit) {
        return new c_2<>(this.gson, this.gson.a(e.g.c.x.a.a(type)));
    }

    @Override
    public e_2<?, c0> a(Type type, Annotation[] annotations, Annotation[] otherAnnotations, m_2 retrofit) {
        return new b<>(this.gson, this.gson.a(e.g.c.x.a.a(type)));
    }
}
