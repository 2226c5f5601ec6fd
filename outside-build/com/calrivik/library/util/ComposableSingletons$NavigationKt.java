/*
 * Builds a single composable lambda when the class loads and keeps it in a static field, so every
 * user shares one instance.
 */
package com.calrivik.library.util;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.calrivik.library.ui.ComposableSingletons$IconsKt$$ExternalSyntheticLambda0;

public abstract class ComposableSingletons$NavigationKt {
    public static final ComposableLambdaImpl _lambda$_1380488889;

    static {
        ComposableSingletons$IconsKt$$ExternalSyntheticLambda0 content = new ComposableSingletons$IconsKt$$ExternalSyntheticLambda0(29);
        // The key matches the number in the field name.
        _lambda$_1380488889 = new ComposableLambdaImpl(-1380488889, false, content);
    }
}
