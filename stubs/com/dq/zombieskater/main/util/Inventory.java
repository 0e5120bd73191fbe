package com.dq.zombieskater.main.util;

// Part of the billing stand-in (see IabHelper): the store's unpaid answer owns nothing.
public class Inventory {
	public Purchase getPurchase(String sku) {
		return null;
	}
}
