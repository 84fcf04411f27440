package com.evtator.client.support.application;

/**
 * The running client; a subclass registers itself as the instance when it is constructed.
 */
public abstract class AbstractApplication {

	/**
	 * The most recently constructed subclass wins. This is null until one is constructed.
	 */
	private static AbstractApplication instance;

	protected AbstractApplication() {
		instance = this;
	}

	public static AbstractApplication getInstance() {
		return instance;
	}

	/**
	 * End the application's work; false refuses the quit.
	 */
	public abstract boolean quitApplication(boolean force, boolean exit);

	public abstract ShowAssetHandler createShowAssetHandler();
}
