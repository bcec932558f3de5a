/*
 * Builds spoken descriptions for single characters from the app's string resources, for use as key
 * content descriptions. The constructor maps each listed character to a string-resource id looked
 * up by name in the context's package. describe returns the mapped string when one exists, a
 * capital-letter template for other uppercase letters, and otherwise the character itself.
 * getStringByName is a static lookup that the keypad uses for function-key labels.
 */
package com.belnelor.keycryptm;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.regex.Pattern;

public final class SymbolDescriber {

	/**
	 * Character code mapped to a string-resource id; a name with no resource stores 0, which
	 * describe treats the same as an unmapped character.
	 */
	private final SparseIntArray codes;

	// Pattern for three or more repeated symbols; the compiled result is not kept.
	static {
		Pattern.compile("([\\-\\\\/|!@#$%^&*\\(\\)=_+\\[\\]\\{\\}.?;'\":<>])\\1{2,}");
	}

	/**
	 * Returns null for a null context or an unknown name; the keypad passes that to
	 * setContentDescription, which clears the label.
	 */
	public static String getStringByName(Context context, String resname) {
		if (context != null) {
			int id = context.getResources().getIdentifier(resname, "string", context.getPackageName());
			if (id != 0)
				return context.getResources().getString(id);
		}
		return null;
	}

	/**
	 * 0 means no id, either because the context is null or because no string with that name
	 * exists.
	 */
	private static int getResourceId(Context context, String resname) {
		if (context != null)
			return context.getResources().getIdentifier(resname, "string", context.getPackageName());
		return 0;
	}

