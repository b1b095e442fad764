/*
 * Orders item records by one field picked through kind, using Kotlin's compareValues, which places
 * null before any non-null value. Descending kinds get their order by swapping the two arguments
 * rather than negating the result. Every T passed in is cast to ItemRecord, so the comparator
 * works only on lists of those records.
 */
package app.core.task;

import app.model.item.ItemRecord;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class FieldComparator<T> implements Comparator<T> {

    // Selects the field to compare; kinds 0 and 1 sort ascending, the rest descending.
    public final int kind;

    public FieldComparator(int kind) {
        this.kind = kind;
    }

    @Override public final int compare(T t1, T t2) {
        switch (kind) {
            case 0:
                return ComparisonsKt.compareValues(((ItemRecord) t1).firstOpened, ((ItemRecord) t2).firstOpened);
            case 1:
                return ComparisonsKt.compareValues(((ItemRecord) t1).title, ((ItemRecord) t2).title);
            case 2:
                // With t2 first, a record with 5 opens against one with 2 gives compareValues(2,
                // 5) < 0, so the record with 5 sorts ahead.
                return ComparisonsKt.compareValues(((ItemRecord) t2).opened, ((ItemRecord) t1).opened);
            case 3:
                return ComparisonsKt.compareValues(((ItemRecord) t2).lastOpened, ((ItemRecord) t1).lastOpened);
            case 4:
                return ComparisonsKt.compareValues(((ItemRecord) t2).lastOpened, ((ItemRecord) t1).lastOpened);
            case 5:
                return ComparisonsKt.compareValues(((ItemRecord) t2).clicks, ((ItemRecord) t1).clicks);
            default:
                throw null;
        }
    }
}
