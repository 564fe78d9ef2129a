// Stand-in for the Salesforce service-common SDK (not served here): logger (service-common ServiceLogger); "{}" placeholders are filled in order.
package sdk.service.android.common.core.utilities.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ServiceLogger {
    private final Logger logger;

    ServiceLogger(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void info(String format, Object... args) {
        logger.log(Level.INFO, format(format, args));
    }

    public void warn(String format, Object... args) {
        logger.log(Level.WARNING, format(format, args));
    }

    public void error(String format, Object... args) {
        logger.log(Level.SEVERE, format(format, args));
    }

    static String format(String format, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) break;
            out.append(format, from, at).append(arg);
            from = at + 2;
        }
        return out.append(format.substring(from)).toString();
    }
}
