/*
 * Hands out loggers tagged with the class's simple name, without its package.
 */
package app.common.logging;

public final class ServiceLogging {
    private ServiceLogging() {
    }

    public static ServiceLogger getLogger(Class<?> type) {
        return new ServiceLogger(type.getSimpleName());
    }
}
