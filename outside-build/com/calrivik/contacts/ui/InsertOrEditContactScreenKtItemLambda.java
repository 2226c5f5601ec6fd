/*
 * Supplies the composable bodies for the insert-or-edit contact list. Variant 0 draws a grouped
 * section sized to the contact list and passes it a variant 1 copy of itself. That copy draws one
 * contact row for each index it is given. Both variants capture the same list, view model, name
 * string, back stack and selection state.
 */
package com.calrivik.contacts.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.Expect_jvmKt;

import com.calrivik.contacts.data.Contact;
import com.calrivik.contacts.util.ContactViewModel;
import com.calrivik.library.util.NavBackStack;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Variant 0 renders the grouped contact section; variant 1 renders the contact item at a given index.
 */
public final class InsertOrEditContactScreenKtItemLambda implements Function3 {
    public final byte variant;
    public final List $contacts;
    public final ContactViewModel $model;
    public final String $diffName;
    public final NavBackStack $backStack;
    public final MutableState $selected$delegate;

    public InsertOrEditContactScreenKtItemLambda(List list, ContactViewModel contactViewModel, String str, NavBackStack navBackStack, MutableState mutableState, byte variant) {
        this.variant = variant;
        this.$contacts = list;
        this.$model = contactViewModel;
        this.$diffName = str;
        this.$backStack = navBackStack;
        this.$selected$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                GapComposer composer = (GapComposer) o1;
                int i = (Integer) o2;
                // Bit 0 is passed as the force argument. When bits 0 and 4 together equal 16 (for
                // example i = 16), the composer may skip the body and jump to the group end.
                if (composer.shouldExecute(i & 1, (i & 17) != 16)) {
                    List list = this.$contacts;
                    // The item count given to the section comes from list.size(). The row lambda
                    // is wrapped with rememberComposableLambda so the composer can keep one
                    // instance across recompositions.
                    GroupsPageKt.GroupedContactSection_sW7UJKQ(list.size(), 0L, false, Expect_jvmKt.rememberComposableLambda(1314571806, new InsertOrEditContactScreenKtItemLambda(list, this.$model, this.$diffName, this.$backStack, this.$selected$delegate, (byte) 1), composer), composer, 3072, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // In this variant the first argument is the row index, and that index must lie
                // within $contacts.
                int i = (Integer) o;
                GapComposer composer = (GapComposer) o1;
                int i2 = (Integer) o2;
                // If bits 1 and 2 are clear, the caller has not reported whether the index
                // changed, so the composer is asked. For i2 = 0 and a changed index, i2 becomes 4;
                // otherwise it becomes 2.
                if ((i2 & 6) == 0) {
                    i2 |= composer.changed(i) ? 4 : 2;
                }
                if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
                    Contact contact = (Contact) this.$contacts.get(i);
                    String str = this.$diffName;
                    NavBackStack navBackStack = this.$backStack;
                    ContactViewModel contactViewModel = this.$model;
                    // The non-short-circuit | makes every changed call run, so each key is checked
                    // on every pass.
                    boolean invalid = composer.changed(str) | composer.changedInstance(navBackStack) | composer.changedInstance(contact) | composer.changedInstance(contactViewModel);

                    Object onClick = composer.rememberedValue();
                    // The click handler is rebuilt only when a key changed or the slot is still
                    // empty on first composition. Otherwise the stored instance is reused.
                    if (invalid || onClick == Composer.Companion.getEmpty()) {
                        onClick = new ContactListKtContactClickLambda(str, navBackStack, contact, contactViewModel, this.$selected$delegate);
                        composer.updateRememberedValue(onClick);
                    }
                    GroupsPageKt.ContactItem(contact, false, true, contactViewModel, (Function0) onClick, null, null, null, true, null, composer, 100667824, 736);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
