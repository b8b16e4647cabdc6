/*
 * Builds a debug log line on demand for RealInterceptorChain.debugLog. It prefixes the message
 * with the tag, the request's encoded path and its request type, separated by single spaces.
 * Nothing is read from the chain until invoke runs.
 */
package network.interceptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final
class ChainDebugLogSupplier extends Lambda<String> implements Function0<String> {
	public final String tag;
	public final RealInterceptorChain chain;
	public final String log;


	public ChainDebugLogSupplier(String tag, RealInterceptorChain chain, String str) {
		super(0);
		this.tag = tag;
		this.chain = chain;
		this.log = str;
	}


	@Override
	public final String invoke() {
		String encodedPath = RealInterceptorChain.access$getInterceptorRequest$p(chain).getRequest().getUri().getEncodedPath();
		Object requestType = RealInterceptorChain.access$getInterceptorRequest$p(this.chain).getRequest().getRequestType();
		// For tag T, path /p, type t and message m the result is "T /p t m".
		return this.tag + ' ' + encodedPath + ' ' + requestType + ' ' + log;
	}
}
