/*
 * A Runnable holding two objects and an index, which forwards them to one of two static helpers
 * picked by the tag in a.
 */
package com.google.common.util.concurrent;

import com.google.common.collect.ImmutableList;

public final class f_2 implements Runnable
{
	public final int a;
	public final Object c;
	public final Object d;
	public final int b;

	public f_2(Object first, Object second, int index, int tag)
	{
		this.a = tag;
		this.c = first;
		this.d = second;
		this.b = index;
	}

	@Override
	public final void run()
	{
		int switchTag = a;
		int index = this.b;
		Object second = this.d;
		Object first = this.c;
		// Tag 0 goes to AggregateFuture.b; every other tag goes to Futures.a.
		switch (switchTag) {
		case 0:
			AggregateFuture.b((AggregateFuture) first, (ListenableFuture) second, index);
			break;
		default:
			Futures.a((Futures.InCompletionOrderState) first, (ImmutableList) second, index);
		}
	}
}
