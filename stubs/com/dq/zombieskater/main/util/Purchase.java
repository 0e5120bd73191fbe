/*
 * Holds a SKU and payload, set once.
 */
package com.dq.zombieskater.main.util;

// Part of the billing stand-in (see IabHelper).
public class Purchase {
	private final String sku, developerPayload;

	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
