/*
 * RecyclerView adapter that lists AppAutoeq profiles by name. setContext must be called before any
 * row is created, because onCreateViewHolder inflates with that context. setData copies the given
 * list and redraws every row. The fragment passed to setFragment is only stored in this class.
 */
package app.ui.list;

import com.dranenex.app.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.fragment.dsp.ParametricEqFragmentListener;
import com.dranenex.app.model.AppAutoeq;

import java.util.ArrayList;

public final class AutoeqListAdapter extends RecyclerView.Adapter
{
	public ArrayList items;
	public Context context;
	public ParametricEqFragmentListener fragment;

	public AutoeqListAdapter(){
		this.items = new ArrayList();
	}

	public void setContext(Context context){
		this.context = context;
	}

	public void setFragment(ParametricEqFragmentListener fragment){
		this.fragment = fragment;
	}

	/** Shows the profiles of the last search or random list. */
	public void setData(java.util.List list){
		// Because the list is copied, later changes to the caller's list do not reach the adapter
		// until setData is called again.
		this.items = new ArrayList(list);
		notifyDataSetChanged();
	}

	public final int getItemCount(){
		return items.size();
	}
	
	public final void onBindViewHolder(RecyclerView.ViewHolder p1, int p2){
		AutoeqHolder holder = (AutoeqHolder)p1;
		// Items are cast to AppAutoeq, so setData must receive only AppAutoeq elements or binding
		// throws ClassCastException.
		AppAutoeq autoEq = (AppAutoeq)items.get(p2);
		holder.titleView.setText(autoEq.getName());
	}
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		LayoutInflater inflater = LayoutInflater.from(context);
		View itemView = inflater.inflate(R.layout.adapter_dsp_autoeq_item, parent, false);
		return new AutoeqHolder(this, itemView);
	}


}
