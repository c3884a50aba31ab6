package converter.gson;

import e.g.c.t;

import j.e0;

import m.e_2;

final class c_2<T> implements e_2<e0, T> {
    private final t<T> adapter;
    private final e.g.c.e_2 gson;

    c_2(e.g.c.e_2 gson, t<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(e0 body) {
        e.g.c.y.a reader = this.gson.a(body.c());
        try {
            T read = this.adapter.a(reader);
            return read;
        } finally {
            body.close();
        }
    }
}
