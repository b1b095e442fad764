package j.x.c;

import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;

/**
 * The null checks the Kotlin compiler emits, as the decompiled Java calls them.
 */
public final class i {
    private i() {
    }

    /** checkExpressionValueIsNotNull: a platform value used as non-null must not be null. */
    public static void b(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** throwNpe: the null branch of a {@code !!}. */
    public static void f() {
        throw new KotlinNullPointerException();
    }

    /** Parameter-is-null check: a non-null parameter was passed null. */
    public static void g(String paramName) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        throw new IllegalArgumentException("Parameter specified as non-null is null: method "
                + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + paramName);
    }

    /** throwUninitializedPropertyAccessException: a lateinit property read before it was set. */
    public static void h(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
