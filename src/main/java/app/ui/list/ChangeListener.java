/*
 * Callback with a single method, told that something changed without any argument.
 */
package app.ui.list;

public abstract interface ChangeListener
{
	public abstract void onChange();
}
