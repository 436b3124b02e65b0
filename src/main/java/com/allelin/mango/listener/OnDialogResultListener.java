/*
 * Callback that receives a dialog's result as string key-value pairs.
 */
package com.allelin.mango.listener;

import java.util.HashMap;

public interface OnDialogResultListener  {
	public void finish(HashMap<String, String> map);
}
