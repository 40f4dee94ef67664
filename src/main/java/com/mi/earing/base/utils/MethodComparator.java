/*
 * Orders methods by parameter types for sorting, mapping any differing types through
 * ReflectUtils.boxedType before comparing them.
 */
package com.mi.earing.base.utils;

import java.lang.reflect.Method;
import java.util.Comparator;

class MethodComparator implements Comparator<Method> {
    final ReflectUtils reflectUtils;

    MethodComparator(ReflectUtils reflectUtils) {
        this.reflectUtils = reflectUtils;
    }

    // At the first differing parameter, the more specific (boxed) type sorts first.
    @Override
    public int compare(Method m1, Method m2) {
        Class<?>[] types1 = m1.getParameterTypes();
        Class<?>[] types2 = m2.getParameterTypes();

        for (int i = 0; i < types1.length; ++i) {
            Class<?> t1;
            Class<?> t2;
            if (!types1[i].equals(types2[i])) {
                t1 = ReflectUtils.boxedType(this.reflectUtils, types1[i]);
                t2 = ReflectUtils.boxedType(this.reflectUtils, types2[i]);
                // If the mapped types at the first differing position were Object and String,
                // Object.isAssignableFrom(String) is true, giving 1, so m2 sorts before m1.
                return t1.isAssignableFrom(t2) ? 1 : -1;
            }
        }

        return 0;
    }
}
