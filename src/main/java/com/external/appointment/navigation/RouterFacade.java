package com.external.appointment.navigation;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

/**
 * One Cicerone shared by all appointment screens. initCicerone creates it once, so a screen opened
 * from another (SelectCalendarActivity from the appointment editor) keeps the same router and the
 * result listeners registered by the earlier screen's view models.
 */
public final class RouterFacade {

    private static Cicerone cicerone;

    private RouterFacade() {
    }

    public static void initCicerone() {
        if (cicerone == null) {
            cicerone = Cicerone.create();
        }
    }

    public static Router getRouter() {
        return cicerone.getRouter();
    }

    public static NavigatorHolder getNavigatorHolder() {
        return cicerone.getNavigatorHolder();
    }
}
