package com.evtator.client.support.application;

/**
 * The client's session with one database; a new session becomes the current one.
 */
public class ApplicationSession {

	/**
	 * The most recently constructed session, or null before any exists.
	 */
	private static ApplicationSession session;

	private final String databaseName;

	public ApplicationSession(String databaseName) {
		this.databaseName = databaseName;
		session = this;
	}

	public static ApplicationSession getSession() {
		return session;
	}

	public String getDatabaseName() {
		return databaseName;
	}
}
