package com.calrivik.contacts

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
        // type is always Email::class here, so this yields Email(0L, "", 1) and the else never
        // throws.
        val detail: ContactDetail = when (type) {
            PhoneNumber::class -> PhoneNumber(0L, "", 2)
            Email::class -> Email(0L, "", 1)
            Address::class -> Address(0L, "", 1)
            Event::class -> Event(0L, Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date, 2)
            else -> throw IllegalArgumentException("Unknown type")
        }
        // The cast cannot fail while type stays Email; the new entry lands at the end.
        details.add(detail as Email)
    }
}
