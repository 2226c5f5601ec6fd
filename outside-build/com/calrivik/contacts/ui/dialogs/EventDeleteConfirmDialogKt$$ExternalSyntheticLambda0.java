/*
 * Renders a text button inside a composable and gives it a click handler built from a coroutine
 * scope, a ContactViewModel, a long and a callback. Each call either skips the group or checks
 * every captured value for change. It rebuilds and stores the handler only when one of them
 * changed or nothing is stored yet, then passes the handler to TextButton.
 */
package com.calrivik.contacts.ui.dialogs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.OpaqueKey;

import com.calrivik.contacts.ui.ContactDetailsPageKt$$ExternalSyntheticLambda3;
import com.calrivik.contacts.util.ContactViewModel;
import com.calrivik.library.ui.IconsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final /* synthetic */ class EventDeleteConfirmDialogKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ CoroutineScope f$0;
    public final /* synthetic */ ContactViewModel f$1;
    public final /* synthetic */ long f$2;
    public final /* synthetic */ Function0 f$3;

    /**
     * The parameters come in a different order from the fields, so each one is assigned to its
     * field by name rather than by position.
     */
    public /* synthetic */ EventDeleteConfirmDialogKt$$ExternalSyntheticLambda0(long j, ContactViewModel contactViewModel, Function0 function0, CoroutineScope coroutineScope) {
        this.f$0 = coroutineScope;
        this.f$1 = contactViewModel;
        this.f$2 = j;
        this.f$3 = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = (Integer) obj2;
        // The group is skipped only when the low two bits are exactly 2. For example, 2 allows a
        // skip, while 0 or 3 forces the body to run.
        boolean shouldRun = (iIntValue & 3) != 2;
        int forceFlag = iIntValue & 1;
        GapComposer gapComposer = (GapComposer) composer;
        if (gapComposer.shouldExecute(forceFlag, shouldRun)) {
            OpaqueKey invocation = ComposerKt.invocation;
            CoroutineScope coroutineScope = this.f$0;
            boolean changedInstance = gapComposer.changedInstance(coroutineScope);
            ContactViewModel contactViewModel = this.f$1;
            // These checks use | instead of ||, so every changed check runs on each pass, even
            // after one has already returned true.
            boolean changedModel = changedInstance | gapComposer.changedInstance(contactViewModel);
            long j = this.f$2;
            boolean changedId = changedModel | gapComposer.changed(j);
            Function0 function0 = this.f$3;
            boolean changed = gapComposer.changed(function0) | changedId;
            // Reuse the remembered click handler unless an input changed
            Object onClick = gapComposer.rememberedValue();
            // Leaving this block early keeps the stored handler. Empty means no handler has been
            // stored yet, so one is built even when nothing changed.
            remember: {
                if (!changed) {
                    Composer.Companion_2.getClass();
                    if (onClick != Composer$Companion.Empty) {
                        break remember;
                    }
                }
                // The new handler captures the same four values that were just checked.
                ContactDetailsPageKt$$ExternalSyntheticLambda3 lambda = new ContactDetailsPageKt$$ExternalSyntheticLambda3(j, contactViewModel, function0, coroutineScope);
                gapComposer.updateRememberedValue(lambda);
                onClick = lambda;
            }
            IconsKt.TextButton((Function0) onClick, null, false, null, null, null, AddAccountDialogKt._lambda$_1826752524, gapComposer, 1572864);
        } else {
            // Skipping keeps the output of the previous pass.
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
