/*
 * Response that returns a single transfer token string, readable directly or through the getter.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class TransferUserResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= -4167463223346605058L;
	/**
	 * Null until set, in which case toString prints the text null.
	 */
	public String				transferToken;

	public String getTransferToken() {
		return transferToken;
	}

	public void setTransferToken(String transferToken) {
		this.transferToken = transferToken;
	}

	@Override
	public String toString() {
		return "TransferUserResponseDto [transferToken=" + transferToken + "]";
	}

}
