/*
 * Path fragments, each with leading and trailing slashes; four share one root folder and APK_PATH
 * sits under a separate one.
 */
package com.alvatia.vrnew.ui.utils;

public interface Constant {
	String       FILE_NAME_ROOT = "/vrnewerror/";
	String        FILE_NAME_IMG = "/vrnewerror/img/";
	String        FILE_NAME_APK = "/vrnewerror/apk/";
	String            APK_PATH  = "/vrnews/apk/";
	String      FILE_NAME_ERROR = "/vrnewerror/errorLog/";
}
