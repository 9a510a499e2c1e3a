// Stand-in for xUtils' HttpRequest: only its HttpMethod enum, which callers pass to HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
