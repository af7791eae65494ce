/*
 * Opens a popup menu on a long press of a sheet row, anchored at the given view and built with the
 * row adapter's context. The row's current adapter position decides which entries are shown. A
 * selected entry is routed to an `ActionHandler` that receives that position, the code 11 and the
 * adapter.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.song.ActionHandler;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final SheetHolder holder;

    public final View anchor;

    public ItemLongClickListener(SheetHolder holder, View anchor) {
        this.holder = holder;
        this.anchor = anchor;
    }

    @Override
    public final boolean onLongClick(View view) {
        SheetHolder itemHolder = this.holder;
        // The position is read at press time, so it reflects where the row is now. If it is
        // RecyclerView's NO_POSITION (-1), the `> 0` test fails and only entry 0 is offered.
        int absoluteAdapterPosition = itemHolder.getAbsoluteAdapterPosition();
        SheetAdapter adapter = itemHolder.adapter;
        Context context = adapter.context;
        PopupMenu popupMenu = new PopupMenu(context, this.anchor, 5);
        popupMenu.getMenu().add(0, 0, 0, context.getString(2131886715));
        // The first row gets only item 0; later rows also get items 1 and 2. Item ids match their
        // order and are handled by ActionHandler with the position.
        if (absoluteAdapterPosition > 0) {
            popupMenu.getMenu().add(0, 1, 1, context.getString(2131886669));
            popupMenu.getMenu().add(0, 2, 2, context.getString(2131886538));
        }
        popupMenu.setOnMenuItemClickListener(new ActionHandler(absoluteAdapterPosition, 11, adapter));
        popupMenu.show();
        // Returning true consumes the long press.
        return true;
    }
}
