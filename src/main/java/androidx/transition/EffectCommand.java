package androidx.transition;

import effect.EffectType;

/**
 * Effect-change notice: the EffectType that changed (set as effectType or as type).
 */
public final class EffectCommand {
    public final int kind;
    public final int arg;
    public EffectType effectType;
    public EffectType type;

    public EffectCommand(int kind, int arg) {
        this.kind = kind;
        this.arg = arg;
    }
}
