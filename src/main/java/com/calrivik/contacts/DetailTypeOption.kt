/*
 * Composable label for one type code in the detail type menu. It builds a blank Address, applies
 * the option code through withType, and shows the resulting typeString text.
 */
package com.calrivik.contacts

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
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
            // type is fixed to Address::class, so only the Address branch runs here and the else
            // branch never throws.
            val detail: ContactDetail = when (type) {
                PhoneNumber::class -> PhoneNumber(0L, "", CommonDataKinds.Phone.TYPE_MOBILE)
                Email::class -> Email(0L, "", CommonDataKinds.Email.TYPE_HOME)
                Address::class -> Address(0L, "", CommonDataKinds.StructuredPostal.TYPE_HOME)
                // This branch would read the current date in the system time zone, but it is not
                // reached.
                Event::class -> Event(0L, Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date, CommonDataKinds.Event.TYPE_OTHER)
                else -> throw IllegalArgumentException("Unknown type")
            }
            // option is shown as an Address type code.
            Text(detail.withType(option).typeString(context))
    }
}
