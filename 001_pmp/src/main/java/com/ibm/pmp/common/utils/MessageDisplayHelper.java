/*
 * Shows JFace message dialogs from any thread by wrapping each dialog in a Runnable and handing it
 * to the default Display. The wait argument chooses between syncExec, which blocks the caller, and
 * asyncExec, which queues the dialog and returns. The msgType constants pick which dialog to open,
 * and each method reacts only to its own subset of them. The two inner holder classes carry the
 * user's answer out of the runnable, because an anonymous class can read a captured local but
 * cannot reassign it.
 */
package com.ibm.pmp.common.utils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class MessageDisplayHelper {

    private static final String copyright =
        "Licensed materials - Property of Sample Vendor  5655-FIN 5724-D96  "+
        "(C) Copyright Sample Vendor 2005,2011  All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Mutable box for a yes/no answer that starts at false; the question runnable writes into it
	 * and the caller reads it afterwards.
	 */
	public class QuestionResponse {
		private Boolean response = false;
		
		public QuestionResponse(Boolean response) {
			super();
			this.response = response;
		}
		public QuestionResponse() {
			super();
		}
		public Boolean getResponse() {
			return response;
		}
		public void setResponse(Boolean response) {
			this.response = response;
		}
	};
	
	/**
	 * Same pattern as QuestionResponse, holding an int button index that starts at 0.
	 */
	public class PromptResponse {
		private int response = 0;  // index of the pressed button
		
		public PromptResponse(int response) {
			super();
			this.response = response;
		}
		public PromptResponse() {
			super();
		}
		public int getResponse() {
			return response;
		}
		public void setResponse(int promptResponse) {
			this.response = promptResponse;
		}
	};

	/**
	 * Values for msgType: displayMsgInUI handles 1 to 3, displayQuestionInUI only QUESTION, and
	 * displayPromptForReplaceInUI only PROMPT_FOR_REPLY; any other value opens no dialog.
	 */
	public static final int ERROR_MSG = 1;
	public static final int WARNING_MSG = 2;
	public static final int INFO_MSG = 3;
	public static final int QUESTION = 4;
	public static final int PROMPT_FOR_REPLY = 5;
	
	/**
	 * Values for wait; any other value matches neither case, so nothing is scheduled and no dialog
	 * appears.
	 */
	public static final int WAIT = 1;
	public static final int NO_WAIT = 2;

	/**
	 * Opens an error, information or warning dialog on the active shell of the workbench display;
	 * returns nothing, so the button pressed is not reported.
	 */
	public static void displayMsgInUI(final int msgType, int wait, 
			                   final String msgBoxTitle, final String msgText) {

		Runnable runnable = new Runnable() {
			public void run() {
				switch (msgType) {
				
				case ERROR_MSG:
					MessageDialog.openError(
						PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
						msgBoxTitle, msgText);
					break;
				case INFO_MSG:
					MessageDialog.openInformation(
							PlatformUI.getWorkbench().getDisplay().getActiveShell(),
							msgBoxTitle, msgText);
					break;
				case WARNING_MSG:
					MessageDialog.openWarning(
							PlatformUI.getWorkbench().getDisplay().getActiveShell(),
							msgBoxTitle, msgText);
					break;
				} // switch
			} // run()
		};

		switch (wait) {
		case WAIT:
			Display.getDefault().syncExec(runnable);
			break;
		case NO_WAIT:
			Display.getDefault().asyncExec(runnable);
			break;
		}
	} // displayMsgInUI()

	/**
	 * Returns true when the user answers Yes. With WAIT, syncExec blocks until the dialog closes,
	 * so the answer is stored before it is read; a msgType other than QUESTION returns false.
	 * Creating the non-static inner QuestionResponse needs an enclosing instance, which this
	 * instance method supplies.
	 */
	public Boolean displayQuestionInUI(final int msgType, int wait, 
            final String msgBoxTitle, final String msgText) {
		
		QuestionResponse result = new QuestionResponse();
		Runnable runnable = new Runnable() {
			public void run() {
				switch (msgType) {
				
				case QUESTION:
					result.setResponse(
						MessageDialog.openQuestion(
						PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
						msgBoxTitle, msgText));
					break;

				} // switch
			} // run()
		};
	
		switch (wait) {
		case WAIT:
			Display.getDefault().syncExec(runnable);
			break;
		case NO_WAIT:
			Display.getDefault().asyncExec(runnable);
			break;
		}
		
		return result.getResponse();
		
	} // displayQuestionInUI()

	/**
	 * Shows a four-button dialog and returns the index of the pressed button in the label array: 0
	 * Yes (the default), 1 Yes To All, 2 No, 3 Cancel. A msgType other than PROMPT_FOR_REPLY
	 * returns 0.
	 */
	public int displayPromptForReplaceInUI(final int msgType, int wait, 
            final String msgBoxTitle, final String msgText) {
		
		PromptResponse result = new PromptResponse();
		Runnable runnable = new Runnable() {
			public void run() {
				switch (msgType) {
				
				case PROMPT_FOR_REPLY:
					MessageDialog dialog = new MessageDialog(
							PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
							msgBoxTitle, 
							null,  // accept the default window icon
							msgText,
							4, 
							new String[] { IDialogConstants.YES_LABEL, IDialogConstants.YES_TO_ALL_LABEL,
									       IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL }, 
							0); // yes is the default
					// open() blocks until the dialog closes and returns the chosen button index,
					// which is kept for the caller.
					result.setResponse(dialog.open());
					break;

				} // switch
			} // run()
		};
	
		switch (wait) {
		case WAIT:
			Display.getDefault().syncExec(runnable);
			break;
		case NO_WAIT:
			Display.getDefault().asyncExec(runnable);
			break;
		}
		
		return result.getResponse();
		
	} // displayPromptForReplaceInUI()

} // class
