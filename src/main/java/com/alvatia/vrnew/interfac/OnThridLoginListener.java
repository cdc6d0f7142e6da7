/*
 * Callbacks for a login that was cancelled, failed, or succeeded.
 */
package com.alvatia.vrnew.interfac;

import java.util.HashMap;

public interface OnThridLoginListener {

	public void onCancel();
	public void onError(Throwable e);
	public void onLogin(String platform,HashMap<String,Object> resHash);
}
