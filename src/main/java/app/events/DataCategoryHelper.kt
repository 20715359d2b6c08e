/*
 * Joins static data-category naming helpers with three single-method interfaces, each forwarding
 * straight to one library call without adding logic of its own.
 */
package app.events

import com.applovin.impl.f5_2

import io.bidmachine.AdRequest
import io.bidmachine.rendering.internal.view.f_2
import io.bidmachine.util.Executable
import io.bidmachine.utils.lazy.LazyValue

import java.util.Locale

import functional.Callback

class DataCategoryHelper : Callback<f5_2, Any?>, LazyValue<Any?>, Executable<f_2> {

    companion object {

        @JvmStatic
        fun dataCategoryName(dataCategory: Int): String {
            // Codes outside 1..4, including 0 and negatives, give the literal text "null", not a
            // null reference.
            return when (dataCategory) {
                1 -> "USER_DATA"
                2 -> "APP_DATA"
                3 -> "CUSTOM_DATA"
                4 -> "CUSTOM_EVENTS"
                else -> "null"
            }
        }

        // Lower-cases dcName1 with locale2; the other arguments are not used.
        @JvmStatic
        fun toLowerCaseLocalized(locale: Locale, dc: String, dcName1: String, locale2: Locale, dcName2: String): String {
            return dcName1.lowercase(locale2)
        }
    }

    /**
     * The input is passed straight through and the call's result is returned unchanged.
     */
    override fun apply(input: f5_2): Any? {
        return com.applovin.impl.sdk.ad.b_2.L(input)
    }

    override fun execute(view: f_2) {
        view.b()
    }

    /**
     * Each call to get forwards again; no value is cached here.
     */
    override fun get(): Any? {
        return AdRequest.c.a()
    }
}
