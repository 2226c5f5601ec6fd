/*
 * Appends a blank phone-number entry to a shared snapshot list of contact details on each call; as
 * a () -> Unit it fits any no-argument callback slot.
 */
package com.calrivik.contacts

import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.reflect.KClass
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class AddPhoneDetail(
    private val details: SnapshotStateList<ContactDetail>,
) : () -> Unit {
    override fun invoke() {
        // Blank detail of the requested type
        val type: KClass<*> = PhoneNumber::class
        // With type fixed to PhoneNumber::class, this yields a mobile PhoneNumber with id 0 and
        // empty text.
        val detail = when (type) {
            PhoneNumber::class -> PhoneNumber(0L, "", CommonDataKinds.Phone.TYPE_MOBILE)
            Email::class -> Email(0L, "", CommonDataKinds.Email.TYPE_HOME)
            Address::class -> Address(0L, "", CommonDataKinds.StructuredPostal.TYPE_HOME)
            Event::class -> Event(
                0L,
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date,
                CommonDataKinds.Event.TYPE_OTHER
            )
            else -> throw IllegalArgumentException("Unknown type")
        }
        // Adding to a SnapshotStateList notifies composables that read details.
        details.add(detail)
    }
}
