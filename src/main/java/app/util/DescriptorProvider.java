/*
 * A no-argument Kotlin function that returns the object it was built with, cast to Descriptor. The
 * cast is unchecked because of generic erasure, so a wrong type shows up only where the result is
 * used, and an unknown kind throws a NullPointerException.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DescriptorProvider<Descriptor> extends Lambda<Descriptor> implements Function0<Descriptor> {

    // Both kinds hand back the same stored descriptor.
    public final int kind;
    public final Object target;

    public DescriptorProvider(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override public final Descriptor invoke() {
        switch (kind) {
            case 0:
                return ((Descriptor) target);
            case 1:
                return ((Descriptor) target);
            default:
                throw null;
        }
    }
}
