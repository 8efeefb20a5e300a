/*
 * Mutable holder for a single string, which starts as null and is also what toString returns.
 */
package com.dalvivio.util.pay.wechat;

public class ParsedExampleDataSet {
	private String extractedString = null;

	public String getExtractedString() {
		return extractedString;
	}

	public void setExtractedString(String extractedString) {
		this.extractedString = extractedString;
	}

	@Override
	public String toString() {
		return this.extractedString;
	}
}
