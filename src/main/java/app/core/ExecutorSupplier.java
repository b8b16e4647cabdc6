/*
 * Creates a new cached thread pool each time it is invoked; ThreadHelper hands the shared INSTANCE
 * to a Kotlin lazy, so the pool is built once, on first use.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExecutorSupplier extends Lambda<ExecutorService> implements Function0<ExecutorService> {
	public static final ExecutorSupplier INSTANCE = new ExecutorSupplier();

	public ExecutorSupplier() {
		// Arity 0 matches Function0, which takes no arguments.
		super(0);
	}

	@Override
	public
	final
	ExecutorService invoke() {
		return Executors.newCachedThreadPool();
	}

}
