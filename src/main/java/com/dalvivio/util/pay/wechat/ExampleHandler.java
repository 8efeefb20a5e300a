package com.dalvivio.util.pay.wechat;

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

		// Rows are the number of closed <info> elements; the column count comes from the last
		// closed one, so every row is copied at that width.
		returnStr = new String[i][t];
		for (int i = 0; i < returnStr.length; i++) {
			for (int j = 0; j < returnStr[0].length; j++) {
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
			String temp2 = this.myParsedExampleDataSet.getExtractedString().trim();
			// Whitespace-only chunks are skipped, so indentation between tags adds no cells. A
			// text node that SAX splits across several characters() calls gives several cells.
			if (temp2.length() > 0) {
				temp[i][j] = temp2;
				j++;
			}

		}
	}

}
