/*
 * Row holder for AutoeqListAdapter that keeps the title view and registers a click listener built
 * with this holder and its item view.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xpage.R;

public final class AutoeqHolder extends RecyclerView.ViewHolder
{
	public final TextView titleView;
	public final View itemView;
	public final AutoeqListAdapter owner;

	public AutoeqHolder(AutoeqListAdapter owner, View itemView)
	{
		super(itemView);
		this.owner = owner;
		this.titleView = (TextView)itemView.findViewById(R.id.title);
		this.itemView = itemView;
		itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(1, this, itemView));
	}
}
