package message;

import effect.EffectType;

/**
 * Effect-change notice: type is the EffectType that changed.
 */
public final class EffectMessage {
    public final int kind;
    public EffectType type;

    public EffectMessage(int kind) {
        this.kind = kind;
    }
}
