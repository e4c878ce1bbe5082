package com.pelvara.util;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * The Kryo layer of the log server's payloads: the object with its class name, so the reader
 * needs no registration. A Kryo instance is not thread-safe, so each thread has its own.
 */
public class KryoUtil {

    private static final ThreadLocal<Kryo> KRYO = new ThreadLocal<Kryo>() {
        @Override
        protected Kryo initialValue() {
            return new Kryo();
        }
    };

    public static byte[] writeObject(Object object) {
        Output output = new Output(1024, -1);
        KRYO.get().writeClassAndObject(output, object);
        return output.toBytes();
    }

    public static Object readObject(byte[] bytes) {
        return KRYO.get().readClassAndObject(new Input(bytes));
    }
}
