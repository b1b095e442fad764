/*
 * Represents a coroutine context as a left-leaning chain: each node holds one element plus
 * everything added before it on its left, ending in a plain element. Lookup, removal, size and
 * equality walk the chain from the newest element back to the oldest. Fold and toString recurse
 * into left first, so their output runs from oldest to newest, such as "[A, B]".
 */
package j.v

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A persistent list of context elements with structure similar to that of a linked list.
 */
class CombinedContext(
    @JvmField val left: CoroutineContext,
    @JvmField val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * The newest element is checked first, so for a repeated key the rightmost element wins; the
     * final left, which is not a CombinedContext, answers the last lookup itself.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        // For [A, B] and A's key, A.minusKey gives EmptyCoroutineContext, so B alone is returned
        // instead of a node with an empty left.
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    fun size(): Int {
        var cur = this
        // The count starts at 2 because this node holds one element and a left that is not
        // combined counts as one more; each deeper CombinedContext adds one.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size

            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CombinedContext) return false
        if (other.size() != size()) return false

        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false

            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return other[(next as Element).key] == next
            }
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"

}
