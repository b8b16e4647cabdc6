/*
 * One chain step: it returns a response either on its own or by calling proceed on the chain it
 * gets, which runs the remaining steps.
 */
package network.interceptor;

import java.security.InvalidKeyException;

import app.network.ResponseWrapper;

public interface Interceptor {
	public abstract
	ResponseWrapper intercept(InterceptorChain chain) throws InvalidKeyException;
}
