/*
 * Wraps java.util.logging under the given tag and maps error, warn and info to SEVERE, WARNING and
 * INFO, filling in the placeholders itself before logging.
 */
package rendavan.util.logging;

import java.util.logging.Level;

/**
 * A tagged logger; "{}" placeholders are filled with the arguments in order.
 */
public class Logger {
    private final java.util.logging.Logger logger;

    Logger(String tag) {
        logger = java.util.logging.Logger.getLogger(tag);
    }

    public void error(String format, Object... args) {
        logger.log(Level.SEVERE, format(format, args));
    }

    public void warn(String format, Object... args) {
        logger.log(Level.WARNING, format(format, args));
    }

    public void info(String format, Object... args) {
        logger.log(Level.INFO, format(format, args));
    }

    private static String format(String format, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            // Each argument fills the next {}. Extra arguments are dropped and extra placeholders
            // stay as text, so format("{} - {}", a) gives "a - {}".
            int at = format.indexOf("{}", from);
            if (at < 0) break;
            out.append(format, from, at).append(arg);
            from = at + 2;
        }
        return out.append(format.substring(from)).toString();
    }
}
