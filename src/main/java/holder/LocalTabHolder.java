package holder;

import com.dranenex.app.fragment.LocalDanquFragment;
import com.dranenex.app.fragment.LocalFolderFragment;
import com.xuexiang.xpage.base.XPageFragment;

import java.util.ArrayList;

/**
 * The two tab pages of the older local library (single songs, folders), kept once for the app's
 * life so a rebuilt LocalFragment reuses them; fragments is the tab order LocalFragment fills.
 */
public final class LocalTabHolder {
    private static LocalTabHolder instance;
    public final ArrayList<XPageFragment> fragments = new ArrayList<>();
    public final LocalDanquFragment singleFragment = new LocalDanquFragment();
    public final LocalFolderFragment folderFragment = new LocalFolderFragment();

    private LocalTabHolder() {
    }

    public static synchronized LocalTabHolder getInstance() {
        if (instance == null) {
            instance = new LocalTabHolder();
        }
        return instance;
    }
}
