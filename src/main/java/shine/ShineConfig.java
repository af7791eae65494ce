/*
 * Holds the settings a ShineButton click copies into its ShineView, by default 7 shines, a 1500 ms
 * animation and a 200 ms click animation. Each construction writes the same ten colours into the
 * static ShineView.Q palette, which every ShineView shares.
 */
package shine;

import android.graphics.Color;

import com.sackcentury.shinebuttonlib.ShineView;

public final class ShineConfig {
    public ShineConfig() {
        ShineView.Q[0] = Color.parseColor("#FFFF99");
        ShineView.Q[1] = Color.parseColor("#FFCCCC");
        ShineView.Q[2] = Color.parseColor("#996699");
        ShineView.Q[3] = Color.parseColor("#FF6666");
        ShineView.Q[4] = Color.parseColor("#FFFF66");
        ShineView.Q[5] = Color.parseColor("#F44336");
        ShineView.Q[6] = Color.parseColor("#666666");
        ShineView.Q[7] = Color.parseColor("#CCCC00");
        ShineView.Q[8] = Color.parseColor("#666666");
        ShineView.Q[9] = Color.parseColor("#999933");
    }

    public boolean randomColor = false;
    public long animDuration = 1500;
    /**
     * 0 in a colour field means unset: ShineClickListener substitutes Q[6] for smallShineColor and
     * the button's colour for bigShineColor.
     */
    public int bigShineColor = 0;
    public long clickAnimDuration = 200;
    public boolean flashing = false;
    public int shineCount = 7;
    public float turnAngle = 20;
    public float distanceMultiple = 1.5F;
    public float offsetAngle = 20;
    public int smallShineColor = 0;
    /**
     * A shineSize of 0 or less makes ShineUpdateListener take stroke widths from K instead.
     */
    public int shineSize = 0;

}
