/*
 * A Runnable that runs one of five static helpers chosen by the tag in a, passing the payload b
 * cast to that helper's type.
 */
package com.google.common.util.concurrent;

import java.io.Closeable;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class c_2 implements Runnable
{
	public final int a;
	public final Object b;

	public c_2(Object payload, int tag)
	{
		this.a = tag;
		this.b = payload;
	}

	@Override
	public final void run()
	{
		int switchTag = a;
		Object payload = this.b;
		// Tags 0 to 3 pick fixed helpers and any other tag runs Futures.b; a payload of the wrong
		// type throws ClassCastException.
		switch (switchTag) {
		case 0:
			AbstractExecutionThreadService$1.b((AbstractExecutionThreadService$1) payload);
			break;
		case 1:
			JdkFutureAdapters.ListenableFutureAdapter.b((JdkFutureAdapters.ListenableFutureAdapter) payload);
			break;
		case 2:
			WrappingExecutorService.b((Callable) payload);
			break;
		case 3:
			ClosingFuture.a((Closeable) payload);
			break;
		default:
			Futures.b((Future) payload);
		}
	}
}
