/*
 * A Supplier that, on each get, calls Striped.a with the stored stripe count when the tag is 0,
 * and Striped.c otherwise.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

public final class q_2 implements Supplier
{
	public final int a;
	public final int b;

	public q_2(int stripes, int tag)
	{
		this.a = tag;
		this.b = stripes;
	}

	@Override
	public final Object get()
	{
		int tag = this.a;
		int stripes = this.b;
		switch (tag) {
		case 0:
			return Striped.a(stripes);
			
		default:
			return Striped.c(stripes);
		}
	}
}
