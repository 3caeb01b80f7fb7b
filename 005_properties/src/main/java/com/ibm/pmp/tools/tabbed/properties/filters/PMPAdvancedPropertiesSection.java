/*
 * An advanced property section that runs the standard input handling and then passes the part and
 * selection on to its property page, so the page follows the new selection.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AdvancedPropertySection;

public class PMPAdvancedPropertiesSection extends AdvancedPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";		


		@Override
		public void setInput(IWorkbenchPart part, ISelection selection){
			super.setInput(part, selection);
			
			page.selectionChanged(part, selection);
		}
	
}
