package com.calrivik.contacts

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import kotlin.reflect.KClass
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class DetailTypeOption(val option: Int, val context: Context) : @Composable () -> Unit {
    @OptIn(ExperimentalTime::class)
    @Composable
    override fun invoke() {
            // Builds an empty detail of the requested type
            val type: KClass<*> = Address::class
            // type is fixed to Address::class, so an empty Address is built only to get a label.
            val detail: ContactDetail = when (type) {
                PhoneNumber::class -> PhoneNumber(0L, "", 2)
                Email::class -> Email(0L, "", 1)
                Address::class -> Address(0L, "", 1)
                Event::class -> Event(0L, Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date, 2)
                else -> throw IllegalArgumentException("Unknown type")
            }
            // The cast holds for that Address; option is shown as an Address type code.
            Text((detail as Address).withType(option).typeString(context))
    }
}
