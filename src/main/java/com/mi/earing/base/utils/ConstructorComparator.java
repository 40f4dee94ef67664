/*
 * Orders constructors by parameter types so a sort puts those with narrower parameter types
 * earlier. ReflectUtils supplies the type mapping through its static boxedType.
 */
package com.mi.earing.base.utils;

import java.lang.reflect.Constructor;
import java.util.Comparator;

class ConstructorComparator implements Comparator<Constructor<?>> {
    final ReflectUtils reflectUtils;

    ConstructorComparator(ReflectUtils reflectUtils) {
        this.reflectUtils = reflectUtils;
    }

    // At the first differing parameter, the more specific (boxed) type sorts first.
    @Override
    public int compare(Constructor<?> constructor1, Constructor<?> constructor2) {
        Class[] types1 = constructor1.getParameterTypes();
        Class[] types2 = constructor2.getParameterTypes();

        // Walks constructor1's parameter positions and skips any position where both types are
        // identical; 0 comes back only if every compared position matches.
        for (int i = 0; i < types1.length; ++i) {
            Class boxed1;
            Class boxed2;
            if (!types1[i].equals(types2[i])) {
                boxed1 = ReflectUtils.boxedType(this.reflectUtils, types1[i]);
                boxed2 = ReflectUtils.boxedType(this.reflectUtils, types2[i]);
                // If the mapped types were Number and Integer, Number.isAssignableFrom(Integer) is
                // true, so 1 is returned and constructor2 sorts first.
                if (boxed1.isAssignableFrom(boxed2)) {
                    return 1;
                }

                return -1;
            }
        }

        return 0;
    }
}
