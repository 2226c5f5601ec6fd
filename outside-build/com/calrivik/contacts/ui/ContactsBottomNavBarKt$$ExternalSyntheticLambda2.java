/*
 * Reacts to a tap on one of three bottom-bar tabs by changing the shared back stack, based on the
 * tab's classId and the route shown when the tap happened. A tap on the tab already shown does
 * nothing. Groups and settings pages sit one level above the contacts list. Moving between those
 * two pages pops the current one before pushing the new one, so they never stack on each other.
 */
package com.calrivik.contacts.ui;

import com.calrivik.contacts.Route;
import com.calrivik.contacts.Route$ContactsList;
import com.calrivik.contacts.Route$GroupsList;
import com.calrivik.contacts.Route$Settings;
import com.calrivik.library.util.NavBackStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactsBottomNavBarKt$$ExternalSyntheticLambda2 implements Function0 {
    // 0 = contacts tab, 1 = groups tab, anything else = settings tab
    public final int classId;
    public final Route currentRoute;
    public final NavBackStack backStack;

    public ContactsBottomNavBarKt$$ExternalSyntheticLambda2(Route route, NavBackStack stack, int classId) {
        this.classId = classId;
        this.currentRoute = route;
        this.backStack = stack;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        NavBackStack stack = backStack;
        Route route = currentRoute;
        switch (classId) {
            case 0:
                // From groups or settings one pop returns to the page underneath, e.g. the stack
                // [list, settings] becomes [list].
                if (!(route instanceof Route$ContactsList)) {
                    stack.pop();
                }
                return unit;
            case 1:
                if (!(route instanceof Route$GroupsList)) {
                    // From settings, pop first so [list, settings] becomes [list, groups] rather
                    // than [list, settings, groups]; from the list, only push.
                    if (route instanceof Route$Settings) {
                        stack.pop();
                    }
                    Route$GroupsList groupsList = new Route$GroupsList(null);
                    stack.backend.add(groupsList);
                }
                return unit;
            default:
                if (!(route instanceof Route$Settings)) {
                    // This is the mirror of the groups case: [list, groups] becomes [list,
                    // settings].
                    if (route instanceof Route$GroupsList) {
                        stack.pop();
                    }
                    Route$Settings settings = Route$Settings.INSTANCE;
                    stack.backend.add(settings);
                }
                return unit;
        }
    }
}
