/*
 * Copies a collection into an object array without relying on its reported size. The array is
 * sized from size and filled from the iterator, grown by about half when the iterator yields more
 * and trimmed when it yields fewer. The second overload reuses the caller's array when it is large
 * enough, writing null into the slot after the last element. Otherwise it allocates an array with
 * the same component type.
 */
package j.x.c

fun collectionToArray(collection: Collection<*>): Array<Any?>
{
    val collectionSize = collection.size;
    // Every empty result of this overload is the same shared instance.
    if (collectionSize == 0) return EMPTY_OBJECT_ARRAY;
    
    val iter = collection.iterator();
    // Check for at least one element, otherwise emptyArray is expected
    if (!iter.hasNext()) return EMPTY_OBJECT_ARRAY;
    
    var result = arrayOfNulls<Any>(collectionSize);
    var index = 0;
    while (true)
    {
        result[index++] = iter.next();
        if (index >= result.size) // grow array
        {
            if (!iter.hasNext()) break;
            // ushr treats 3 * index + 1 as unsigned, so index 4 gives 6; index 2,000,000,000 gives
            // 852,516,352, which fails the growth check and falls back to Int.MAX_VALUE - 2.
            var newCapacity = (3 * index + 1).ushr(1);
            if (newCapacity <= index)
            {
                // capacity overflowed; grow to the largest allowed size
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError();
                newCapacity = Int.MAX_VALUE - 2;
            }
            result = result.copyOf(newCapacity);
        }
        else
        {
            if (!iter.hasNext())
            {
                // trim array
                result = result.copyOf(index);
                break;
            }
        }
    }
    return result;
}

fun collectionToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?>
{
    val collectionSize = collection.size;
    if (collectionSize == 0)
    {
        // For an empty collection, null is written into the first slot of a non-empty array, the
        // same null terminator used below.
        if (array.size > 0) array[0] = null;
        return array;
    }
    
    val iter = collection.iterator();
    // Check for at least one element
    if (!iter.hasNext())
    {
        if (array.size > 0) array[0] = null;
        return array;
    }
    
    // Only when the given array cannot hold the reported size is a new one made, through
    // reflection, so that it keeps the array's runtime component type.
    var result = if (collectionSize <= array.size) 
        array
    else
        java.lang.reflect.Array.newInstance(array.javaClass.getComponentType(), collectionSize) as Array<Any?>;
    var index = 0;
    while (true)
    {
        result[index++] = iter.next();
        if (index >= result.size)
        {
            if (!iter.hasNext()) break;
            var newCapacity = (3 * index + 1).ushr(1);
            if (newCapacity <= index)
            {
                // capacity overflowed; grow to the largest allowed size
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError();
                newCapacity = Int.MAX_VALUE - 2;
            }
            result = result.copyOf(newCapacity);
        }
        else // !(index >= result.size)
        {
            if (!iter.hasNext())
            {
                if (result === array)
                {
                    array[index] = null; // null-terminate
                    return array;
                }
                
                // trim array
                result = result.copyOf(index);
                break;
            }
        }
    }
    
    return result;
}

@JvmField
val EMPTY_OBJECT_ARRAY = arrayOf<Any?>();
