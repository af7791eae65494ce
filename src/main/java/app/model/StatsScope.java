/*
 * Four constants whose ordinals follow declaration order, CURRENT_ACTIVITY first, ALL_TIME last.
 */
package app.model;

public enum StatsScope {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
