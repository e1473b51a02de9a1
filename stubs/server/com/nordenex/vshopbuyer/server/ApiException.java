package com.nordenex.vshopbuyer.server;

/** A refused request: answered with status 0 and this message. */
final class ApiException extends Exception {
	ApiException(String message) {
		super(message);
	}
}
