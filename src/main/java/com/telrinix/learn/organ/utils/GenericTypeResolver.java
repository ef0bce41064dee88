package com.telrinix.learn.organ.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates instances of the type arguments a class gives its generic superclass.
 */
public class GenericTypeResolver {

    /**
     * For class A extends Base&lt;P, M&gt;, index 0 creates a P and index 1 an M. The type argument
     * needs a public no-arg constructor.
     */
    public static Object newInstanceAt(Object o, int i) {
        Class<?> c = o.getClass();
        // Walks up to the first superclass declared with type arguments.
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[i];
        try {
            return ((Class<?>) type).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + type, e);
        }
    }
}
