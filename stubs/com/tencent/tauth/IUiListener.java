/*
 * Stand-in for the QQ SDK, which is not used here: receives QQ's reply to a login or a share.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
