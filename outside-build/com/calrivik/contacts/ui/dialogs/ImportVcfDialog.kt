/*
 * Compose dialogs for adding an account, changing group membership, picking an event date,
 * confirming an event deletion and importing vCards. Most of them act through a ContactViewModel.
 * Each dialog keeps its own input in remembered state and passes the outcome on when a button is
 * pressed. The date picker instead writes a date-and-flag pair into the navigation result registry
 * under the caller's key. It builds three WheelPicker columns whose page changes write back into
 * its month, day and year state, and it recomputes the day list from the chosen month and year.
 * The import dialog can open a nested add-account dialog, controlled by a local flag.
 */
package com.calrivik.contacts.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calrivik.contacts.util.ContactAccount
import com.calrivik.contacts.util.ContactViewModel
import com.calrivik.contacts.util.hasYear
import com.calrivik.library.util.LocalNavResultRegistry
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@Composable
fun AddAccountDialog(model: ContactViewModel, onDismiss: () -> Unit) {
    // The typed name is handed to addAccount exactly as entered when Add is pressed; Cancel and
    // outside taps both only call onDismiss.
    var accountName by remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    model.addAccount(accountName)
                    onDismiss()
                }
            ) { Text("Add") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Add account") },
        text = {
            OutlinedTextField(
                value = accountName,
                onValueChange = { accountName = it },
                label = { Text("Account name") }
            )
        }
    )
}

@Composable
fun AddToGroupDialog(model: ContactViewModel, contactIds: List<Long>, onDismiss: () -> Unit) {
    // Both flows are collected as Compose state, so the checkbox rows recompose whenever the view
    // model emits new groups or memberships.
    val groups by model.groups.collectAsState()
    val memberships by model.contactGroupMemberships.collectAsState()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Done") } },
        title = { Text("Add to group") },
        text = {
            LazyColumn {
                items(groups) { group ->
                    val checked = contactIds.all { memberships[it]?.contains(group.id) == true }
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable {
                            // The row and the checkbox apply the change at once with the same
                            // target value (!checked equals the checkbox's new value), so the Done
                            // button only closes the dialog.
                            model.setGroupMembership(contactIds, group.id, !checked)
                        }.padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(
                            checked = checked,
                            onCheckedChange = { model.setGroupMembership(contactIds, group.id, it) }
                        )
                        Text(group.name)
                    }
                }
            }
        }
    )
}

@OptIn(ExperimentalTime::class)
@Composable
fun EventDatePickerDialog(resultKey: String, initialDate: LocalDate?, onDismiss: () -> Unit) {
    val registry = LocalNavResultRegistry.current
    // Computed once per dialog from the system clock in the default time zone; it is used only
    // when no initial date is given.
    val today = remember { Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date }
    val initial = initialDate ?: today

    // A new date starts with the year included; an existing date keeps its own hasYear setting.
    var hasYear by remember { mutableStateOf(initialDate?.hasYear ?: true) }
    // The year wheel covers 1900..2100. An initial year outside this range gives indexOf = -1,
    // which WheelPicker clamps to page 0, and its page effect then sets selectedYear to 1900.
    val years = remember { (1900..2100).toList() }
    val months = remember { (1..12).toList() }

    var selectedYear by remember { mutableStateOf(initial.year) }
    // Month.ordinal is zero-based (JANUARY is 0), so adding 1 gives the 1..12 number used by the
    // LocalDate constructor and the month wheel.
    var selectedMonth by remember { mutableStateOf(initial.month.ordinal + 1) }
    var selectedDay by remember { mutableStateOf(initial.dayOfMonth) }

    // Last day of the selected month, found by stepping back one day from the first of the next month
    val daysInMonth = remember(selectedMonth, selectedYear) {
        try {
            // December rolls over to January of the next year. For example, February 2024 builds
            // LocalDate(2024, 3, 1), steps back to 29 February and yields 29.
            val nextMonth = if (selectedMonth == 12) 1 else selectedMonth + 1
            val nextMonthYear = if (selectedMonth == 12) selectedYear + 1 else selectedYear
            LocalDate(nextMonthYear, nextMonth, 1).plus(-1, DateTimeUnit.DAY).dayOfMonth
        } catch (e: Exception) {
            // If the date cannot be built, the day wheel falls back to 31 entries.
            31
        }
    }

    // Clamps the day when the month shortens. For example, 31 January followed by a switch to
    // February 2023 gives daysInMonth 28, so selectedDay becomes 28.
    LaunchedEffect(daysInMonth) {
        if (selectedDay > daysInMonth) selectedDay = daysInMonth
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    registry.setResult(resultKey, LocalDate(selectedYear, selectedMonth, selectedDay) to hasYear)
                    onDismiss()
                }
            ) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        text = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = hasYear, onCheckedChange = { hasYear = it })
                    Text("Include year")
                }
                Row {
                    // Wheel positions are zero-based, so the month and day values are shifted down
                    // by one on the way in and mapped back up on the way out.
                    WheelPicker(
                        Modifier.weight(1f),
                        months.map { it.toString() },
                        selectedMonth - 1,
                        { selectedMonth = months[it] }
                    )
                    WheelPicker(
                        Modifier.weight(1f),
                        (1..daysInMonth).map { it.toString() },
                        selectedDay - 1,
                        { selectedDay = it + 1 }
                    )
                    // With the year excluded, this wheel is dimmed and cannot scroll, but it keeps
                    // its value.
                    WheelPicker(
                        Modifier.weight(1f),
                        years.map { it.toString() },
                        years.indexOf(selectedYear),
                        { selectedYear = years[it] },
                        hasYear
                    )
                }
            }
        },
        shape = RoundedCornerShape(28.dp)
    )
}

