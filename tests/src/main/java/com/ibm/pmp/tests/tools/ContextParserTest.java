/*
 * Checks the older event-filter parser directly, without a model. Valid filters become operator
 * macros whose string form is compared exactly. Input with no $Context reference yields null.
 * Malformed input must throw ContextParserException with the exact localized message.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.exceptions.ContextParserException;
import com.ibm.pmp.common.utils.ContextParser;
import com.ibm.pmp.common.utils.Messages;

/** The event-filter syntax that "Migrate Event Filters" reads (ContextParser.parseOLD). */
public class ContextParserTest {

	private static String migrate(String filter) throws ContextParserException {
		// String.valueOf turns a null result into "null" rather than throwing, so a filter the
		// parser ignores compares against that text.
		return String.valueOf(new ContextParser().parseOLD(filter));
	}

	private static void refused(String filter, String message) {
		assertEquals(message, assertThrows(ContextParserException.class, () -> new ContextParser().parseOLD(filter)).getMessage());
	}

	@Test
	public void filtersBecomeMacrosOfTheirOperators() throws Exception {
		assertEquals("$ContextLE{Amount, 5}", migrate("$Context{Amount} <= 5"));
		assertEquals("$ContextOR{$ContextNE{Currency, 'EUR' },$ContextNULL{Branch}}",
				migrate("$Context{Currency} <> 'EUR' OR $Context{Branch} IS NULL"));
		assertEquals("$ContextEQ{Branch, 'Windsor Road'}", migrate("$Context{Branch} = 'Windsor Road'"));
		// Without any $Context reference the parser returns null instead of throwing.
		assertNull(new ContextParser().parseOLD("Amount > 5"));
	}

	@Test
	public void malformedFiltersAreRefusedWithTheirReason() {
		refused("$Context{Amount = 5", Messages.getString("ContextExtractor_MSG_RIGHTBRACE_MISSING"));
		// Mixing AND and OR in one filter is refused with the mixed-macros message rather than
		// given a precedence.
		refused("$Context{a} = 1 AND $Context{b} = 2 OR $Context{c} = 3", Messages.getString("ContextExtractor_MSG_MIXED_MACROS"));
		refused("$Context{a} ~ 1", Messages.formatString("ContextExtractor_MSG_UNEXPECTED_OPERATOR", new Object[] { "~ 1" }));
		refused("$Context{a} IS NULL junk", Messages.formatString("ContextExtractor_MSG_UNEXPECTED_SUBSTRING", new Object[] { "junk" }));
	}
}
