/*
 * Contract for a two-way string transform, encrypt and decrypt, either of which may throw any
 * Exception.
 */
package com.zensarex.basic.defer.impl;

public interface DeferSecret {
	public String encrypt(String jsonStr) throws Exception;
	public String decrypt(String jsonStr) throws Exception;
		
}
