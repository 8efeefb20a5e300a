package com.dalvivio.util.pay.wechat;

import java.util.Arrays;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the trimmed, non-blank text inside each <info> element into rows of a
 * string table.
 */
public class ExampleHandler extends DefaultHandler {

	public String[][] returnStr;
	public String[][] temp;
	int i = 0;
	int j = 0;
	int t = 0;
	private boolean in_mytag = false;
	public ParsedExampleDataSet myParsedExampleDataSet = new ParsedExampleDataSet();

	public ParsedExampleDataSet getParsedData() {
		return this.myParsedExampleDataSet;
	}

	@Override
	public void startDocument() throws SAXException {
		this.myParsedExampleDataSet = new ParsedExampleDataSet();
	}

	@Override
	public void endDocument() throws SAXException {

		// Rows are the number of closed <info> elements; each row is copied at its own width.
		returnStr = new String[i][];
		for (int i = 0; i < returnStr.length; i++) {
			returnStr[i] = new String[temp[i].length];
			for (int j = 0; j < returnStr[i].length; j++) {
				returnStr[i][j] = temp[i][j];
			}
		}

	}

	/** Gets be called on opening tags like: <tag> Can provide attribute(s), when xml was like: <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("info")) {
			this.in_mytag = true;
		}

	}

	/** Gets be called on closing tags like: </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName.equals("info")) {
			this.in_mytag = false;
			ensureCapacity(j);
			temp[i] = Arrays.copyOf(temp[i], j);
			// Closing <info> ends a row: move to the next row, record this row's width, and
			// restart at column 0.
			i++;
			t = j;
			j = 0;
		}

	}

	/** Gets be called on the following structure: <tag>characters</tag> */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (this.in_mytag) {
			this.myParsedExampleDataSet.setExtractedString(new String(ch, start, length));
			String text = this.myParsedExampleDataSet.getExtractedString().trim();
			// Whitespace-only chunks are skipped, so indentation between tags adds no cells. A
			// text node that SAX splits across several characters() calls gives several cells.
			if (text.length() > 0) {
				ensureCapacity(j + 1);
				temp[i][j] = text;
				j++;
			}

		}
	}

	private void ensureCapacity(int width) {
		if (temp == null) {
			temp = new String[i + 1][];
		} else if (temp.length <= i) {
			temp = Arrays.copyOf(temp, i + 1);
		}
		temp[i] = temp[i] == null ? new String[width] : Arrays.copyOf(temp[i], Math.max(temp[i].length, width));
	}

}
