/*
 * Runnable that performs one of two deferred UI actions chosen by mode. Mode 0 tells a
 * SongAdapter3 that arg2 items starting at position arg1 changed. Any other value shows the
 * KnobRefresher's popup at x arg1, y arg2 with gravity 0, using the window of its anchor view.
 */
package app.ui.list;

import popup.KnobRefresher;

public final class DispatchRunnable implements Runnable
{
	public final int mode;
	public final Object target;
	public final int arg1;
	public final int arg2;

	/**
	 * Arguments arrive in the order arg1, arg2, mode, target, which is not the order the fields
	 * are declared in.
	 */
	public DispatchRunnable(int arg1, int arg2, int mode, Object target)
	{
		this.mode = mode;
		this.target = target;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	public final void run()
	{
		int mode = this.mode;
		int arg2 = this.arg2;
		int arg1 = this.arg1;
		Object target = this.target;
		switch(mode){
			case 0:
				((SongAdapter3)target).notifyItemRangeChanged(arg1, arg2);
				return;
			default:
				((KnobRefresher)target).popupWindow.showAtLocation(((KnobRefresher)target).anchorView, 0, arg1, arg2);
				return;
		}
	}
}
