/*
 * Writes messages through a java.util.logging logger named after a tag, at INFO or WARNING level.
 */
package app.common.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A tagged logger.
 */
public class ServiceLogger {
    private final Logger logger;

    /**
     * Package-private, so loggers are made through ServiceLogging.
     */
    ServiceLogger(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void info(String message) {
        logger.log(Level.INFO, message);
    }

    public void warn(String message) {
        logger.log(Level.WARNING, message);
    }
}
