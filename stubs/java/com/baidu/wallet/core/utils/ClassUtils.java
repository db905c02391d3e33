// Stand-in for the wallet SDK's class helpers.
package com.baidu.wallet.core.utils;

public class ClassUtils {
    public static class TypeChecker {
        /** Strings, primitives and their boxes; false for null. */
        public static boolean isSimpleType(Class type) {
            return type != null && (type.isPrimitive() || type == String.class || type == Boolean.class
                    || type == Character.class || Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang."));
        }
    }
}
