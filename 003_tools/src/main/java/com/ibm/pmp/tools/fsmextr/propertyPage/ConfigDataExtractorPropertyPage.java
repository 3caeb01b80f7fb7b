/*
 * Shows the resource's path and lets the user edit per-resource settings: SQL extractor options,
 * an importer schema name, and seven start values for new element IDs. createContents first
 * resolves the resource, then builds every widget, then fills them from
 * ConfigDataExtractorPropPersist, then attaches help IDs. This order matters because filling needs
 * the widgets and the resource. performDefaults refills the widgets from the persisted defaults
 * without saving anything. performOk runs verifyPageContents and then stores each field as a
 * string property, and it makes no further stores once one step returns false. modifyText keeps
 * the prefix checkbox enabled only while the extractor schema name is non-empty.
 */
package com.ibm.pmp.tools.fsmextr.propertyPage;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.util.TemplateUtil;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Property page holding the SQL extractor, importer and new element ID
 * settings of a resource.
 */
public class ConfigDataExtractorPropertyPage
	extends PropertyPage
	implements ModifyListener {

	/**
	 * Field copyright.
	 */
	private static final String copyright = 
		  "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved."
		+ " US Government Users Restricted Rights -"
		+ " Use, duplication or disclosure restricted by GSA ADP Schedule Contract"
		+ " with Example Vendor.";
	
	/**
	 * Field SQL_EXTRACTOR_GROUP_BOX_TITLE.(value is "SQL Extractor")
	 */
	private static final String SQL_EXTRACTOR_GROUP_BOX_TITLE = "SQL Extractor";
	/**
	 * Field PATH_TITLE.(value is "Path:")
	 */
	private static final String PATH_TITLE = "Path:";
	/**
	 * Field OUTPUT_SQL_FILE_TITLE.(value is "SQL file name:")
	 */
	private static final String OUTPUT_SQL_FILE_TITLE = "SQL file name:";
	/**
	 * Field SCHAME_NAME_TITLE.(value is "Schema name:")
	 */
	private static final String SCHAME_NAME_TITLE = "Schema name:";
	/**
	 * Field INIT_ID_TITLE.(value is "Initial ID:")
	 */
	private static final String INIT_ID_TITLE = "Initial ID:";
	/**
	 * Field ZSERIES_COMPATIBLE_TITLE.(value is "zSeries compatible")
	 */
	private static final String ZSERIES_COMPATIBLE_TITLE = "zSeries compatible";
	/**
	 * Field DELETE_STATEMENTS_TITLE.(value is "Generate DELETE statements")
	 */
	private static final String DELETE_STATEMENTS_TITLE = "Generate DELETE statements";
	/**
	 * Field COMMENT_TEMPLATE_TITLE.(value is "Comment template:")
	 */
	private static final String COMMENT_TEMPLATE_TITLE = "Comment template:";
	/**
	 * Field PREFIX_TABLES_WITH_SCHEMA_TITLE.(value is "Prefix tables with Schema")
	 */
	private static final String PREFIX_TABLES_WITH_SCHEMA_TITLE = "Prefix tables with Schema";
	/**
	 * Field EPP_DATABASE_VERSION_TITLE.(value is "FTM Database Version:")
	 */
	private static final String EPP_DATABASE_VERSION_TITLE = "FTM Database Version:";
	/**
	 * Field DBMS_TYPE_TITLE.(value is "DBMS type:")
	 */
	private static final String DBMS_TYPE_TITLE = "DBMS type:";
	/**
	 * Field SQL_GROUP_BOX_TITLE.(value is "SQL formatting")
	 */
	private static final String SQL_GROUP_BOX_TITLE = "SQL formatting";
	
	/**
	 * Field CONFIG_DATA_NEW_IDS.(value is "New element IDs - start range")
	 */
	private static final String CONFIG_DATA_NEW_IDS = "New element IDs - start range";
	
	/**
	 * Field CONFIG_DATA_IMPORTER.(value is "Importer")
	 */
	private static final String CONFIG_DATA_IMPORTER = "Importer";
	
	/**
	 * Field CONFIG_DATA_NEW_IDS_SERVICE_PARTICIPANTS.(value is "Service Participants:")
	 */
	private static final String CONFIG_DATA_NEW_IDS_SERVICE_PARTICIPANTS = "Service Participants:";

	/**
	 * Field CONFIG_DATA_NEW_IDS_Services.(value is "Services:")
	 */
	private static final String CONFIG_DATA_NEW_IDS_Services = "Services:";
	/**
	 * Field CONFIG_DATA_NEW_IDS_CHANNELS.(value is "Channels:")
	 */
	private static final String CONFIG_DATA_NEW_IDS_CHANNELS = "Channels:";
	/**
	 * Field CONFIG_DATA_NEW_IDS_MAPPERS.(value is "Mappers:")
	 */
	private static final String CONFIG_DATA_NEW_IDS_MAPPERS = "Mappers:";
	/**
	 * Field CONFIG_DATA_NEW_IDS_FORMATS.(value is "Formats:")
	 */
	private static final String CONFIG_DATA_NEW_IDS_FORMATS = "Formats:";

	/**
	 * Field CONFIG_DATA_NEW_IDS_INVOLVED_PARTIES.(value is "Involved Parties:")
	 */
	private static final String CONFIG_DATA_NEW_IDS_INVOLVED_PARTIES = "Involved Parties:";

	/**
	 * Field CONFIG_DATA_NEW_IDS_Calendars_Schedules.(value is "Calendar/Schedule:")
	 */
	private static final String CONFIG_DATA_NEW_IDS_Calendars_Schedules = "Calendar/Schedule:";

	/**
	 * Field MAX_ID_LENGTH.
	 */
	private static final int MAX_ID_LENGTH = 9;

	/**
	 * Field TEXT_FIELD_WIDTH.
	 */
	private static final int TEXT_FIELD_WIDTH = 50;
	/**
	 * Field ID_FIELD_WIDTH.
	 */
	private static final int ID_FIELD_WIDTH = 4;

	/**
	 * Field showzSeriesCompatibleCheckBox.
	 */
	private static final boolean showzSeriesCompatibleCheckBox = false;
	/**
	 * Field logger.
	 */
	private static Logger logger = 
		   Logger.getLogger(ConfigDataExtractorPropertyPage.class.getName());

	/**
	 * Field outputSqlFileText.
	 */
	private Text outputSqlFileText;

	/**
	 * Field schemaNameText.
	 */
	private Text schemaNameText;
	/**
	 * Importer schema name, shown in the Importer group, read by getImporterSchemaName and stored
	 * under CONFIG_DATA_IMPORTER_SCHEMA_NAME. This page is also its modify listener, but
	 * modifyText only acts for schemaNameText, so edits here change nothing else.
	 */
	private Text importerSchemaNameText;

	/**
	 * Field initIdText.
	 */
	private Text initIdText;

	/**
	 * Field zSeriesCompatibleCheckbox.
	 */
	private Button zSeriesCompatibleCheckbox;
	/**
	 * Field deleteStatementsCheckbox.
	 */
	private Button deleteStatementsCheckbox;

	/**
	 * Field prefixTablesWithSchemaCheckbox.
	 */
	private Button prefixTablesWithSchemaCheckbox;

	/**
	 * Field sqlFormattingGroup.
	 */
	private Group sqlFormattingGroup = null;

	/**
	 * Field configDataGroupBox.
	 */
	private Group configDataGroupBox = null;

	/**
	 * Field configDataImporterGroupBox.
	 */
	private Group configDataImporterGroupBox = null;

	/**
	 * Field sqlExtractorGroupBox.
	 */
	private Group sqlExtractorGroupBox = null;

	/**
	 * Field commentTemplateTextArea.
	 */
	private Text commentTemplateTextArea = null;

	/**
	 * Field dbmsTypeCombo.
	 */
	private Combo dbmsTypeCombo = null;

	/**
	 * Field eppDbVersionCombo.
	 */
	private Combo eppDbVersionCombo = null;

	/**
	 * Field serviceParticipantText.
	 */
	private Text serviceParticipantText = null;

	/**
	 * Field serviceIDText.
	 */
	private Text serviceIDText = null;
	/**
	 * Field channelIDText.
	 */
	private Text channelIDText = null;

	/**
	 * Field mapperIDText.
	 */
	private Text mapperIDText = null;

	/**
	 * Field formatIDText.
	 */
	private Text formatIDText = null;

	/**
	 * Field involvedPartyIDText.
	 */
	private Text involvedPartyIDText = null;

	/**
	 * Field calendarScheduleIDText.
	 */
	private Text calendarScheduleIDText = null;
	
	/**
	 * Resource that the page's element adapts to, set at the start of createContents and used as
	 * the key for every persisted read and store. addHeaderSection, populateForm and performOk all
	 * depend on it being set first. If the adapter returns null, the getFullPath call in
	 * addHeaderSection throws, and createContents catches that and marks the page invalid.
	 */
	IResource iResource;
	/**
	* createContents.
	* @see org.eclipse.jface.preference.IPreferencePage#createContents(Composite)
	* @param parent
	* @return Control
	 */
	protected Control createContents(Composite parent) {
		// Created outside the try so a composite is always returned, even when building or filling
		// the page fails partway.
		Composite composite = new Composite(parent, SWT.NONE);
		try {
			// Must come before initComponents and populateForm, since both read iResource.
			iResource = (IResource) getElement().getAdapter(IResource.class);
			composite.setLayout(new GridLayout());
			GridData data = new GridData(GridData.FILL);
			data.grabExcessHorizontalSpace = true;
			composite.setLayoutData(data);
			// Widgets must exist before populateForm sets their values and before
			// setContextHelpLinks binds help to them.
			initComponents(composite);
			populateForm();
			setContextHelpLinks();
		} catch (Exception e) {
			// Any exception from building or filling the page marks it invalid instead of
			// propagating. Controls created before the failure stay in the composite. Help
			// failures never reach here, because setContextHelpLinks catches its own exceptions.
			setValid(false);
		}
		return composite;
	}

	/**
	 * initComponents.
	 * @param composite
	 */
	private void initComponents(Composite composite) {
		// Creation order sets the vertical order in the single-column parent layout: the header
		// row and separator come first, then the groups.
		addHeaderSection(composite);
		addDetailSection(composite);
	}

	/**
	 * addHeaderSection. This method creates the top pane with the resource path
	 * and a separator.
	 * @param parent
	 */
	private void addHeaderSection(Composite parent) {
		// Two-column composite, so the label sits in the left column and the path text in the
		// right.
		Composite composite = createDefaultComposite(parent);
		Label pathLabel = new Label(composite, SWT.NONE);
		pathLabel.setText(PATH_TITLE);
		// Display the path
		Text pathValueText = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
		// Read-only text rather than a label, so the full path can be selected but not edited;
		// WRAP lets a long path break across lines.
		pathValueText.setText(iResource.getFullPath().toString());
		// Separator
		Label separator = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
		// The separator is added to the parent rather than the header composite, so FILL plus
		// grabbing excess space stretches it across the whole page width below the header row.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		separator.setLayoutData(gridData);
	}

	/**
	 * addDetailSection. This method creates the defaultFTM pane.
	 */
	private void addDetailSection(Composite parent) {
		// All three groups (SQL Extractor, Importer, new element IDs) go into this two-column
		// composite. Each spans both columns, so they stack vertically in the order created here.
		Composite composite = createDefaultComposite(parent);
		/*--------SQL Extractor Group BoxGroup---------*/
		sqlExtractorGroupBox = new Group(composite, SWT.NONE);
		sqlExtractorGroupBox.setText(SQL_EXTRACTOR_GROUP_BOX_TITLE);
		GridLayout sqlExtractorDataLayout = new GridLayout();
		// Two columns pair each label with the control created right after it; adding a control
		// without a label would shift every later pair.
		sqlExtractorDataLayout.numColumns = 2;
		sqlExtractorGroupBox.setLayout(sqlExtractorDataLayout);
		GridData sqlExtractorGridData = new GridData(GridData.FILL);
		sqlExtractorGridData.grabExcessHorizontalSpace = true;
		sqlExtractorGridData.horizontalAlignment = GridData.FILL;
		sqlExtractorGridData.horizontalSpan = 2;
		sqlExtractorGroupBox.setLayoutData(sqlExtractorGridData);
		/*--------Output SQL File Name-->>Text Field ---------*/
		Label outputSqlFileLabel = new Label(sqlExtractorGroupBox, SWT.NONE);
		outputSqlFileLabel.setText(OUTPUT_SQL_FILE_TITLE);
		outputSqlFileText = new Text(sqlExtractorGroupBox, SWT.SINGLE | SWT.BORDER);
		// Selecting all text on focus lets typing replace the whole value. The empty catch ignores
		// a focus event whose source is not a Text.
		outputSqlFileText.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				try {
					Text t = (Text) evt.getSource();
					t.selectAll();
				} catch (ClassCastException e) {
				}
			}
		});
		GridData gd = new GridData();
		// The width hint is given in average characters and converted to pixels with the page
		// font, so the field is sized for about 50 characters.
		gd.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		outputSqlFileText.setLayoutData(gd);
		
		/*-------- Comment Template-->>Text Area ---------*/
		Label commentsTemplateLabel = new Label(sqlExtractorGroupBox, SWT.NONE);
		commentsTemplateLabel.setText(COMMENT_TEMPLATE_TITLE);
		GridData commentsTemplateLabelGridData = new GridData();
		// Top alignment keeps the label level with the first line of the multi-line comment area
		// instead of centred beside it.
		commentsTemplateLabelGridData.verticalAlignment = SWT.BEGINNING;
		commentsTemplateLabel.setLayoutData(commentsTemplateLabelGridData);
		commentTemplateTextArea = new Text(sqlExtractorGroupBox, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		GridData textAreaGridData = new GridData();
		textAreaGridData.grabExcessHorizontalSpace = true;
		textAreaGridData.horizontalAlignment = GridData.FILL;
		commentTemplateTextArea.setLayoutData(textAreaGridData);
		/*-------- FTM Database Version-->>Combo Box ---------*/
		Label eppDBVersionLabel = new Label(sqlExtractorGroupBox, SWT.NONE);
		eppDBVersionLabel.setText(EPP_DATABASE_VERSION_TITLE);
		// Read-only combo, so only items added later by populate in populateForm can be chosen; it
		// is empty until then.
		eppDbVersionCombo = new Combo(sqlExtractorGroupBox, SWT.READ_ONLY);
		
		/*--------SQL Formatting Group Box---------*/
		sqlFormattingGroup = new Group(sqlExtractorGroupBox, SWT.NONE);
		sqlFormattingGroup.setText(SQL_GROUP_BOX_TITLE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sqlFormattingGroup.setLayout(layout);
		GridData data = new GridData(GridData.FILL);
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = 2;
		sqlFormattingGroup.setLayoutData(data);
		// DBMS Type *********
		Label dbmsTypeLabel = new Label(sqlFormattingGroup, SWT.NONE);
		dbmsTypeLabel.setText(DBMS_TYPE_TITLE);
		dbmsTypeCombo = new Combo(sqlFormattingGroup, SWT.READ_ONLY);
		/*-------- Schema Name-->>Text Field ---------*/
		Label schemaNameLabel = new Label(sqlFormattingGroup, SWT.NONE);
		schemaNameLabel.setText(SCHAME_NAME_TITLE);
		schemaNameText = new Text(sqlFormattingGroup, SWT.SINGLE | SWT.BORDER);
		// Typing in the schema name calls modifyText, which enables or disables the prefix
		// checkbox.
		schemaNameText.addModifyListener(this);
		schemaNameText.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				try {
					Text t = (Text) evt.getSource();
					t.selectAll();
				} catch (ClassCastException e) {
				}
			}
		});
		GridData gd4SchemaName = new GridData();
		gd4SchemaName.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		gd4SchemaName.grabExcessHorizontalSpace = true;
		gd4SchemaName.horizontalAlignment = GridData.FILL;
		schemaNameText.setLayoutData(gd4SchemaName);
		/*-------- Prefix tables with Schema__>>Check Box ---------*/
		prefixTablesWithSchemaCheckbox = new Button(sqlFormattingGroup, SWT.CHECK);
		prefixTablesWithSchemaCheckbox.setText(PREFIX_TABLES_WITH_SCHEMA_TITLE);
		GridData prefixTablesWithSchemaCheckboxGridData = new GridData();
		prefixTablesWithSchemaCheckboxGridData.grabExcessHorizontalSpace = true;
		prefixTablesWithSchemaCheckboxGridData.horizontalAlignment = GridData.FILL;
		// The checkbox carries its own text and has no label partner, so it spans both columns to
		// keep the following pairs aligned.
		prefixTablesWithSchemaCheckboxGridData.horizontalSpan = 2;
		prefixTablesWithSchemaCheckbox.setLayoutData(prefixTablesWithSchemaCheckboxGridData);

		/*--------Importer Schema Name Group Box---------*/
		configDataImporterGroupBox = new Group(composite, SWT.NONE);
		configDataImporterGroupBox.setText(CONFIG_DATA_IMPORTER);
		GridLayout configDataImporterLayout = new GridLayout();
		configDataImporterLayout.numColumns = 2;
		configDataImporterGroupBox.setLayout(configDataImporterLayout);
		GridData configDataImporterGridData = new GridData(GridData.FILL);
		configDataImporterGridData.grabExcessHorizontalSpace = true;
		configDataImporterGridData.horizontalAlignment = GridData.FILL;
		configDataImporterGridData.horizontalSpan = 2;
		configDataImporterGroupBox.setLayoutData(configDataImporterGridData);
		/*-------- Schema Name-->>Text Field ---------*/
		Label importerSchemaNameLabel = new Label(configDataImporterGroupBox, SWT.NONE);
		importerSchemaNameLabel.setText(SCHAME_NAME_TITLE);
		importerSchemaNameText = new Text(configDataImporterGroupBox, SWT.SINGLE | SWT.BORDER);
		importerSchemaNameText.addModifyListener(this);
		importerSchemaNameText.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				try {
					Text t = (Text) evt.getSource();
					t.selectAll();
				} catch (ClassCastException e) {
				}
			}
		});
		GridData gd4ImporterSchemaName = new GridData();
		gd4ImporterSchemaName.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		gd4ImporterSchemaName.grabExcessHorizontalSpace = true;
		gd4ImporterSchemaName.horizontalAlignment = GridData.FILL;
		importerSchemaNameText.setLayoutData(gd4ImporterSchemaName);
		
		/*--------Configuration Data Group Box---------*/
		configDataGroupBox = new Group(composite, SWT.NONE);
		configDataGroupBox.setText(CONFIG_DATA_NEW_IDS);
		GridLayout configDataLayout = new GridLayout();
		configDataLayout.numColumns = 2;
		configDataGroupBox.setLayout(configDataLayout);
		GridData configDataGridData = new GridData(GridData.FILL);
		configDataGridData.grabExcessHorizontalSpace = true;
		configDataGridData.horizontalAlignment = GridData.FILL;
		configDataGridData.horizontalSpan = 2;
		configDataGroupBox.setLayoutData(configDataGridData);

		// Formats-->>Label
		Label formatIDLabel = new Label(configDataGroupBox, SWT.NONE);
		formatIDLabel.setText(CONFIG_DATA_NEW_IDS_FORMATS);
		// Formats-->>Text Field
		formatIDText = new Text(configDataGroupBox, SWT.SINGLE | SWT.BORDER);
		// A fresh GridData is made for each field even though the variable is reused, because SWT
		// layout data must not be shared between controls.
		GridData configDataLocGridData = new GridData();
		configDataLocGridData.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		configDataLocGridData.grabExcessHorizontalSpace = true;
		configDataLocGridData.horizontalAlignment = GridData.FILL;
		formatIDText.setLayoutData(configDataLocGridData);

		// Mappers-->>Label
		Label mapperIDLabel = new Label(configDataGroupBox, SWT.NONE);
		mapperIDLabel.setText(CONFIG_DATA_NEW_IDS_MAPPERS);
		// Mappers-->>Text Field
		mapperIDText = new Text(configDataGroupBox, SWT.SINGLE | SWT.BORDER);
		configDataLocGridData = new GridData();
		configDataLocGridData.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		configDataLocGridData.grabExcessHorizontalSpace = true;
		configDataLocGridData.horizontalAlignment = GridData.FILL;
		mapperIDText.setLayoutData(configDataLocGridData);

		// Involved Parties-->>Label
		Label involvedPartyIDLabel = new Label(configDataGroupBox, SWT.NONE);
		involvedPartyIDLabel.setText(CONFIG_DATA_NEW_IDS_INVOLVED_PARTIES);
		// Involved Parties-->>Text Field
		involvedPartyIDText = new Text(configDataGroupBox, SWT.SINGLE | SWT.BORDER);
		configDataLocGridData = new GridData();
		configDataLocGridData.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		configDataLocGridData.grabExcessHorizontalSpace = true;
		configDataLocGridData.horizontalAlignment = GridData.FILL;
		involvedPartyIDText.setLayoutData(configDataLocGridData);

		// Channels-->>Label
		Label channelIDLabel = new Label(configDataGroupBox, SWT.NONE);
		channelIDLabel.setText(CONFIG_DATA_NEW_IDS_CHANNELS);
		// Channels-->>Text Field
		channelIDText = new Text(configDataGroupBox, SWT.SINGLE | SWT.BORDER);
		configDataLocGridData = new GridData();
		configDataLocGridData.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		configDataLocGridData.grabExcessHorizontalSpace = true;
		configDataLocGridData.horizontalAlignment = GridData.FILL;
		channelIDText.setLayoutData(configDataLocGridData);

		// Services-->>Label
		Label serviceIDLabel = new Label(configDataGroupBox, SWT.NONE);
		serviceIDLabel.setText(CONFIG_DATA_NEW_IDS_Services);
		// Services-->>Text Field
		serviceIDText = new Text(configDataGroupBox, SWT.SINGLE | SWT.BORDER);
		configDataLocGridData = new GridData();
		configDataLocGridData.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		configDataLocGridData.grabExcessHorizontalSpace = true;
		configDataLocGridData.horizontalAlignment = GridData.FILL;
		serviceIDText.setLayoutData(configDataLocGridData);

		// Service Participants-->>Label
		Label serviceParticipantIDLabel = new Label(configDataGroupBox, SWT.NONE);
		serviceParticipantIDLabel.setText(CONFIG_DATA_NEW_IDS_SERVICE_PARTICIPANTS);
		// SERVICE_PARTICIPANTS-->>Text Field
		serviceParticipantText = new Text(configDataGroupBox, SWT.SINGLE | SWT.BORDER);
		configDataLocGridData = new GridData();
		configDataLocGridData.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		configDataLocGridData.grabExcessHorizontalSpace = true;
		configDataLocGridData.horizontalAlignment = GridData.FILL;
		serviceParticipantText.setLayoutData(configDataLocGridData);
		

		// Calendar/Schedules-->>Label
		Label calendarScheduleIDLabel = new Label(configDataGroupBox, SWT.NONE);
		calendarScheduleIDLabel.setText(CONFIG_DATA_NEW_IDS_Calendars_Schedules);
		// Calendar/Schedules-->>Text Field
		calendarScheduleIDText = new Text(configDataGroupBox, SWT.SINGLE | SWT.BORDER);
		configDataLocGridData = new GridData();
		configDataLocGridData.widthHint = convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
		configDataLocGridData.grabExcessHorizontalSpace = true;
		configDataLocGridData.horizontalAlignment = GridData.FILL;
		calendarScheduleIDText.setLayoutData(configDataLocGridData);
		
	}

	/**
	 * populateForm().
	 * This sets the values on the form to the values persisted for the current resource.
	 */
	private void populateForm() {
		/*--------Output SQL File Name & Comment Template---------*/		
		outputSqlFileText.setText(ConfigDataExtractorPropPersist.getOutputFile(iResource));
		// The output file name and comment template are shown exactly as stored;
		// verifyPageContents checks them only when the page is saved.
		commentTemplateTextArea.setText(ConfigDataExtractorPropPersist.getCommentTemplate(iResource));

		/*--------FTM Database Version Combo Box---------*/				
		String[] dbVersions = ( String[] ) null;		
		// If listing the version folders throws, dbVersions stays null, a warning is logged, and
		// populate adds nothing, leaving the version combo empty.
		try {
						
			dbVersions = TemplateUtil.getFolderList();
		}//end try
		catch ( IOException e ) {
									
			logger.warning( "Error accessing the file system. Error ["+e.toString()+"]." );
		}						
		//end catch
		populate(eppDbVersionCombo, dbVersions);
		String dataVersionSelection = 
			ConfigDataExtractorPropPersist.getDatabaseVersion(iResource);
		// indexOf gives -1 when the stored version is not among the listed folders. SWT ignores
		// select(-1), so the combo then shows no selection and performOk would store empty text.
		int indexDB = eppDbVersionCombo.indexOf( dataVersionSelection );		
		eppDbVersionCombo.select( indexDB );		

				
		/*--------Schema name and prefix check box--------*/
		schemaNameText.setText(ConfigDataExtractorPropPersist.getSchemaName(iResource));
		// Setting the schema name text just above fires a modify event, so modifyText has already
		// set the checkbox's enabled state before its selection is restored here.
		prefixTablesWithSchemaCheckbox.setSelection(
				ConfigDataExtractorPropPersist.getPrefixTabsWithSchema(iResource));

		/*--------Configuration Data Root Value---------*/
		importerSchemaNameText.setText(ConfigDataExtractorPropPersist.getImporterSchemaName(iResource));

		// Each ID is persisted as an int and shown as its decimal text, for example 1000 becomes
		// "1000". The order of these reads does not affect the result.
		int newId = 
			ConfigDataExtractorPropPersist.getServiceParticipantId (iResource);
		serviceParticipantText.setText (Integer.toString(newId));
		
		newId = ConfigDataExtractorPropPersist.getServiceId (iResource);
		serviceIDText.setText (Integer.toString(newId));

		newId = ConfigDataExtractorPropPersist.getInvolvedPartyId (iResource);
		involvedPartyIDText.setText (Integer.toString(newId));

		newId = ConfigDataExtractorPropPersist.getChannelId (iResource);
		channelIDText.setText (Integer.toString(newId));

		newId = ConfigDataExtractorPropPersist.getMapperId (iResource);
		mapperIDText.setText (Integer.toString(newId));

		newId = ConfigDataExtractorPropPersist.getFormatId (iResource);
		formatIDText.setText(Integer.toString(newId));

		//Calendar Schedule
		newId = ConfigDataExtractorPropPersist.getCalendarScheduleId (iResource);
		 calendarScheduleIDText.setText(Integer.toString(newId));
				
		/*--------Combo for DBMS Type--------*/
		String[] dbmsTypes = CommonMessages.getString(
				"FSMExtractor.DBMS_LIST").split(",");
		// The DBMS choices come from the comma-separated message "FSMExtractor.DBMS_LIST". For
		// example, a value of "A,B" yields the two items "A" and "B". Entries are not trimmed, so
		// spaces after commas stay in the item text and must match the stored type exactly.
		populate(dbmsTypeCombo, dbmsTypes);
		String dbmsType = 
		ConfigDataExtractorPropPersist.getDBMSType(iResource);
		String[] items = dbmsTypeCombo.getItems();
		// As with the version combo, a stored type that is not in the list gives -1, which select
		// ignores.
		int index = dbmsTypeCombo.indexOf( dbmsType );		
		dbmsTypeCombo.select( index );
	}

	/**
	 * populate.
	 * @param anyComboBox
	 * @param entries
	 */
	private void populate(Combo anyComboBox, String[] entries) {
		// Each entry is inserted at the next position counted from 0, so items keep the array's
		// order and land ahead of anything already in the combo. The combos here are empty when
		// this runs because populateForm is called once. A null array adds nothing.
		int index = 0;
		if (null != entries) {
			for (String entry : entries) {
				anyComboBox.add(entry, index++);
			}
		}
	}

	/**
	 * setContextHelpLinks(). This method provides the context-sensitive help bindings to
	 * each of the controls on the PropertyPage.
	 */
	private void setContextHelpLinks() {
		// One try covers every binding, so if any setHelp call throws, the remaining controls get
		// no help ID and only a warning is logged. The importer and ID fields are not bound here.
		IWorkbenchHelpSystem helpSystem = null;
		try {
			helpSystem = PlatformUI.getWorkbench().getHelpSystem();
			helpSystem.setHelp(getControl(),
					"com.ibm.pmp.tools.fsmextractor.Properties page");
			helpSystem.setHelp(outputSqlFileText,
					"com.ibm.pmp.tools.fsmextractor.Output_SQL_FileName");
			helpSystem.setHelp(commentTemplateTextArea,
					"com.ibm.pmp.tools.fsmextractor.COMMENT_TEMPLATE");
			helpSystem.setHelp(schemaNameText,
					"com.ibm.pmp.tools.fsmextractor.SCHEMA_NAME");
			helpSystem.setHelp(prefixTablesWithSchemaCheckbox,
					"com.ibm.pmp.tools.fsmextractor.SCHEMA_PREFIX_CHECKBOX");
			helpSystem.setHelp(dbmsTypeCombo,
					"com.ibm.pmp.tools.fsmextractor.DBMS_TYPE");
		} catch (Exception excp)// Exception: Help system is unavailable
		{
			logger.warning("The Help system is unavailable. Error ["
					+ excp.toString() + "].");
		}
	}

	/**
	 * Set the default values of Output SQL file, comment template, schema names,
	 * ID ranges, database version and DBMS type
	 * 
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	protected void performDefaults() {
		/*--------Output SQL File Name---------*/
		outputSqlFileText.setText(ConfigDataExtractorPropPersist
				.getDefaultOutputSQLFile());
		/*-------- Comment Template ---------*/
		commentTemplateTextArea
				.setText(ConfigDataExtractorPropPersist
						.getDefaultCommentTemplate());
		// setText raises a modify event, so modifyText updates the prefix checkbox's enabled state
		// to match the default schema name.
		schemaNameText.setText(ConfigDataExtractorPropPersist
				.getDefaultSchemaName());
		// The importer schema name gets the same default as the extractor schema name.
		importerSchemaNameText.setText(ConfigDataExtractorPropPersist
				.getDefaultSchemaName());

		// Default IDs are ints shown as decimal text, the same way populateForm shows the stored
		// ones.
		serviceParticipantText.setText(Integer.toString
				(ConfigDataExtractorPropPersist.getDefaultServiceParticipantId ()));
		serviceIDText.setText(Integer
				.toString(ConfigDataExtractorPropPersist
						.getDefaultServiceId()));

		channelIDText.setText(Integer
				.toString(ConfigDataExtractorPropPersist
						.getDefaultChannelId()));

		mapperIDText.setText(Integer
				.toString(ConfigDataExtractorPropPersist
						.getDefaultMapperId()));

		formatIDText.setText(Integer
				.toString(ConfigDataExtractorPropPersist
						.getDefaultFormatId()));
		
		involvedPartyIDText.setText(Integer
				.toString(ConfigDataExtractorPropPersist
						.getDefaultInvolvedPartyId()));
		
		// Calendar/Schedule
		calendarScheduleIDText.
				  setText (Integer.toString 
						  (ConfigDataExtractorPropPersist.
								  getDefaultCalendarScheduleId()));

		/*--------Prefix with schema name check box---------*/				
		prefixTablesWithSchemaCheckbox
				.setSelection(ConfigDataExtractorPropPersist
						.getDefaultPrefixTabsWithSchema());
		
		// The combos keep the items added by populateForm, and the defaults are selected from
		// those. A default that is not listed gives -1, which select ignores, so the current
		// selection stays. Nothing is saved until performOk.
		String defaultDatabaseVersion = ConfigDataExtractorPropPersist
		.getDefaultDatabaseVersion();
		int indexDB = 
			eppDbVersionCombo.indexOf( defaultDatabaseVersion );
		eppDbVersionCombo.select( indexDB ); 
		
		String defaultDBMSType = ConfigDataExtractorPropPersist.getDefaultDBMSType();
		int index = dbmsTypeCombo.indexOf(defaultDBMSType);
		dbmsTypeCombo.select(index);
	}

	/*--------
	 * performOk():
	 * This method overwrites the values persisted for the current resource.
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 * @return boolean
	 ----------*/
	
	public boolean performOk() {
		// Each store below runs only while result is still true. The first false skips all later
		// stores, but values written before it stay saved.
		boolean result = false;

		// Validation runs first; when it fails, no property is written and false is returned,
		// which keeps the property dialog open. It checks only the file name and template length,
		// so the ID texts are stored as typed.
		result = verifyPageContents();

		/*--------Output SQL File Name---------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource, 
						"CONFIG_DATA_OUTPUT_SQL_FILE",
						outputSqlFileText.getText());
		/*-------- Comment Template ---------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource, 
						"CONFIG_DATA_COMMENT_TEMPLATE_FILE",
						commentTemplateTextArea.getText());
		/*--------Schema Name---------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource, 
						"CONFIG_DATA_SCHEMA_NAME",
						schemaNameText.getText());
		/*------- Configuration Data Root Path--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource,
						"CONFIG_DATA_CONFIG_DATA_ROOT",
						serviceParticipantText.getText());
		/*------- Classifications Root Value--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource, 
						"CONFIG_DATA_CLASSIFICATIONS_ROOT",
						serviceIDText.getText());
		/*-------- Interfaces ID Range Root Value--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource, 
						"CONFIG_DATA_INTERFACES_ROOT",
						channelIDText.getText());
		/*-------- Values Root Value--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource, 
						"CONFIG_DATA_VALUES_ROOT",
						mapperIDText.getText());
		/*-------- Prefix tables with Schema__>>Check Box ---------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource, 
						"CONFIG_DATA_PREFIX_TABS_WITH_SCHEMA", 
						Boolean
							.toString(prefixTablesWithSchemaCheckbox
									.getSelection()));
		
		/*------- DBMS type *********/
		result = (!result) ? false : ConfigDataExtractorPropPersist
		.storeProperty(iResource,
				"CONFIG_DATA_DBMS_TYPE", 
				dbmsTypeCombo.getText());

		/*-------- SERVICE PARTICIPANTS_ID--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource,
						"SERVICE_PARTICIPANTS_ID",
						serviceParticipantText.getText());
		
		/*-------- SERVICE ID--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource,
						"SERVICE_ID",
						serviceIDText.getText());

		/*-------- Involved Party ID--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource,
						"INVOLVED_PARTY_ID",
						involvedPartyIDText.getText());

		/*-------- Channel ID--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource,
						"CHANNEL_ID",
						channelIDText.getText());

		/*-------- Mapper ID--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource,
						"MAPPER_ID",
						mapperIDText.getText());
		
		/*-------- Format ID--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource,
						"FORMAT_ID",
						formatIDText.getText());

		/*-------- Calendar/Schedule ID--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
		.storeProperty(iResource,
				"CALENDAR_SCHEDULE_ID",
				calendarScheduleIDText.getText());

		/*-------- Database Version--------*/
		result = (!result) ? false : ConfigDataExtractorPropPersist
				.storeProperty(iResource, 
						"DATABASE_VERSION",
						eppDbVersionCombo.getText());
		
		//Importer Schema Name
		result = (!result) ? false : ConfigDataExtractorPropPersist
		.storeProperty(iResource, 
				"CONFIG_DATA_IMPORTER_SCHEMA_NAME",
				importerSchemaNameText.getText());

		// True only when validation and every store returned true.
		return result;
	}

	/**
	 * Creates a new Composite object.
	 * This method creates a two-column composite that fills its cell.
	 * @param parent Composite
	 * @return Composite
	 */
	private Composite createDefaultComposite(Composite parent) {
		// Shared by the header and detail sections: two columns that fill their cell in both
		// directions without grabbing extra space from the parent.
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	/**
	 * modifyText.
	 * @param event 
	 */
	public void modifyText(ModifyEvent event) {
		
		// The listener is detached from schemaNameText while the event is handled and re-attached
		// at the end. The importer schema field keeps its registration throughout.
		schemaNameText.removeModifyListener(this);

		// The cast holds because the page registers itself only on Text widgets.
		Text widget = (Text) event.widget;

		if (widget == schemaNameText) {
			// An empty schema name disables the checkbox but leaves its selection unchanged, and
			// performOk stores the selection whether or not it is enabled.
			if (widget.getText().length() == 0) {
				// disable schema/prefix checkbox if no schema name is specified
				prefixTablesWithSchemaCheckbox.setEnabled(false);
			} else {
				prefixTablesWithSchemaCheckbox.setEnabled(true);
			}
		} 

		// Re-attaching here means later typing in the schema field keeps updating the checkbox.
		schemaNameText.addModifyListener(this);
	}

	/**
	 * Checks the output file name and the comment template length.
	 * @return true if the page contents are valid
	 */
	public boolean verifyPageContents() {
		// Both checks always run; the result is false if either fails.
		boolean result = true;

		// First verify the output file name field, make sure it does not include the parent
		// directory
		File fileTest = new File(outputSqlFileText.getText());
		// getParent is non-null whenever the name contains a path separator. For example,
		// "out/data.sql" has parent "out" and is rejected, while "data.sql" has none and passes.
		if (fileTest.getParent() != null) {
			// Shows an error naming the offending field, using the label text as the message
			// argument.
			setMessage(CommonMessages.formatString(
					"FSMExtractor.PROPERTIES_FILENAME_INVALID",
					new Object[] { OUTPUT_SQL_FILE_TITLE }), 
					DialogPage.ERROR);
			result = false;
		}

		// Next check the comment template length, if greater than 1999
		// then indicate invalid entry
		if (commentTemplateTextArea.getText().length() > 1999) {

			// The template may be at most 1999 characters, so a 2000-character template is
			// rejected. If both checks fail, this message replaces the file-name message, since
			// setMessage keeps only one.
			setMessage(CommonMessages.formatString(
					"FSMExtractor.PROPERTIES_COMMENT_TEMPLATE_INVALID",
					new Object[] { COMMENT_TEMPLATE_TITLE }), 
					DialogPage.ERROR);
			result = false;
		}
		// Returned to performOk, which stores nothing when this is false.
		return result;
	}
}
