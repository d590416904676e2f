/*
 * Stand-in for Cicerone 3.x (ru.terrakok.cicerone, not served on Maven Central): the string-key
 * router of the appointment screens, written from its callers (RouterFacade, MyNavigator and the
 * appointment view models).
 */
package ru.terrakok.cicerone;

/**
 * Holds one router and the navigator holder that its commands go through.
 */
public class Cicerone {
    private final Router router;

    private Cicerone(Router router) {
        this.router = router;
    }

    public static Cicerone create() {
        return new Cicerone(new Router());
    }

    public Router getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }
}
