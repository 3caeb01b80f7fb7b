/*
 * Builds a property page for one resource: a read-only header showing the resource's workspace
 * path, then a detail area of text fields, combos and checkboxes for SQL extraction settings.
 * createContents first adapts the page element to an IResource, because every later step reads or
 * writes settings through FsmExtractorPropPersist keyed by that resource. It then builds the
 * widgets, fills them from stored values and attaches help IDs. performDefaults refills the
 * widgets with persisted defaults, and performOk validates through verifyPageContents before
 * storing each field in turn. The post-script area exists only when the RunTime_Mode message
 * equals DEVELOPMENT, so every method that touches it repeats that check.
 */
package com.ibm.pmp.tools.fsmextr.propertyPage;

import com.ibm.pmp.common.propertypages.FsmExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.pmp.tools.util.TemplateUtil;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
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
 * This class is responsible for the building the property page where we place the 
 * user modifiable properties.
 * 
 */
public class FsmExtractorPropertyPage extends PropertyPage
implements ModifyListener {

    @SuppressWarnings("unused")
    private static final String copyright =
            "Licensed materials - Property of Example Corp."
            + "  All Rights Reserved.";

    /**
     * Other constants necessary to display the field content
     */
    private static final String SQL_EXTRACTOR_GROUP_BOX_TITLE =
        "SQL Extractor";
    private static final String PATH_TITLE =
        "Path:";
    private static final String OUTPUT_SQL_FILE_TITLE =
        "SQL file name:";
    private static final String SCHAME_NAME_TITLE =
        "Schema name:";
    private static final String INIT_ID_TITLE =
        "Initial ID:";
    private static final String ZSERIES_COMPATIBLE_TITLE =
        "zSeries compatible";
    private static final String COMMENT_TEMPLATE_TITLE =
        "Comment template:";
    private static final String POSTSCRIPT_TEMPLATE_TITLE =
        "Post-script template:";
    private static final String PREFIX_TABLES_WITH_SCHEMA_TITLE =
        "Prefix tables with Schema";
    private static final String DBMS_TYPE_TITLE =
        "DBMS type:";
    private static final String SQL_GROUP_BOX_TITLE =
        "SQL formatting";
    private static final String EPP_DATABASE_VERSION_TITLE =
        "FTM Database Version:";
    private static final String DEVELOPMENT_MODE_GROUP_BOX_TITLE =
        "Development Mode properties";
    /**
     * Message key read through Messages.getString; when its value equals DEVELOPMENT_MODE, the
     * post-script widgets are built, filled and stored.
     */
    private static final String RUNTIME_MODE = "RunTime_Mode";
    private static final String DEVELOPMENT_MODE = "DEVELOPMENT";

    /**
     * Limits the initial ID field to nine characters; nine digits, at most 999999999, stay below
     * the int maximum of 2147483647.
     */
    private static final int MAX_ID_LENGTH = 9;
    /**
     * Widths are counts of average characters, turned into pixels by convertWidthInCharsToPixels
     * when the grid data is built.
     */
    private static final int TEXT_FIELD_WIDTH = 50;
    private static final int ID_FIELD_WIDTH = 12;

    /** A logger for the FTM plug-in. */
    private static Logger logger =
            Logger.getLogger(FsmExtractorPropertyPage.class.getName());

    /**
     * Because this is a false constant, the compatibility checkbox is created, preselected and
     * stored by performOk, but never shown.
     */
    private static final boolean showzSeriesCompatibleCheckBox = false;

    /**
     * Components that are displayed in the property page
     */
    private Text outputSqlFileText;
    private Text schemaNameText;
    private Text initIdText;
    private Button zSeriesCompatibleCheckbox;
    private Button prefixTablesWithSchemaCheckbox;

    /** Contains all fields that are used by Extractor */
    private Group group = null;
    private Group sqlExtractorGroupBox = null;
    private Text commentTemplateTextArea = null;
    private Combo dbmsTypeCombo = null;
    private Combo eppDbVersionCombo = null;
    private Group developmentModeGroupBox = null;

   //only used in development mode
    private Text postScriptTextArea = null;
    /**
     * Resource whose settings this page reads and writes; it is set at the start of createContents
     * and passed to every FsmExtractorPropPersist call, so it must be assigned before any other
     * method here runs.
     */
    IResource iResource;
    /**
     * Creates all the needed components on the window and sets the initial
     * values from the project file
     */
    @Override
    protected Control createContents(Composite parent) {
        // This composite is returned even when building fails, so the dialog still gets a control
        // for this page.
        Composite composite = new Composite(parent, SWT.NONE);

        try {
    		// Must come first, because addHeaderSection reads the resource path and populateForm
    		// and performOk pass this resource to the persistence calls.
    		iResource = (IResource)getElement().getAdapter(
    				IResource.class);
            composite.setLayout(new GridLayout());
            GridData data = new GridData(GridData.FILL);
            data.grabExcessHorizontalSpace = true;
            composite.setLayoutData(data);
            // Creates and places the components in the property page.
            initComponents(composite);
            // Populates the components with their initial content.
            populateForm();
            // Sets the context help for the components
            setContextHelpLinks();
        } catch (Exception e) {
            // Any failure while adapting, building or filling the page marks it invalid instead of
            // passing the exception on.
            setValid(false);
        }

        return composite;
    }

    /**
     * The header is built before the details, so the path row and its separator appear above the
     * settings.
     */
    private void initComponents(Composite composite) {
        addHeaderSection(composite);
        addDetailSection(composite);
    }

    private void addHeaderSection(Composite parent) {
        Label separator;
        GridData gridData;

        Composite composite = createDefaultComposite(parent);
        Label pathLabel = new Label(composite, SWT.NONE);
        pathLabel.setText(PATH_TITLE);
        // Read-only, wrapping text, so the full path is shown but cannot be edited.
        Text pathValueText = new Text(composite, SWT.WRAP | SWT.READ_ONLY);
        pathValueText.setText(iResource.getFullPath().toString());

        // The separator is added to the outer parent, not the two-column composite, so it sits on
        // its own row below the path.
        separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        separator.setLayoutData(gridData);
    }


    /**
     * Builds the SQL extractor group, the nested SQL formatting group, the hidden compatibility
     * checkbox and the optional development group. Each group has two columns, so widgets are
     * created as label-then-control pairs to keep the rows aligned.
     */
    private void addDetailSection(Composite parent) {
        Composite composite = createDefaultComposite(parent);

        sqlExtractorGroupBox = new Group(composite, SWT.NONE);
        sqlExtractorGroupBox.setText(SQL_EXTRACTOR_GROUP_BOX_TITLE);
        GridLayout sqlExtractorDataLayout = new GridLayout();
        sqlExtractorDataLayout.numColumns = 2;
        sqlExtractorGroupBox.setLayout(sqlExtractorDataLayout);
        GridData sqlExtractorGridData = new GridData(GridData.FILL);
        sqlExtractorGridData.grabExcessHorizontalSpace = true;
        sqlExtractorGridData.horizontalAlignment = GridData.FILL;
        sqlExtractorGridData.horizontalSpan = 2;
        sqlExtractorGroupBox.setLayoutData(sqlExtractorGridData);

        Label outputSqlFileLabel = new Label(sqlExtractorGroupBox, SWT.NONE);
        outputSqlFileLabel.setText(OUTPUT_SQL_FILE_TITLE);
        outputSqlFileText = new Text(sqlExtractorGroupBox, SWT.SINGLE | SWT.BORDER);
        // Selecting all text on focus lets a typed value replace the old one; the same listener is
        // attached to the initial ID and schema name fields.
        outputSqlFileText.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                try {
                    Text text = (Text) evt.getSource();
                    text.selectAll();
                }
                catch (ClassCastException e)
                {
                    // Suppress any strange class cast exception. The text
                    //class will handle it.
                }
            } });
        GridData gd = new GridData();
        gd.widthHint = this.convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        outputSqlFileText.setLayoutData(gd);

        Label commentsTemplateLabel =
            new Label(sqlExtractorGroupBox, SWT.NONE);
        commentsTemplateLabel.setText(COMMENT_TEMPLATE_TITLE);
        GridData commentsTemplateLabelGridData = new GridData();
        commentsTemplateLabelGridData.verticalAlignment = GridData.BEGINNING;
        commentsTemplateLabel.setLayoutData(commentsTemplateLabelGridData);

        // A multi-line area with vertical scrolling; its length is checked against 1999 characters
        // only when verifyPageContents runs.
        commentTemplateTextArea = new Text(sqlExtractorGroupBox, SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
        GridData textAreaGridData = new GridData();
        textAreaGridData.grabExcessHorizontalSpace = true;
        textAreaGridData.horizontalAlignment = GridData.FILL;
        commentTemplateTextArea.setLayoutData(textAreaGridData);

        //epp DB version selection
        Label eppDBVersionLabel = new Label(sqlExtractorGroupBox, SWT.NONE);
        eppDBVersionLabel.setText(EPP_DATABASE_VERSION_TITLE);

        // Read-only, so only the versions loaded by populateForm can be chosen.
        eppDbVersionCombo = new Combo(sqlExtractorGroupBox, SWT.READ_ONLY);

        Label initIdLabel = new Label(sqlExtractorGroupBox, SWT.NONE);
        initIdLabel.setText(INIT_ID_TITLE);
        initIdText = new Text(sqlExtractorGroupBox, SWT.SINGLE | SWT.BORDER);
        initIdText.setTextLimit(MAX_ID_LENGTH);
        initIdText.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                try {
                    Text text = (Text) evt.getSource();
                    text.selectAll();
                }
                catch (ClassCastException e)
                {
                    // Suppress any strange class cast exception. The text
                    //class will handle it.
                }
            } });
        // Left aligned and sized to twelve characters instead of filling the row, so the short ID
        // field stays narrow.
        GridData gdInitId =
            new GridData(SWT.LEFT, SWT.TOP, true, true);
        gdInitId.widthHint = this.convertWidthInCharsToPixels(ID_FIELD_WIDTH);
        initIdText.setLayoutData(gdInitId);

        // The nested group spans both columns of the extractor group and holds its own two-column
        // label and control rows.
        group = new Group(sqlExtractorGroupBox, SWT.NONE);
        group.setText(SQL_GROUP_BOX_TITLE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        group.setLayout(layout);
        GridData data = new GridData(GridData.FILL);
        data.grabExcessHorizontalSpace = true;
        data.horizontalAlignment = GridData.FILL;
        data.horizontalSpan = 2;
        group.setLayoutData(data);

        Label dbmsTypeLabel = new Label(group, SWT.NONE);
        dbmsTypeLabel.setText(DBMS_TYPE_TITLE);
        dbmsTypeCombo = new Combo(group, SWT.READ_ONLY);

        Label schemaNameLabel = new Label(group, SWT.NONE);
        schemaNameLabel.setText(SCHAME_NAME_TITLE);
        schemaNameText = new Text(group, SWT.SINGLE | SWT.BORDER);
        // Registered before populateForm sets the stored schema name, so that setText fires
        // modifyText and the prefix checkbox starts enabled or disabled to match the loaded value.
        schemaNameText.addModifyListener(this);
        schemaNameText.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                try {
                    Text text = (Text) evt.getSource();
                    text.selectAll();
                }
                catch (ClassCastException e)
                {
                    // Suppress any strange class cast exception. The text
                    //class will handle it.
                }
            } });
        GridData gd4SchemaName = new GridData();
        gd4SchemaName.widthHint = this.convertWidthInCharsToPixels(TEXT_FIELD_WIDTH);
        gd4SchemaName.grabExcessHorizontalSpace = true;
        gd4SchemaName.horizontalAlignment = GridData.FILL;
        schemaNameText.setLayoutData(gd4SchemaName);

        // A lone checkbox spans both columns, so it does not take the label cell of a following
        // row.
        prefixTablesWithSchemaCheckbox = new Button(group, SWT.CHECK);
        prefixTablesWithSchemaCheckbox.setText(PREFIX_TABLES_WITH_SCHEMA_TITLE);
        GridData prefixTablesWithSchemaCheckboxGridData = new GridData();
        prefixTablesWithSchemaCheckboxGridData.grabExcessHorizontalSpace = true;
        prefixTablesWithSchemaCheckboxGridData.horizontalAlignment = GridData.FILL;
        prefixTablesWithSchemaCheckboxGridData.horizontalSpan = 2;
        prefixTablesWithSchemaCheckbox.setLayoutData(
                prefixTablesWithSchemaCheckboxGridData);

        // Added to the outer composite, outside both groups. It starts selected and populateForm
        // does not change it, so that is the value performOk stores unless performDefaults has
        // reset it.
        zSeriesCompatibleCheckbox = new Button(composite, SWT.CHECK);
        zSeriesCompatibleCheckbox.setText(ZSERIES_COMPATIBLE_TITLE);
        GridData zSeriesCompatibleCheckboxGridData = new GridData();
        zSeriesCompatibleCheckboxGridData.grabExcessHorizontalSpace = true;
        zSeriesCompatibleCheckboxGridData.horizontalAlignment = GridData.FILL;
        zSeriesCompatibleCheckboxGridData.horizontalSpan = 2;
        zSeriesCompatibleCheckbox.setLayoutData(zSeriesCompatibleCheckboxGridData);
        zSeriesCompatibleCheckbox.setSelection(true);
        zSeriesCompatibleCheckbox.setVisible(showzSeriesCompatibleCheckBox);

        // A null message or any value other than DEVELOPMENT leaves postScriptTextArea null, so
        // the other methods must apply the same check before touching it.
        String mode = Messages.getString(RUNTIME_MODE);

        if (mode != null && mode.equals(DEVELOPMENT_MODE))
        {
            developmentModeGroupBox = new Group(composite, SWT.NONE);
            developmentModeGroupBox.setText(DEVELOPMENT_MODE_GROUP_BOX_TITLE);

            GridLayout configDataLayout = new GridLayout();
            configDataLayout.numColumns = 2;
            developmentModeGroupBox.setLayout(configDataLayout);
            GridData configDataGridData = new GridData(GridData.FILL);
            configDataGridData.grabExcessHorizontalSpace = true;
            configDataGridData.horizontalAlignment = GridData.FILL;
            configDataGridData.horizontalSpan = 2;
            developmentModeGroupBox.setLayoutData(configDataGridData);

            Label postScriptLabel =
                new Label(developmentModeGroupBox, SWT.NONE);
            postScriptLabel.setText(POSTSCRIPT_TEMPLATE_TITLE);
            GridData postScriptLabelGridData = new GridData();
            postScriptLabelGridData.verticalAlignment = GridData.BEGINNING;
            postScriptLabel.setLayoutData(postScriptLabelGridData);

            postScriptTextArea = new Text(developmentModeGroupBox, SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
            GridData postScriptTextAreaGridData = new GridData();
            postScriptTextAreaGridData.grabExcessHorizontalSpace = true;
            postScriptTextAreaGridData.horizontalAlignment = GridData.FILL;
            postScriptTextArea.setLayoutData(postScriptTextAreaGridData);
        }

    }

    /**
     * Fills each widget from the values stored for iResource; it runs after initComponents,
     * because every widget it touches must already exist.
     */
    private void populateForm() {
        outputSqlFileText.setText(
                FsmExtractorPropPersist.getOutputFile(iResource));
        commentTemplateTextArea.setText(
                FsmExtractorPropPersist.getCommentTemplate(iResource));
        //populate DB version
        String[] dbVersions = (String[]) null;

        try {
            // On IOException the warning is logged and dbVersions stays null, so populate adds
            // nothing and the version combo is left empty.
            dbVersions = TemplateUtil.getFolderList();
        }
        catch (IOException e) {
            logger.warning("Error accessing the file system. Error [" +
                    e.toString() + "].");
        }
        populate(eppDbVersionCombo, dbVersions);
        String dataVersionSelection = FsmExtractorPropPersist.getDatabaseVersion(iResource);
        // indexOf gives -1 when the stored version is not among the loaded items, and select then
        // leaves the combo without a selection.
        int indexDB = eppDbVersionCombo.indexOf(dataVersionSelection);
        eppDbVersionCombo.select(indexDB);

        schemaNameText.setText(
                FsmExtractorPropPersist.getSchemaName(iResource));
        prefixTablesWithSchemaCheckbox.setSelection(
                FsmExtractorPropPersist.getPrefixTabsWithSchema(iResource));

        // A comma-separated message value; for example, A,B yields the two items A and B in that
        // order, and any spaces stay part of the item text.
        String[] dbmsTypes = CommonMessages.getString(
                "FSMExtractor.DBMS_LIST").split(",");
        populate(dbmsTypeCombo, dbmsTypes);
        String dbmsType = FsmExtractorPropPersist.getDBMSType(iResource);
        int index = dbmsTypeCombo.indexOf(dbmsType);
        dbmsTypeCombo.select(index);

        // The stored integer is shown as decimal text; performOk later saves whatever text the
        // field holds.
        int initId = FsmExtractorPropPersist.getInitId(iResource);
        initIdText.setText(Integer.toString(initId));

        String mode = Messages.getString(RUNTIME_MODE);

        if (mode != null && mode.equals(DEVELOPMENT_MODE))
        {
            postScriptTextArea.setText(
                    FsmExtractorPropPersist.getpostScriptTemplate(iResource));
        }
    }

    /**
     * Appends each entry in array order, since index counts up from 0 along with the item count; a
     * null array adds nothing. The combo is not cleared first, so items are added after any
     * already present.
     */
    private void populate (Combo  dbmsTypeComboBox, String[] dbmsTypes)
    {
    	int index = 0;

    	if(dbmsTypes != null)
    	{
    		for (String dbmsType: dbmsTypes) {
    			dbmsTypeComboBox.add(dbmsType, index++);
    		}
    	}

    }


    /**
     * Attaches help context IDs to the page control and six of its fields. Any exception, such as
     * an unavailable workbench, is logged as a warning, and the page stays usable without help.
     */
    private void setContextHelpLinks() {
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
            helpSystem.setHelp(initIdText,
                    "com.ibm.pmp.tools.fsmextractor.Initial_ID");
        } catch (Exception excp) {
            logger.warning("The Help system is unavailable. Error [" +
                excp.toString() + "].");
        }
    }


    /**
     * Resets each widget to the defaults from FsmExtractorPropPersist without storing anything;
     * values are saved only by performOk. Setting the schema name text fires modifyText, so the
     * prefix checkbox is enabled or disabled to match the default.
     */
    protected void performDefaults() {
        outputSqlFileText.setText(
                FsmExtractorPropPersist.getDefaultOutputSQLFile());
        commentTemplateTextArea.setText(
                FsmExtractorPropPersist.getDefaultCommentTemplate());
        schemaNameText.setText(
                FsmExtractorPropPersist.getDefaultSchemaName());
        //start of epp Db version code
        String defaultDatabaseVersion = FsmExtractorPropPersist.getDefaultDatabaseVersion();
        // indexOf finds the default in any item order.
        // An absent value gives a negative index, and Combo.select ignores out-of-range indices,
        // so the previous selection stays.
        int indexDB = eppDbVersionCombo.indexOf(defaultDatabaseVersion);

        eppDbVersionCombo.select(indexDB);
        //end of epp Db version code

        prefixTablesWithSchemaCheckbox.setSelection(
                FsmExtractorPropPersist.getDefaultPrefixTabsWithSchema());

        //read the default Dbms type
        String defaultDBMSType = FsmExtractorPropPersist.getDefaultDBMSType();
        // The same lookup applies to the DBMS items taken from FSMExtractor.DBMS_LIST. If
        // the default is not found, the selection is left as it was.
        int index = dbmsTypeCombo.indexOf(defaultDBMSType);

        dbmsTypeCombo.select(index);

        //read the default initial ID
        initIdText.setText(
                Integer.toString(
                        FsmExtractorPropPersist.getDefaultInitId()));

        // Unlike populateForm, this also sets the hidden compatibility checkbox, here from its
        // persisted default.
        zSeriesCompatibleCheckbox.setSelection(
                FsmExtractorPropPersist.getDefaultzSeriesCompatible());

        // The same development-mode check as in addDetailSection; it is needed because
        // postScriptTextArea is null in any other mode.
        String mode = Messages.getString(RUNTIME_MODE);

        if (mode != null && mode.equals(DEVELOPMENT_MODE))
        {
            postScriptTextArea.setText(
                    FsmExtractorPropPersist.getdefaultPostScriptTemplate());
        }

    }

    /**
     * Validation runs first, and each later store runs only while result is still true. The first
     * failure therefore skips every remaining property and returns false, which tells the dialog
     * the OK request did not complete. For example, if storing SCHEMA_NAME fails, nothing from
     * PREFIX_TABS_WITH_SCHEMA through DATABASE_VERSION is written.
     */
    public boolean performOk() {
        boolean result = false;

        result = verifyPageContents();
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "OUTPUT_SQL_FILE", outputSqlFileText.getText());
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "COMMENT_TEMPLATE_FILE", commentTemplateTextArea.getText());
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "SCHEMA_NAME", schemaNameText.getText());
        // Booleans are stored as the strings true or false produced by Boolean.toString.
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "PREFIX_TABS_WITH_SCHEMA",
                Boolean.toString(prefixTablesWithSchemaCheckbox.getSelection()));
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "DBMS_TYPE", dbmsTypeCombo.getText());
        // The initial ID is stored as the typed text, which the field limits to nine characters.
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "INIT_ID", initIdText.getText());
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "ZSERIES_COMPATIBLE",
                Boolean.toString(zSeriesCompatibleCheckbox.getSelection()));
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "DATABASE_VERSION", eppDbVersionCombo.getText());

        String mode = Messages.getString(RUNTIME_MODE);

        // The post-script template is stored only under the same mode in which its text area was
        // created.
        if (mode != null && mode.equals(DEVELOPMENT_MODE))
        {
        result = (!result)? false: FsmExtractorPropPersist.storeProperty(iResource,
                "POSTSCRIPT_TEMPLATE_FILE", postScriptTextArea.getText());
        }

        return result;
    }

    /**
     * A two-column composite filling its cell. The header and detail sections both use it, so
     * their labels and values line up.
     */
    private Composite createDefaultComposite(Composite parent) {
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

    public void modifyText(ModifyEvent event) {
        // The listener is detached while it runs and added back at the end, so a change to
        // schemaNameText made while handling the event would not call this method again.
        schemaNameText.removeModifyListener(this);
        // The cast relies on the source being a Text; this listener is registered only on
        // schemaNameText.
        Text text = (Text) event.widget;
        if (text == schemaNameText) {
            // An empty schema name disables the prefix checkbox; any non-empty text, even a single
            // space, enables it.
            if (text.getText().length() == 0) {
                prefixTablesWithSchemaCheckbox.setEnabled(false);
            }
            else {
                prefixTablesWithSchemaCheckbox.setEnabled(true);
            }
        }
        schemaNameText.addModifyListener(this);
    }

    /**
    * Checks the content of the fields displayed in the property page.
    *
    * @return boolean value indicating result; true when expected content
    *                  is displayed,
    *                  false when invalid content is detected.
    */
    public boolean verifyPageContents() {
        // Both checks always run, and setMessage replaces the earlier message. When both fail,
        // only the comment template error is shown, while result is false either way.
        boolean result = true;

        // getParent is non-null whenever the name contains a directory part: out/report.sql has
        // the parent out and is rejected, while report.sql has none and passes. An empty name also
        // passes this check.
        File fileTest = new File(outputSqlFileText.getText());
         if (fileTest.getParent() != null) {
            setMessage(
                CommonMessages.formatString("FSMExtractor.PROPERTIES_FILENAME_INVALID",
                    new Object[]{
                        OUTPUT_SQL_FILE_TITLE}),
                FsmExtractorPropertyPage.ERROR);
            result = false;
        }
        // 1999 characters is the longest template accepted; a template of 2000 characters sets the
        // error.
        if (commentTemplateTextArea.getText().length() > 1999) {
            setMessage(
                CommonMessages.formatString("FSMExtractor.PROPERTIES_COMMENT_TEMPLATE_INVALID",
                    new Object[]{
                        COMMENT_TEMPLATE_TITLE}),
                FsmExtractorPropertyPage.ERROR);
            result = false;
        }

        return result;
    }
}
