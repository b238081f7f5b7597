/*
 * Stand-in for the HomeBase lock screen's bootstrap. The lock screen itself
 * is not part of this module: this stand-in only says that it was started.
 */
package com.aldenor.lockScreenShell;

public class HomeBaseBootstrap {
	private static final HomeBaseBootstrap INSTANCE = new HomeBaseBootstrap();

	public static HomeBaseBootstrap getInstance() {
		return INSTANCE;
	}

	public void start() {
		System.out.println("HomeBase started");
	}
}
