/*
 * Declares a contract for any type that exposes a read-only integer number.
 */
package app.numbers

interface Numbered
{
    val number: Int

}
