package com.ralsavia.reader.rcs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A store price as the store reports it ("$0.99", "4,99 €", "EUR 4.99"): whole part, fraction part
 * and the currency text around the number.
 */
public class ProductIdentifier {

	private static final Pattern PRICE = Pattern.compile("^([^0-9]*?)\\s*(\\d+)(?:[.,](\\d+))?\\s*([^0-9]*)$");

	private final String wholePart;
	private final String fractionPart;
	private final String currency;

	private ProductIdentifier(String wholePart, String fractionPart, String currency) {
		this.wholePart = wholePart;
		this.fractionPart = fractionPart;
		this.currency = currency;
	}

	/**
	 * @throws IllegalArgumentException when the text holds no single number
	 */
	public static ProductIdentifier parse(String value) {
		Matcher m = PRICE.matcher(value.trim());
		if (!m.matches()) {
			throw new IllegalArgumentException("Not a price: " + value);
		}
		String fraction = m.group(3) == null ? "00" : m.group(3);
		return new ProductIdentifier(m.group(2), fraction, (m.group(1) + m.group(4)).trim());
	}

	public String getWholePart() {
		return wholePart;
	}

	public String getFractionPart() {
		return fractionPart;
	}

	public String getCurrency() {
		return currency;
	}
}
