/*
 * Stand-in for the game's log agent: the server's java.util.logging Logger, printed to standard output.
 */
package unnamed;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LogAgent {
	private final Logger logger = Logger.getLogger("Server");

	public LogAgent() {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.print(format(record));
				System.out.flush();
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public Logger a() {
		return logger;
	}

	/** one log line: date, time, level and message */
	public static String format(LogRecord record) {
		return String.format("%1$tF %1$tT [%2$s] %3$s%n", record.getMillis(), record.getLevel().getName(), record.getMessage());
	}
}
