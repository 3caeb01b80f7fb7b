package com.ibm.pmp.common.utils.widgets;

import java.util.TimerTask;

import org.eclipse.swt.widgets.Display;

/**
 * This TimerTask causes callbacks (the provided Runnable) to be executed by the
 * given Display's thread. This is useful for providing SWT callbacks from a
 * background thread (the TimerTask's).
 */
public class EPPCallbackTimerTask extends TimerTask {
	
	private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. All Rights Reserved."; //$NON-NLS-1$
	
	private Display display;
	private Runnable task;

	/**
	 * Creates a TimerTask which calls Runnable#run() on the provided
	 * display's thread
	 * 
	 * @param display
	 *            Display whose thread will make the callbacks
	 * @param task
	 *            Runnable whose run method will be called
	 */
	public EPPCallbackTimerTask(Display display, Runnable task) {
		this.display = display;
		this.task = task;
	}

	/**
	 * Runs on the Timer thread. asyncExec queues the task for the display thread and returns at
	 * once, so a slow callback never holds up the timer.
	 */
	public void run() {
		display.asyncExec(task);
	}
}
