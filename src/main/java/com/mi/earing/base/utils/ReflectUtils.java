package com.mi.earing.base.utils;

/**
 * Reflection helpers; the comparators beside it order overloads by their parameter types.
 */
public class ReflectUtils {

    /** The wrapper class of a primitive type; any other type is returned as it is. */
    static Class<?> boxedType(ReflectUtils reflectUtils, Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return Void.class;
    }
}
