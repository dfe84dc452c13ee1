/*
 * Enumerates the three ticket kinds PASSPHASE, PRICE and PRICE_IN_PERIOD.
 */
package com.lorbevia.sugar.data.model;

public enum TicketType {
	PASSPHASE, PRICE, PRICE_IN_PERIOD
}
