/*
 * Keeps one or more values per key in an s_2 map: a key holds its value bare until a second value
 * arrives, and then holds an r_2 list of its values in insertion order. The companion helpers take
 * the map as a parameter and keep that shape as values are added, popped from the end or filtered
 * out. They drop a key once it has no values left. Flattening walks the map's metadata words eight
 * slots at a time and collects every value into one list, and the class itself only gives value
 * equality over the wrapped map.
 */
package app.collection

import k0.d1_2
import v.r_2
import v.s_2
import v.x_2

/**
 * Create a [MultiValueMap] from a [s_2].
 */
class MultiValueMap<K, V>(val map: s_2<Any, Any>) {
    override fun equals(other: Any?): Boolean {
        return other is MultiValueMap<*, *> && map == other.map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "MultiValueMap(map=$map)"
    }

    companion object {
        /**
         * Add a [value] to the [key] or promote it to a [r_2] if
         * [key] also has a value.
         */
        fun a(map: s_2<Any, Any>, key: Any, value: Any) {
            // A negative result from e is treated as a missing key, and its bitwise inverse as the
            // slot to fill: for -4, the key and value go into slot 3 of b and c.
            val index = map.e(key)
            val insert = index < 0
            val current = if (insert) null else map.c[index]
            // The old value goes first and the new one second in an r_2 of capacity 2; later
            // values are appended to that existing list.
            val newValue = if (current != null) {
                if (current is r_2<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val list = current as r_2<Any>
                    list.f(value)
                    list
                } else {
                    val list = r_2<Any>(2)
                    list.f(current)
                    list.f(value)
                    list
                }
            } else {
                value
            }
            if (insert) {
                map.b[index.inv()] = key
                map.c[index.inv()] = newValue
            } else {
                map.c[index] = newValue
            }
        }

        /**
         * Remove the last [value][MultiValueMap] associated with [key]. If that was the
         * last [value][MultiValueMap] for [key], remove the key entry.
         */
        fun b(
            map: s_2<Any, Any>,
            key: d1_2
        ): Any? {
            val current = map.b(key)
            if (current == null) {
                return null
            } else if (current is r_2<*>) {
                @Suppress("UNCHECKED_CAST")
                val list = current as r_2<Any>
                // An empty list under a key is rejected; the helpers here never leave one, since
                // they drop the key as soon as its count reaches zero.
                if (list.d()) {
                    throw NoSuchElementException("List is empty.")
                }
                // The list's count lives in its b field, so with three values index 2 is read and
                // removed, which leaves a count of two.
                val lastIndex = list.b - 1
                val lastValue = list.b(lastIndex)
                list.g(lastIndex)
                lastValue as Any
                if (list.d()) {
                    map.g(key)
                }
                // Popping from two values leaves one, and the entry is then rewritten through i
                // with the result of list.a().
                if (list.b == 1) {
                    map.i(key, list.a())
                }
                return lastValue
            } else {
                map.g(key)
                return current
            }
        }

        /**
         * Remove values from the key using a [predicate] to determine if the value should
         * be removed.
         */
        fun c(
            map: s_2<Any, Any>,
            key: d1_2,
            predicate: (Any?) -> Boolean
        ) {
            val current = map.b(key)
            if (current != null) {
                if (current is r_2<*>) {
                    @Suppress("UNCHECKED_CAST")
                    current as r_2<Any>
                    // Compacts in place and keeps the order: for [a, b, c] with b matching, a
                    // stays at 0, c moves to 1, removed ends at 1 and the count becomes 2.
                    var removed = 0
                    var i = 0
                    val size = current.b
                    while (i < size) {
                        val value = current.a[i]
                        if (predicate(value)) {
                            removed++
                        } else {
                            current.a[i - removed] = value
                        }
                        i++
                    }
                    val newSize = size - removed
                    // Clears the vacated tail so the backing array no longer refers to removed
                    // values.
                    current.a.fill(null, newSize, size)
                    current.b = newSize
                    if (current.d()) {
                        map.g(key)
                    }
                    if (current.b == 1) {
                        map.i(key, current.a())
                    }
                } else {
                    if (predicate(current)) {
                        map.g(key)
                    }
                }
            }
        }

        /**
         * Flatten all values stored in the map into a single [r_2]
         */
        fun d(map: s_2<Any, Any>): r_2<Any> {
            if (map.e == 0) {
                @Suppress("UNCHECKED_CAST")
                return x_2.b as r_2<Any>
            } else {
                val result = r_2<Any>()
                val values = map.c
                val metadata = map.a
                val last = metadata.size - 2
                for (i in 0..last) {
                    var slot = metadata[i]
                    // skip groups whose slots are all empty or deleted
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Each metadata word covers eight slots. For every word before last this
                        // yields 8. For the final word, i - last is 0, its inverse is -1 and the
                        // shift gives 1, so only 7 slots are scanned there.
                        val lastSlot = 8 - ((i - last).inv() ushr 31)
                        for (j in 0 until lastSlot) {
                            val v = slot and 0xFF
                            // The lowest byte of the word belongs to the current slot, and a byte
                            // below 128 marks a slot whose value is collected; the shift by 8
                            // below moves on to the next slot.
                            if (v < 128) {
                                // Word index times eight plus the slot within the word: word 2,
                                // slot 5 gives value index 21.
                                val valueIndex = (i shl 3) + j
                                val value = values[valueIndex]
                                if (value is r_2<*>) {
                                    @Suppress("UNCHECKED_CAST")
                                    value as r_2<Any>
                                    if (!value.d()) {
                                        val requiredSize = result.b + value.b
                                        val content = result.a
                                        // The backing array is grown through h before a list is
                                        // copied in; with 3 values collected and a list of 4, room
                                        // for 7 is needed.
                                        if (content.size < requiredSize) {
                                            result.h(requiredSize, content)
                                        }
                                        value.a.copyInto(
                                            result.a,
                                            result.b,
                                            0,
                                            value.b
                                        )
                                        result.b += value.b
                                    }
                                } else {
                                    value as Any
                                    result.f(value)
                                }
                            }
                            slot = slot shr 8
                        }
                        if (lastSlot != 8) {
                            return result
                        }
                    }
                    if (i == last) {
                        return result
                    }
                }
                return result
            }
        }
    }
}
