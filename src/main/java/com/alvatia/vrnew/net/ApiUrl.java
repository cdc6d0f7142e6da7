/*
 * Joins a relative endpoint path onto the fixed API host.
 */
package com.alvatia.vrnew.net;

public class ApiUrl {

	public static String buildUrl(String path) {
		return "https://new.api.newsportal.example/" + path;
	}

}
