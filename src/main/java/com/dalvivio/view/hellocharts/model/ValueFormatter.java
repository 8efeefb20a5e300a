package com.dalvivio.view.hellocharts.model;

/**
 * Implementations write into a caller-supplied char array and return the character count, so
 * formatting needs no new String.
 */
public interface ValueFormatter {

	/**
	 * Formats values displayed on the chart.
	 * 
	 * @param formattedValue
	 *            - a char array to be filled.
	 * @param values
	 *            - values to format.
	 * @param digitsAfter
	 *            - how many digits there will be on the right side of the comma
	 * @return - number of characters written to formattedValue
	 */
	public int formatAutoValue(char[] formattedValue, float[] values, int digitsAfter);

	/**
	 * customizable method for formatting values with a custom label.
	 * 
	 * @param formattedValue
	 *            - a char array to be filled.
	 * @param values
	 *            - values to format.
	 * @param label
	 *            - label characters.
	 * @return - number of characters written to formattedValue
	 */
	public int formatValue(char[] formattedValue, float[] values, char[] label);

}
