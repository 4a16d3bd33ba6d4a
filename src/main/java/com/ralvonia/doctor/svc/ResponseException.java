/*
 * Unchecked exception that carries a response BaseResponse.Status and uses its info text as the
 * message.
 */
package com.ralvonia.doctor.svc;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

/**
* Http返回的业务数据异常
*/
public class ResponseException extends IllegalStateException {
	private BaseResponse.Status status;
	public ResponseException(BaseResponse.Status status) {
		super(status.getInfo());
		this.status = status;
	}

	public BaseResponse.Status getStatus() {
		return status;
	}
}
