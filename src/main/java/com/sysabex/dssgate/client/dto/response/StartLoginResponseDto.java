/*
 * Start-login response that adds a list of Account entries to the inherited login fields. toString
 * joins those fields with a text form of the list, which a private helper builds.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.model.Account;

import java.util.List;

public class StartLoginResponseDto extends BaseLoginResponseDto {

	public static final long	serialVersionUID	= 1527908768253763975L;

	public List<Account>		accountList;

	/**
	 * Returns distinct marker texts for a null list and an empty list, so the two cases can be
	 * told apart in the toString output.
	 */
	private String toAccountListStr() {
		if (accountList == null) {
			return "accountList null";
		}

		if (accountList.isEmpty()) {
			return "accountList empty";
		}

		StringBuilder sb = new StringBuilder();

		// Appends each account's toString with no separator, so accounts A and B print as AB. A
		// null element would throw NullPointerException.
		for (Account account : accountList) {
			sb.append(account.toString());
		}
		return sb.toString();
	}

	public List<Account> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<Account> accountList) {
		this.accountList = accountList;
	}

	@Override
	public String toString() {
		return "StartLoginResponseDto [loginToken=" + getLoginToken() + ",clientSecret=" + getClientSecret() + ",email=" + getEmail()
				+ ",msisdn=" + getMsisdn() + ",regionCodeId=" + getRegionCodeId() + ",accountList=" + toAccountListStr() + "]";
	}
}
