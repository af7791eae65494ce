package listener;

import com.dranenex.app.fragment.dsp.GraphicEQFragment;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;

/**
 * The graphic EQ page's mode popup (which 9): the chosen item switches the band mode; target is
 * the page.
 */
public final class DialogActionListener implements XUISimplePopup.OnPopupItemClickListener {
    public final int which;
    public final Object target;

    public DialogActionListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position) {
        GraphicEQFragment.dispatchSelectMode((GraphicEQFragment) this.target, adapter, item, position);
    }
}
