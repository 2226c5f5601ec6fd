/*
 * Draws one editable email entry of a contact. A button showing the entry's type opens a menu of
 * the type codes in options. Picking one replaces the entry in the shared details list, and a
 * close button removes it. The row finds its entry through index, so details and index must agree,
 * and the menu's open state lives only in this row's composition.
 */
package com.calrivik.contacts

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import kotlin.reflect.KClass
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class EmailDetailsRow(
    private val details: SnapshotStateList<ContactDetail>,
    private val index: Int,
    private val detail: ContactDetail,
    private val context: Context,
    private val options: List<Int>,
) {
    @Composable
    operator fun invoke() {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Remembered so the menu stays open across recompositions until it is dismissed or an
            // item is picked.
            var dropdownExpanded by remember { mutableStateOf(false) }
            TextButton(onClick = { dropdownExpanded = true }) {
                Text(detail.typeString(context))
                Icon(painterResource(R.drawable.baseline_arrow_drop_down_24), null)
            }
            DropdownMenu(
                expanded = dropdownExpanded,
                onDismissRequest = { dropdownExpanded = false },
            ) {
                for (i in options) {
                    DropdownMenuItem(
                        text = {
                            // Blank detail of the requested type, used only for its type label
                            val type: KClass<*> = Email::class
                            val sample = when (type) {
                                PhoneNumber::class -> PhoneNumber(0L, "", CommonDataKinds.Phone.TYPE_MOBILE)
                                // Only this branch runs since type is Email::class; the sample
                                // lets each option's label come from withType(i) without touching
                                // the real detail.
                                Email::class -> Email(0L, "", CommonDataKinds.Email.TYPE_HOME)
                                Address::class -> Address(0L, "", CommonDataKinds.StructuredPostal.TYPE_HOME)
                                Event::class -> Event(
                                    0L,
                                    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date,
                                    CommonDataKinds.Event.TYPE_OTHER
                                )
                                else -> throw IllegalArgumentException("Unknown type")
                            }
                            Text(sample.withType(i).typeString(context))
                        },
                        onClick = remember(details, index, detail, i) {
                            {
                                // The handler is remembered per details, index, detail and i, so
                                // it is rebuilt when any of them changes; storing the result at
                                // index makes readers of details recompose.
                                details[index] = detail.withType(i)
                                dropdownExpanded = false
                            }
                        }
                    )
                }
            }
            // removeAt shifts every later element down by one, so indices held by later rows then
            // point at the next entry.
            IconButton({details.removeAt(index)}) {
                Icon(painterResource(R.drawable.baseline_close_24), null)
            }
        }
    }
}
