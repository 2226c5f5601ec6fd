/*
 * Keeps every argument of a SafeListItem_oC9nPe0 call so that the call can run again with a new
 * composer when its scope recomposes. invoke replays the stored modifier, color, slot lambdas and
 * flag ints.
 */
package com.calrivik.contacts.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SafeListItemKtRecomposeLambda implements Function2 {
    public final Modifier $modifier;
    public final long $color;
    public final Function2 $leading;
    public final Function2 $headline;
    public final Function2 $trailing;
    public final ComposableLambdaImpl $supporting;
    public final int $$changed;
    public final int $$default;

    public SafeListItemKtRecomposeLambda(Modifier modifier, long j, Function2 function2, Function2 function22, Function2 function23, ComposableLambdaImpl function24, int i, int i2) {
        this.$modifier = modifier;
        this.$color = j;
        this.$leading = function2;
        this.$headline = function22;
        this.$trailing = function23;
        this.$supporting = function24;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        // The stored changed flags are OR'd with 1 before updateChangedFlags, so the replayed call
        // always has bit 0 set. For example, $$changed = 6 becomes input 7.
        int changedFlags = Updater.updateChangedFlags(this.$$changed | 1);
        // $$default is passed through unchanged, so each replay uses the same default mask as the
        // first call.
        GroupsPageKt.SafeListItem_oC9nPe0(this.$modifier, this.$color, this.$leading, this.$headline, this.$trailing, this.$supporting, composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
