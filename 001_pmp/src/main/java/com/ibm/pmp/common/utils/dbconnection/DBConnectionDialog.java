/*
 * Lets the user pick a database connection profile and shows the database that profile is
 * connected to. The constructor chooses an IConnectionMgr delegate, and every profile and
 * connection lookup goes through it. createDialogArea builds a read-only profile combo, filled by
 * initProfileNames, and a database combo that updateDBNamesControl refreshes on each profile
 * selection. That refresh sets _dbName, which decides through checkOK whether OK is enabled, and
 * stores the Java connection that callers read through getConnection. Pressing OK records the
 * chosen profile name on the resource currently selected in the workbench.
 */
package com.ibm.pmp.common.utils.dbconnection;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class DBConnectionDialog extends Dialog implements SelectionListener, Listener {

	private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. All Rights Reserved."; //$NON-NLS-1$

	private static Logger logger = Logger.getLogger(DBConnectionDialog.class.getName());
	
	private Label _labelName = null;

	private Combo _comboProfileName = null;

	private Label _labelDbName = null;

	private Combo _combodbName = null;

	protected String _profileName = null;

	/**
	 * Non-null only after a profile reported a connected database, or when pre-set before the
	 * dialog area is built; checkOK enables OK from it alone.
	 */
	protected String _dbName = null;
	
	/**
	 * Set only when a selected profile reports a database name and is not cleared afterwards, so
	 * it keeps the latest such connection.
	 */
	private Connection connection;

	private IConnectionProfile profile;
	
	private String _title = Messages.getString("SELECTDBDIALOG_LABEL_TITLE"); //$NON-NLS-1$
	
	private IConnectionMgr connectionManager;
	
	private IConnectionProfile [] mProfiles = null;
	
	private String lastSelectedConnectionProfileName;

	public DBConnectionDialog(Shell parent, String lastSelectedConnectionProfileName) {
		super(parent);
		this.lastSelectedConnectionProfileName = lastSelectedConnectionProfileName;
		// The delegate is picked once per dialog, depending on whether this class can be loaded at
		// runtime.
		if(CommonModelUtil.isClassExists("org.eclipse.wst.rdb.internal.core.RDBCorePlugin")) {
			connectionManager = new ConnectionMgrV70Delegate();
		} else {
			connectionManager = new ConnectionMgrV75Delegate();
		}
	}

	/*
	 * (non-Javadoc) Method declared on Dialog.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		createConnectionArea(composite);
		return composite;
	}

	/*
	 * (non-Javadoc) Method declared on Window.
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(_title);
	}

	protected void createConnectionArea(Composite composite) {

		GridLayout layout = new GridLayout();
		GridLayout buttonLayout = new GridLayout();
		GridData labelGridData = new GridData();
		GridData dbNameGridData = new GridData();
		GridData profileGridData = new GridData();

		_labelName = new Label(composite, SWT.NONE);
		_labelName.setText(Messages.getString("SELECTDBDIALOG_LABEL_PROFILE_NAME")); //$NON-NLS-1$

		profileGridData = new GridData();
		_comboProfileName = new Combo(composite, SWT.READ_ONLY);
		profileGridData.horizontalAlignment = GridData.FILL;
		profileGridData.verticalAlignment = GridData.CENTER;
		profileGridData.grabExcessHorizontalSpace = true;
		_comboProfileName.setLayoutData(profileGridData);
		// The profile combo must be filled and possibly preselected before the database combo is
		// built, because the refresh at the end reads its text.
		initProfileNames(lastSelectedConnectionProfileName);
		_comboProfileName.addSelectionListener(this);

		_labelDbName = new Label(composite, SWT.NONE);
		_labelDbName.setText(Messages.getString("SELECTDBDIALOG_LABEL_DATABASE_NAME")); //$NON-NLS-1$

		dbNameGridData = new GridData();
		_combodbName = new Combo(composite, SWT.READ_ONLY);
		dbNameGridData.horizontalAlignment = GridData.FILL;
		dbNameGridData.verticalAlignment = GridData.CENTER;
		dbNameGridData.grabExcessHorizontalSpace = true;
		_combodbName.setVisibleItemCount(20);
		_combodbName.setLayoutData(dbNameGridData);

		if (_comboProfileName.getSelectionIndex() == -1)
			_combodbName.setEnabled(false);

		String profileName = _comboProfileName.getText();
		if (profileName != null) {
			IConnectionProfile profile = ProfileManager.getInstance().getProfileByName(profileName);			
            _combodbName.setEnabled(true);
		}

		_combodbName.addSelectionListener(this);

		// A database name already held is shown first; updateDBNamesControl below replaces it
		// whenever a profile is selected.
		if (_dbName != null) {
			_combodbName.add(_dbName);
			_combodbName.setText(_dbName);
		}

		// The refresh sets the final enabled state and contents of the database combo from the
		// preselected profile.
		updateDBNamesControl();
		// OK buttons do not exist yet at this point, so this call only computes the state;
		// createButtonsForButtonBar repeats it once they do.
		checkOK();
	}

	protected void createButtonsForButtonBar(Composite parent) {

		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

		// Needed because JFace creates the button bar after the dialog area, so the earlier
		// checkOK found no OK button to update.
		checkOK();
	}

	/**
	 * Returns true only when a database name is known, for example after a profile reported one,
	 * and updates the OK button if it already exists.
	 */
	protected boolean checkOK() {
		boolean enabled = false;
		if (_dbName != null) {
			enabled = true;
		}

		if (getButton(IDialogConstants.OK_ID) != null) {
			getButton(IDialogConstants.OK_ID).setEnabled(enabled);
		}

		return enabled;
	}

	/**
	 * The list returned by the manager is sorted and modified in place. The initial name is
	 * applied only if it matches an entry, so an unknown or stale name leaves the combo with no
	 * selection.
	 */
	protected void initProfileNames(String initialProfName) {
		List<String> rightProfiles = new ArrayList<String> ();
		
		rightProfiles = connectionManager.getProfiles();
		
		Collections.sort(rightProfiles);
        // Leading empty entry stands for no profile selection
        rightProfiles.add(0, new String(""));

        _comboProfileName.setItems(rightProfiles.toArray(new String[0]));
        if (initialProfName != null) {
        	Iterator iter = rightProfiles.iterator();
        	while (iter.hasNext()) {
        		if (iter.next().equals(initialProfName)) {
        			_comboProfileName.setText(initialProfName);
        			break;
        		}
        	}
        }
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		// Currently Empty
	}

	/**
	 * Only profile changes trigger a reload; the database combo holds at most one item, so
	 * selecting in it needs no action.
	 */
	public void widgetSelected(SelectionEvent e) {
		if (e.widget == _comboProfileName) {
			updateDBNamesControl();
		}
	}

	/**
	 * For example, selecting profile A that reports database X clears the combo, stores A's
	 * connection, shows X as its single item and enables OK. The empty entry, or a profile
	 * reporting null, leaves the combo empty and disabled. Exceptions are logged, and checkOK
	 * still runs afterwards.
	 */
	private void updateDBNamesControl() {
		try {
			String profileName = _comboProfileName.getText();
			if (profileName != null && !profileName.equals("")) {
				_dbName = connectionManager.getConnectedDatabaseName(profileName);
				_combodbName.removeAll();
				if (_dbName != null) {
					connection = connectionManager.getJavaConnection(_comboProfileName.getText());
					_combodbName.setEnabled(true);
					_combodbName.add(_dbName);
					_combodbName.setText(_dbName);
				} else {
					_combodbName.setEnabled(false);
				}
			} else {
				_combodbName.removeAll();
				_combodbName.setEnabled(false);		
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error populating the profile and database names.", e);	//$NON-NLS-1$
		}
		checkOK();
	}

	/**
	 * The profile name is saved before close, while the combo widget still exists.
	 */
	protected void okPressed() {
		setReturnCode(OK);
		setLastSelectedConnectionProfile(_comboProfileName.getText());
		close();
	}

	protected void cancelPressed() {
		setReturnCode(CANCEL);
		close();
	}

	public Connection getConnection() {
		return connection;
	}
	
	public void handleEvent(Event event) {
		// TODO -- Implement Event Handling if needed.
		
	}
	
	/**
	 * Walks from the active workbench window's selection to a resource. Any exception along that
	 * chain is logged and ignored, so pressing OK still closes the dialog.
	 */
	private static void setLastSelectedConnectionProfile(String lastSelectedConnectionProfileName) {
		try {
			IWorkbench iworkbench = PlatformUI.getWorkbench();
			IWorkbenchWindow iworkbenchwindow = iworkbench.getActiveWorkbenchWindow();
			ISelectionService iselectionservice = iworkbenchwindow.getSelectionService();
			ISelection iselection = iselectionservice.getSelection();
			IResource iresource = CommonModelUtil.extractSelection(iselection);
			if(iresource != null) {
				// Remember the connection profile name on the selected resource
				ConfigDataExtractorPropPersist.setLastUsedConnectionProfileName(iresource, lastSelectedConnectionProfileName);
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error setting the last selected connection profile name.", e);
		}
		
	}
}
