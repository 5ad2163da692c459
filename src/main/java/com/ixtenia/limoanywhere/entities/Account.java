/*
 * Holds an account's id and number as two longs, set once in the constructor and never changed.
 */
package com.ixtenia.limoanywhere.entities;

/**
 * The id and number of an account, as login and account creation return them.
 */
public class Account {

	private long accountId;
	private long accountNumber;

	public Account(long accountId, long accountNumber) {
		this.accountId = accountId;
		this.accountNumber = accountNumber;
	}

	public long getAccountId() {
		return accountId;
	}

	public long getAccountNumber() {
		return accountNumber;
	}
}
