package com.calrivik.contacts

import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.reflect.KClass
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class AddDefaultEmailDetail(val details: SnapshotStateList<ContactDetail>) : () -> Unit {
    @OptIn(ExperimentalTime::class)
    override fun invoke() {
        // Builds an empty detail of the requested type
        val type: KClass<*> = Email::class
        // type is always Email::class here, so this yields an empty home Email and the else never
        // throws.
        val detail: ContactDetail = when (type) {
            PhoneNumber::class -> PhoneNumber(0L, "", CommonDataKinds.Phone.TYPE_MOBILE)
            Email::class -> Email(0L, "", CommonDataKinds.Email.TYPE_HOME)
            Address::class -> Address(0L, "", CommonDataKinds.StructuredPostal.TYPE_HOME)
            Event::class -> Event(0L, Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date, CommonDataKinds.Event.TYPE_OTHER)
            else -> throw IllegalArgumentException("Unknown type")
        }
        // The new entry lands at the end.
        details.add(detail)
    }
}
