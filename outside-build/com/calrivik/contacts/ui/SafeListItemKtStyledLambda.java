/*
 * Replays one of three color-and-style composable calls with stored arguments: Styled_iJQMabo,
 * ProvideContentColorTextStyle_3J_VO9M or Decoration_3J_VO9M. Both constructors fill the same
 * fields. The four-argument constructor fixes variant 0, and the five-argument constructor takes
 * the variant from its caller.
 */
package com.calrivik.contacts.ui;

import androidx.compose.material3.internal.LayoutUtilKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 recomposes Styled, variant 1 ProvideContentColorTextStyle, any other Decoration.
 */
public final class SafeListItemKtStyledLambda implements Function2 {
    public final byte variant;
    public final long color;
    public final TextStyle style;
    public final Function2 content;
    public final int changed;

    /**
     * This constructor takes style before color, the reverse of the five-argument one.
     */
    public SafeListItemKtStyledLambda(TextStyle textStyle, long j, Function2 function2, int i) {
        this.variant = 0;
        this.style = textStyle;
        this.color = j;
        this.content = function2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        // The flags are computed once before the switch and shared by all three branches. Bit 0 is
        // set first, so changed = 0 gives updateChangedFlags an input of 1.
        int changedFlags = Updater.updateChangedFlags(this.changed | 1);
        switch (this.variant) {
            case 0:
                GroupsPageKt.Styled_iJQMabo(changedFlags, this.color, composer, this.style, this.content);
                break;
            case 1:
                LayoutUtilKt.ProvideContentColorTextStyle_3J_VO9M(changedFlags, this.color, composer, this.style, this.content);
                break;
            default:
                LayoutUtilKt.Decoration_3J_VO9M(changedFlags, this.color, composer, this.style, this.content);
                break;
        }
        return Unit.INSTANCE;
    }

    public SafeListItemKtStyledLambda(long j, TextStyle textStyle, Function2 function2, int i, byte variant) {
        this.variant = variant;
        this.color = j;
        this.style = textStyle;
        this.content = function2;
        this.changed = i;
    }
}
