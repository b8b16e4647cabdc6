/*
 * Chain step that only adds gzip headers and passes a rebuilt request on, leaving the body
 * untouched. Every request says it accepts gzip responses. Content-Encoding gzip is added only
 * when the SDK's network config enables gzip.
 */
package network.interceptor;

import java.security.InvalidKeyException;

import kotlin.jvm.internal.Intrinsics;

import app.network.RequestBuilder;
import app.network.RequestResponse;
import app.network.ResponseWrapper;

public final class GzipInterceptor implements Interceptor {

	public final String tag = "Core_RestClient_GzipInterceptor";

	@Override
	public
	ResponseWrapper intercept(InterceptorChain chain) throws InvalidKeyException {
		Intrinsics.checkNotNullParameter(chain, "chain");

		chain.debugLog(tag, "intercept(): Adding Gzip Headers to the Request");

		RequestBuilder builder = new RequestBuilder(chain.getInterceptorRequest().getRequest());


		builder.addHeader("Accept-Encoding", "gzip");
		if (chain.getSdkInstance().getInitConfig().getNetworkConfig().isGzipEnabled()) {


			builder.addHeader("Content-Encoding", "gzip");
		}


		return chain.proceed(new RequestResponse(builder.build(), null, 2, null));
	}
}
