/*
 * Draws one localized button label for the vCard import dialog inside a row. classId picks the
 * string resource, and the text is then composed with Material 3 Text.
 */
package com.calrivik.contacts.ui.dialogs;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;

import com.calrivik.contacts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.math.MathKt;

public final class ComposableSingletons$ImportVcfDialogKt$$ExternalSyntheticLambda0 implements Function3 {
    public final int classId;

    public ComposableSingletons$ImportVcfDialogKt$$ExternalSyntheticLambda0(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object rowScope, Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        // Each instance renders a button label; classId selects which string
        int labelRes;
        // Cases 2, 3 and 5 share the cancel label. Values 6 and up, and any negative value, fall
        // to the default label.
        switch (classId) {
            case 0:
                labelRes = R.string.add;
                break;
            case 1:
                labelRes = R.string.delete;
                break;
            case 2:
            case 3:
            case 5:
                labelRes = R.string.cancel;
                break;
            case 4:
                labelRes = R.string.import_button;
                break;
            default:
                labelRes = R.string.create_new_account;
                break;
        }
        RowScope scope = (RowScope) rowScope;
        GapComposer composer = (GapComposer) composerArg;
        int changed = (Integer) changedArg;
        // The second test is false only when bit 4 is set and bit 0 is clear, e.g. changed = 0x10.
        // It then lets the composer skip this group if nothing else requires recomposition.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            // stringResource resolves labelRes through the composer, so the text follows the
            // current locale.
            TextKt.Text_Nvy7gAk(MathKt.stringResource(labelRes, composer), null, 0L, 0L, null, 0L, 0L,
                    0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            // When skipping, the label drawn last time stays in place.
            composer.skipToGroupEnd();
        }
        return unit;
    }
}
