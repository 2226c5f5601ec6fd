/*
 * Acts as a Compose content lambda that takes a composer and change flags and emits one of two
 * layouts. The constructor overload chosen fixes the variant: (String, Function0) gives a top app
 * bar, and (Function0, String) gives a button. Both layouts build their slot lambdas from the
 * title and the click callback. Each skips its body when the flags allow it.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;

import com.calrivik.contacts.ui.EditContactPageKt$$ExternalSyntheticLambda40;
import com.calrivik.library.util.NavigationKt$$ExternalSyntheticLambda9;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NoPermissionsScreenContent implements Function2 {
    // 0: button content, anything else: top app bar content
    public final byte variant;
    public final String title;
    public final Function0 onClick;

    /**
     * Title-first order selects the top app bar variant.
     */
    public NoPermissionsScreenContent(String s, Function0 function0) {
        this.variant = 1;
        this.title = s;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        String str = this.title;

        switch (this.variant) {
            case 0: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = (Integer) obj2;
                // Low two flag bits equal to 2 mean no input changed, so the composer may skip;
                // for example, flags 3 give (1, true) and the body runs.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ComposableLambdaImpl composableLambda = Expect_jvmKt.rememberComposableLambda(-134209280, new EditContactPageKt$$ExternalSyntheticLambda40(str, (byte) 1), gapComposer);
                    IconsKt.Button(this.onClick, null, false, null, null, null, null, composableLambda, gapComposer, 100663296);
                    // An empty replace group is opened and closed at once; its key must stay fixed
                    // across recompositions.
                    gapComposer.startReplaceGroup(-1311954767);
                    gapComposer.end(false);
                } else {
                    // Skipping keeps the previously emitted button.
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = (Integer) obj2;
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    IconsKt.TopAppBar_iHT_50w(Expect_jvmKt.rememberComposableLambda(2115929664, new NavigationKt$$ExternalSyntheticLambda9(str, (byte) 9), gapComposer), null, Expect_jvmKt.rememberComposableLambda(257521602, new IconsKt$$ExternalSyntheticLambda18(this.onClick, (byte) 4), gapComposer), null, 0.0f, null, gapComposer, 390, 122);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Callback-first order selects the button variant (0).
     */
    public NoPermissionsScreenContent(Function0 function0, String s) {
        this.variant = 0;
        this.onClick = function0;
        this.title = s;
    }
}
