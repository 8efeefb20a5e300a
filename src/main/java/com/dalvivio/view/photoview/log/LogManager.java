package com.dalvivio.view.photoview.log;

public final class LogManager {
	private static Logger logger = new LoggerDefault();

	/**
	 * Passing null here makes getLogger return null, so callers must check for it.
	 */
	public static void setLogger(Logger logger) {
		LogManager.logger = logger;
	}

	/**
	 * Warning: May return <code>null</code>, if there's no logger set.
	 */
	public static Logger getLogger() {
		return logger;
	}

}
