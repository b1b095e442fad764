/*
 * Tests two helpers directly: CombinedContext, a coroutine context built from nested pairs, and
 * collectionToArray, which copies a collection into an array. The context test builds A, B and C
 * elements with their own keys. It compares lookups, fold order, key removal, equality and hash
 * codes. The array test feeds in collections whose reported size disagrees with their iterator,
 * and target arrays that are large enough, too small or handed an empty collection.
 */
package com.eldario.allsocialmedia

import j.v.CombinedContext
import j.x.c.collectionToArray
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryCallsTest {
    /**
     * Each element class uses its own companion object as its key, so abc[A] looks the element up
     * by A's companion Key.
     */
    data class A(val n: Int) : AbstractCoroutineContextElement(A) { companion object Key : CoroutineContext.Key<A> }
    data class B(val n: Int) : AbstractCoroutineContextElement(B) { companion object Key : CoroutineContext.Key<B> }
    data class C(val n: Int) : AbstractCoroutineContextElement(C) { companion object Key : CoroutineContext.Key<C> }

    @Test
    fun combinedContextGetFoldMinusKeySizeEquals() {
        val abc = CombinedContext(CombinedContext(A(1), B(2)), C(3))
        assertEquals(3, abc.size())
        assertEquals(A(1), abc[A]); assertEquals(B(2), abc[B]); assertEquals(C(3), abc[C])
        // The newer element of a key wins.
        assertEquals(A(9), CombinedContext(abc, A(9))[A])
        // fold visits the innermost left element first, giving A, B, C in the order they were
        // combined.
        assertEquals(listOf(A(1), B(2), C(3)), abc.fold(listOf<CoroutineContext.Element>()) { acc, e -> acc + e })
        // Removing a key rebuilds the context from the other elements. Removing one key from a
        // pair leaves the lone element, not a pair.
        assertEquals(CombinedContext(A(1), C(3)), abc.minusKey(B))
        assertEquals(CombinedContext(A(1), B(2)), abc.minusKey(C))
        assertEquals(C(3), CombinedContext(A(1), C(3)).minusKey(A))
        // A key that is not in the context, even one typed as Key<A>, returns the very same
        // instance, as assertSame checks.
        assertSame(abc, abc.minusKey(object : CoroutineContext.Key<A> {}))
        assertEquals(EmptyCoroutineContext, CombinedContext(A(1), C(3)).minusKey(A).minusKey(C))
        // Equal whatever the order, not equal with another element or size.
        assertEquals(abc, CombinedContext(CombinedContext(C(3), A(1)), B(2)))
        assertEquals(abc.hashCode(), CombinedContext(CombinedContext(C(3), A(1)), B(2)).hashCode())
        assertNotEquals(abc, CombinedContext(CombinedContext(A(1), B(2)), C(4)))
        assertNotEquals(abc, CombinedContext(A(1), B(2)))
    }

    @Test
    fun collectionToArrayIsSizedRight() {
        assertArrayEquals(arrayOf<Any?>(1, 2, 3), collectionToArray(listOf(1, 2, 3)))
        assertEquals(0, collectionToArray(emptyList<Int>()).size)
        // A collection whose size is wrong: the array follows what the iterator yields.
        val liar = { reported: Int, items: List<Int> -> object : AbstractCollection<Int>() {
            override val size = reported
            override fun iterator() = items.iterator()
        } }
        // When five are reported but two are yielded, the result holds two items. When two are
        // reported but five are yielded, it grows to hold all five.
        assertArrayEquals(arrayOf<Any?>(1, 2), collectionToArray(liar(5, listOf(1, 2))))
        assertArrayEquals(arrayOf<Any?>(1, 2, 3, 4, 5), collectionToArray(liar(2, listOf(1, 2, 3, 4, 5))))
        // A given array is filled when big enough and null-terminated; otherwise a new one of its type.
        val target = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(target, collectionToArray(listOf(1, 2), target))
        // The copy fills indexes 0 and 1, writes null at index 2 right after the last element, and
        // leaves index 3 as "x".
        assertArrayEquals(arrayOf<Any?>(1, 2, null, "x"), target)
        val small = arrayOfNulls<Number>(1) as Array<Any?>
        val grown = collectionToArray(listOf(1, 2, 3), small)
        assertArrayEquals(arrayOf<Any?>(1, 2, 3), grown)
        // The grown array keeps Number, the component type of the array passed in.
        assertEquals(Number::class.java, grown.javaClass.componentType)
        val empty = arrayOf<Any?>("x", "x")
        assertArrayEquals(arrayOf<Any?>(null, "x"), collectionToArray(emptyList<Int>(), empty))
    }
}
