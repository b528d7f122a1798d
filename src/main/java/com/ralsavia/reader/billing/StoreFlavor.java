/*
 * Classifies a package id by its prefix as a partner store build or a Kindle build.
 */
package com.ralsavia.reader.billing;

public class StoreFlavor {
	
	public static boolean isPartnerStorePackage (String packageId) {
		return packageId.startsWith("com.ralsavia.android2.vanityfairitalia") ||
			   packageId.startsWith("com.ralsavia.samsung");
	}
	
	public static boolean isKindle (String packageId) {
		return packageId.startsWith("com.ralsavia.kindle");
	}

}
