package app.model.category;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/** Category with a name, an icon and an optional background. */
public final class CategoryItem implements Serializable {
    public final int categoryId;
    public final String name;
    public final int iconRes;
    public final Integer backgroundRes;

    public CategoryItem(
            final int categoryId,
            final String name,
            final int iconRes,
            Integer backgroundRes,
            int at,
            int mask
    ) {
        // Bit 8 of mask forces the background to null whatever was passed. Other mask bits, and
        // the at argument, leave the fields untouched.
        if ((mask & 8) != 0) backgroundRes = null;
        mask &= 0x10;
        // A null name goes to checkParameterIsNotNull and then throws, so a category always has a non-null name.
        if (name == null) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            throw null;
        }
        this.categoryId = categoryId;
        this.name = name;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
    }

    public CategoryItem(final int categoryId, final String name, final int iconRes) {
        this(categoryId, name, iconRes, null, 0, 8);
    }
}
