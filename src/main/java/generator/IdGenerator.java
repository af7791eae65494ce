package generator;

import com.dranenex.app.utils.IdGeneratorUtil;

/**
 * Id source for new rows; the ids come from IdGeneratorUtil.
 */
public final class IdGenerator {
    public static volatile IdGenerator instance;

    public long nextId() {
        return IdGeneratorUtil.getInstance().nextId();
    }
}
