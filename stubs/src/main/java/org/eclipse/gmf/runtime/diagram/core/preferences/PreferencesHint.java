/*
 * Stand-in for the GMF runtime's preferences hint: names the preference store whose defaults
 * (fonts, colours) new views take. The stand-in diagrams have no appearance preferences, so all
 * use the defaults.
 */
package org.eclipse.gmf.runtime.diagram.core.preferences;

public class PreferencesHint {

	public static final PreferencesHint USE_DEFAULTS = new PreferencesHint();
}
