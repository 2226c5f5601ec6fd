/*
 * Holds a TextStyle and a content lambda so that IconsKt.ProvideTextStyle can run as a composable
 * body. Variant 0 is the normal call, and variant 1, chosen by the three-argument constructor,
 * repeats the call when recomposition restarts it.
 */
package com.calrivik.contacts.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.text.TextStyle;

import com.calrivik.library.ui.IconsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SafeListItemKtProvideTextStyleLambda implements Function2 {
    public final byte variant;
    public final TextStyle style;
    public final Function2 content;

    public SafeListItemKtProvideTextStyleLambda(TextStyle textStyle, Function2 function2) {
        this.variant = 0;
        this.style = textStyle;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        switch (this.variant) {
            case 0:
                int i = (Integer) obj2;
                // Variant 0 reads a flag int from the second argument. It lets the composer skip
                // when bits 0 and 1 together equal 2, for example i = 2.
                if (!composer.shouldExecute(i & 1, (i & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    IconsKt.ProvideTextStyle(this.style, this.content, composer, 0);
                    break;
                }
            default:
                // Variant 1 ignores the second argument and passes updateChangedFlags(1) instead
                // of flags from the caller.
                IconsKt.ProvideTextStyle(this.style, this.content, composer, Updater.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }

    // The int parameter only selects the recompose variant.
    public SafeListItemKtProvideTextStyleLambda(TextStyle textStyle, Function2 function2, int overloadTag) {
        this.variant = 1;
        this.style = textStyle;
        this.content = function2;
    }
}