	public SymbolDescriber(Context context) {
		this.codes = new SparseIntArray();

		this.codes.put('&', getResourceId(context, "zix_symbol_ampersand"));
		this.codes.put('<', getResourceId(context, "zix_symbol_angle_bracket_left"));
		this.codes.put('>', getResourceId(context, "zix_symbol_angle_bracket_right"));
		this.codes.put('\'', getResourceId(context, "zix_symbol_apostrophe"));
		this.codes.put('*', getResourceId(context, "zix_symbol_asterisk"));
		this.codes.put('@', getResourceId(context, "zix_symbol_at_sign"));
		this.codes.put('\\', getResourceId(context, "zix_symbol_backslash"));
		this.codes.put('\u2022', getResourceId(context, "zix_symbol_bullet"));
		this.codes.put('^', getResourceId(context, "zix_symbol_caret"));
		this.codes.put('\u00a2', getResourceId(context, "zix_symbol_cent"));
		this.codes.put(':', getResourceId(context, "zix_symbol_colon"));
		this.codes.put(',', getResourceId(context, "zix_symbol_comma"));
		this.codes.put('\u00a9', getResourceId(context, "zix_symbol_copyright"));
		this.codes.put('{', getResourceId(context, "zix_symbol_curly_bracket_left"));
		this.codes.put('}', getResourceId(context, "zix_symbol_curly_bracket_right"));
		this.codes.put('\u00b0', getResourceId(context, "zix_symbol_degree"));
		this.codes.put('\u00f7', getResourceId(context, "zix_symbol_division"));
		this.codes.put('$', getResourceId(context, "zix_symbol_dollar_sign"));
		this.codes.put('\u2026', getResourceId(context, "zix_symbol_ellipsis"));
		this.codes.put('\u2014', getResourceId(context, "zix_symbol_em_dash"));
		this.codes.put('\u2013', getResourceId(context, "zix_symbol_en_dash"));
		this.codes.put('\u20ac', getResourceId(context, "zix_symbol_euro"));
		this.codes.put('!', getResourceId(context, "zix_symbol_exclamation_mark"));
		this.codes.put('`', getResourceId(context, "zix_symbol_grave_accent"));
		this.codes.put('-', getResourceId(context, "zix_symbol_hyphen_minus"));
		this.codes.put('\u201e', getResourceId(context, "zix_symbol_low_double_quote"));
		this.codes.put('\u00d7', getResourceId(context, "zix_symbol_multiplication"));
		this.codes.put('\n', getResourceId(context, "zix_symbol_new_line"));
		this.codes.put('\u00b6', getResourceId(context, "zix_symbol_paragraph_mark"));
		this.codes.put('(', getResourceId(context, "zix_symbol_parenthesis_left"));
		this.codes.put(')', getResourceId(context, "zix_symbol_parenthesis_right"));
		this.codes.put('%', getResourceId(context, "zix_symbol_percent"));
		this.codes.put('.', getResourceId(context, "zix_symbol_period"));
		this.codes.put('\u03c0', getResourceId(context, "zix_symbol_pi"));
		this.codes.put('#', getResourceId(context, "zix_symbol_pound"));
		this.codes.put('\u00a3', getResourceId(context, "zix_symbol_pound_sterling"));
		this.codes.put('?', getResourceId(context, "zix_symbol_question_mark"));
		this.codes.put('\"', getResourceId(context, "zix_symbol_quotation_mark"));
		this.codes.put('\u00ae', getResourceId(context, "zix_symbol_registered_trademark"));
		this.codes.put(';', getResourceId(context, "zix_symbol_semicolon"));
		this.codes.put('/', getResourceId(context, "zix_symbol_slash"));
		this.codes.put(' ', getResourceId(context, "zix_symbol_space"));
		this.codes.put('[', getResourceId(context, "zix_symbol_square_bracket_left"));
		this.codes.put(']', getResourceId(context, "zix_symbol_square_bracket_right"));
		this.codes.put('\u221a', getResourceId(context, "zix_symbol_square_root"));
		this.codes.put('\u2122', getResourceId(context, "zix_symbol_trademark"));
		this.codes.put('_', getResourceId(context, "zix_symbol_underscore"));
		this.codes.put('|', getResourceId(context, "zix_symbol_vertical_bar"));
		this.codes.put('\u00a5', getResourceId(context, "zix_symbol_yen"));
		this.codes.put('\u00ac', getResourceId(context, "zix_symbol_not_sign"));
		this.codes.put('\u00a6', getResourceId(context, "zix_symbol_broken_bar"));
		this.codes.put('\u00b5', getResourceId(context, "zix_symbol_micro_sign"));
		this.codes.put('\u2248', getResourceId(context, "zix_symbol_almost_equals"));
		this.codes.put('\u2260', getResourceId(context, "zix_symbol_not_equals"));
		this.codes.put('\u00a4', getResourceId(context, "zix_symbol_currency_sign"));
		this.codes.put('\u00a7', getResourceId(context, "zix_symbol_section_sign"));
		this.codes.put('\u2191', getResourceId(context, "zix_symbol_upwards_arrow"));
		this.codes.put('\u2190', getResourceId(context, "zix_symbol_leftwards_arrow"));
		this.codes.put('\u00b7', getResourceId(context, "zix_symbol_middle_dot"));
		// Both the won sign and its full-width form share one description; the symbol keypad's row
		// 3 uses the first of the two.
		this.codes.put('\u20a9', getResourceId(context, "zix_symbol_won_sign")); // Korean
																					// won
		this.codes.put('\uffe6', getResourceId(context, "zix_symbol_won_sign")); // Full-width
																					// won
	}

	/**
	 * Only inputs exactly one character long are looked up; null, empty and longer inputs come
	 * back unchanged. SparseIntArray.get returns 0 for an absent key, so a missing mapping and a
	 * missing resource both fall through. For example, "%" gives its mapped string, "A" is
	 * formatted into the capital-letter template, and "a" comes back as "a".
	 */
	public CharSequence describe(Context context, CharSequence c) {
		if (c != null && c.length() == 1) {
			final char ch = c.charAt(0);
			// Find the character in the code map.
			final int code = this.codes.get(ch);

			// If found, return its built-in description...
			if (code != 0)
				return context.getString(code);

			// otherwise, check if character is capital.
			if (Character.isUpperCase(ch)) {
				// The template is a format string that takes the letter as its argument.
				return context.getString(getResourceId(context, "zix_template_capital_letter"),
						Character.toString(ch));
			}
			return Character.toString(ch);
		}

		return c;
	}
}