@Composable
fun EventDeleteConfirmDialog(
    eventId: Long,
    eventLabel: String,
    model: ContactViewModel,
    onDeleted: () -> Unit,
    onDismiss: () -> Unit
) {
    // The scope is cancelled when the dialog leaves composition, so the delete and the onDeleted
    // callback run only while it is still shown.
    val scope = rememberCoroutineScope()

    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(
                onClick = {
                    scope.launch {
                        model.deleteEvent(eventId)
                        // Called only after deleteEvent returns. This dialog never calls onDismiss
                        // after a delete, so closing it is left to onDeleted.
                        onDeleted()
                    }
                }
            ) { Text("Delete") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Delete event?") },
        text = { Text(eventLabel) }
    )
}

@Composable
fun ImportVcfDialog(model: ContactViewModel, vcards: List<VCard>, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val accounts by model.accounts.collectAsState()
    // Starts as null, and Import stays pressable without a choice, so null can be passed on to the
    // import.
    var selectedAccount by remember { mutableStateOf<ContactAccount?>(null) }

    var showAddAccount by remember { mutableStateOf(false) }
    var newAccountName by remember { mutableStateOf("") }

    // The nested dialog is shown while the flag is true. newAccountName is not cleared after Add,
    // so the text field keeps the last name when it is reopened.
    if (showAddAccount) {
        AlertDialog(
            onDismissRequest = { showAddAccount = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        model.addAccount(newAccountName)
                        showAddAccount = false
                    }
                ) { Text("Add") }
            },
            dismissButton = { TextButton(onClick = { showAddAccount = false }) { Text("Cancel") } },
            title = { Text("Add account") },
            text = {
                OutlinedTextField(
                    value = newAccountName,
                    onValueChange = { newAccountName = it },
                    label = { Text("Account name") }
                )
            }
        )
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Import contacts", style = MaterialTheme.typography.headlineSmall) },
        confirmButton = {
            Button(
                onClick = {
                    model.importContactsFromVcfText(context, vcards, selectedAccount)
                    onDismiss()
                }
            ) { Text("Import") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        text = {
            Column {
                Text(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp, horizontal = 16.dp),
                    text = "Choose account:",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold
                )

                // The account list is capped at 30% of the available height, so a long list
                // scrolls instead of pushing the Add account button out of view.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(.3f),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Selection is matched with ==, so an account shows as selected when it equals
                    // the stored one. The row tap and the radio button set the same value.
                    items(accounts) {
                        Row(modifier = Modifier.fillMaxWidth().clickable {
                            selectedAccount = it
                        }.padding(8.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.SpaceBetween) {
                            Text(it.name)

                            RadioButton(
                                selectedAccount == it,
                                { selectedAccount = it }
                            )
                        }
                    }
                }

                TextButton(onClick = { showAddAccount = true }) { Text("Add account") }
            }
        }
    )
}

@Composable
fun WheelPicker(
    modifier: Modifier,
    items: List<String>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
    enabled: Boolean = true
) {
    // Clamps out-of-range indices, such as -1 from indexOf, into the list. This requires a
    // non-empty list, because coerceIn(0, -1) throws.
    val initialPage = selectedIndex.coerceIn(0, items.size - 1)
    // The initial page is used only when the pager state is first created, so later changes to
    // selectedIndex do not move the wheel. The page-count lambda reads items.size, so the pager
    // follows changes in list length.
    val pagerState = rememberPagerState(initialPage = initialPage) { items.size }

    // This effect writes the selection back to the parent. It runs on the first composition and
    // whenever currentPage changes, reporting the new index.
    LaunchedEffect(pagerState.currentPage) {
        onItemSelected(pagerState.currentPage)
    }

    // Keep the current page inside the list when it shrinks
    LaunchedEffect(items.size) {
        // For example, when a day wheel sits on 31 and the month becomes April, the list shrinks
        // to 30 entries. Page 30 is then past lastIndex 29, so the wheel scrolls to page 29 and
        // the effect above reports day 30.
        if (pagerState.currentPage > items.lastIndex) {
            pagerState.scrollToPage(items.lastIndex)
        }
    }

    // A disabled wheel is drawn at 30% opacity; its scrolling is switched off by
    // userScrollEnabled.
    Box(modifier.alpha(if (enabled) 1f else 0.3f)) {
        // Selection band in the middle of the wheel
        Box(
            Modifier.fillMaxWidth().height(40.dp).align(Alignment.Center)
                .background(Color.Transparent, RectangleShape)
        ) {
            HorizontalDivider(
                Modifier.align(Alignment.TopCenter),
                color = MaterialTheme.colorScheme.outlineVariant
            )
            HorizontalDivider(
                Modifier.align(Alignment.BottomCenter),
                color = MaterialTheme.colorScheme.outlineVariant
            )
        }

        // The 160 dp height with 60 dp of padding above and below leaves a 40 dp slot in the
        // centre. That slot matches both the item height and the band, so the current page sits
        // between the two dividers.
        VerticalPager(
            state = pagerState,
            modifier = Modifier.height(160.dp),
            contentPadding = PaddingValues(vertical = 60.dp),
            userScrollEnabled = enabled
        ) { page ->
            Box(Modifier.fillMaxWidth().height(40.dp), contentAlignment = Alignment.Center) {
                Text(
                    items[page],
                    color = if (page == pagerState.currentPage) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
