/*
 * One class does several unrelated jobs, and its three fields mean different things depending on
 * how it was built. As a popup-menu listener, extra holds a SongAdapter2, color a row position and
 * data that row's check box; each menu item then plays, queues, edits, inspects, exports, selects
 * or deletes that row's song. Built with a point count, data and extra hold the first and second
 * Bezier control-point arrays, which computeBezierControlPoints fills from knots by way of
 * computeControlPoints. Built with a shader and a color state list, or by inflate from a gradient
 * or selector resource, it acts as a complex color whose current color setState updates.
 * getMaxValue instead reads data as an int array and caches the result in extra.
 */
package app.ui3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ColorStateListInflaterCompat;

import app.media.view.EqController;

import app.dialog.InfoDialog;
import dialog.ToolClickListener;

import gradient.ColorStops;

import guide.GuideCaseHelper;

import layout.LayoutBuilder;

import app.ui.list.ConfirmActionListener;
import app.ui.list.SongAdapter2;

import app.listener.DialogClickListener;

import app.media.PlayQueue;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dranenex.app.R;
import com.dranenex.app.fragment.EditSongFragment;
import com.dranenex.app.fragment.SongFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The fields are typed Object, so every use casts them, and each cast must match the role the
 * object was built for.
 */
public final class GradientColor implements PopupMenu.OnMenuItemClickListener, ToolClickListener {
    /**
     * Holds the row position in the menu role, the segment count in the Bezier role and the
     * resolved color in the complex-color role.
     */
    public int color;
    /**
     * Holds the row check box, the first control points, the int samples for getMaxValue or the
     * shader, depending on role.
     */
    public Object data;
    /**
     * Holds the SongAdapter2, the second control points, the cached maximum or the ColorStateList,
     * depending on role.
     */
    public Object extra;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The song is looked up by position at click time, so it is whatever the adapter's list
        // holds at that index when the item is chosen.
        Song song = (Song) ((SongAdapter2) this.extra).songs.get(this.color);
        if (menuItem.getItemId() == R.id.nav_play) {
            // The queue is updated before the play event is sent and playback is started, in that
            // order.
            PlayQueue.getInstance().playSongIfPresent(song);
            PlayUtil.sendPlayEvent();
            PlayUtil.startToPlay();
        } else if (menuItem.getItemId() == R.id.nav_next_play) {
            PlayQueue.getInstance().addToNext(song);
        } else {
            if (menuItem.getItemId() == R.id.nav_edit) {
                // The edit page opens from whichever of the three fragment types owns the adapter,
                // and each receives the song as JSON under the "data" key. Any other fragment type
                // makes this item do nothing.
                if (((SongAdapter2) this.extra).fragment instanceof PageOneFragment) {
                    PageOneFragment pageOneFragment = (PageOneFragment) ((SongAdapter2) this.extra).fragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", GsonUtils.toJson(song));
                    pageOneFragment.openNewPage(EditSongFragment.class, bundle);
                } else if (((SongAdapter2) this.extra).fragment instanceof PageTwoFragment) {
                    PageTwoFragment pageTwoFragment = (PageTwoFragment) ((SongAdapter2) this.extra).fragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", GsonUtils.toJson(song));
                    pageTwoFragment.openNewPage(EditSongFragment.class, bundle);
                } else if (((SongAdapter2) this.extra).fragment instanceof SongFragment) {
                    SongFragment songFragment = (SongFragment) ((SongAdapter2) this.extra).fragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", GsonUtils.toJson(song));
                    songFragment.openNewPage(EditSongFragment.class, bundle);
                }
            } else if (menuItem.getItemId() == R.id.nav_info) {
                new InfoDialog(((SongAdapter2) this.extra).context, song).show();
            } else if (menuItem.getItemId() == R.id.nav_export) {
                // While AppUtil.isFirstShowGuide reports true for "exportSong", a guide about the
                // limiter's 6 dB default is shown instead of the download dialog. An EqController
                // built from the adapter and the song is its dismiss listener.
                if (AppUtil.isFirstShowGuide("exportSong")) {
                    SongAdapter2 adapter = (SongAdapter2) this.extra;
                    GuideCaseBuilder guideCaseBuilder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
                    guideCaseBuilder.title = "Note: Due to the limitations of music files themselves, the dynamic range of audio files is fixed, and excessive gain can cause distortion. Therefore, the limiter defaults to a decrease of 6dB, but this will cause the exported volume to decrease. If you want to export a higher volume, you need to increase the output of the Compressor and then fine tune the effector.";
                    guideCaseBuilder.titleSize = SizeUtils.dp2px(14.0f);
                    guideCaseBuilder.titleSizeUnit = 0;
                    guideCaseBuilder.dismissMode = 1;
                    guideCaseBuilder.dismissListener = new EqController(adapter, song, 10);
                    guideCaseBuilder.titleStyle = 0;
                    GuideCaseView guideCaseView = guideCaseBuilder.build();
                    GuideCaseHelper guideCaseHelper = new GuideCaseHelper(8);
                    guideCaseHelper.add(guideCaseView);
                    guideCaseHelper.show();
                } else {
                    SongAdapter2.showDownloadDialog((SongAdapter2) this.extra, song);
                }
            } else if (menuItem.getItemId() == R.id.nav_manage) {
                // Every branch switches the owning fragment to manage mode. For PageOneFragment
                // and SongFragment, the tapped row's selection is also flipped, the row is redrawn
                // and the check box is synced. PageTwoFragment only changes mode.
                if (((SongAdapter2) this.extra).fragment instanceof PageOneFragment) {
                    ((PageOneFragment) ((SongAdapter2) this.extra).fragment).setManageMode();
                    // Example: an unselected row reads false here, so true is stored, the row is
                    // refreshed and the box becomes checked.
                    boolean selected = ((SongAdapter2) this.extra).selectedItems.get(this.color);
                    ((SongAdapter2) this.extra).selectedItems.append(this.color, !selected);
                    ((SongAdapter2) this.extra).notifyItemChanged(this.color);
                    ((AppCompatCheckBox) this.data).setChecked(!selected);
                } else if (((SongAdapter2) this.extra).fragment instanceof PageTwoFragment) {
                    ((PageTwoFragment) ((SongAdapter2) this.extra).fragment).setManageMode();
                } else if (((SongAdapter2) this.extra).fragment instanceof SongFragment) {
                    ((SongFragment) ((SongAdapter2) this.extra).fragment).setManageMode();
                    boolean selected = ((SongAdapter2) this.extra).selectedItems.get(this.color);
                    ((SongAdapter2) this.extra).selectedItems.append(this.color, !selected);
                    ((SongAdapter2) this.extra).notifyItemChanged(this.color);
                    ((AppCompatCheckBox) this.data).setChecked(!selected);
                }
            } else if (menuItem.getItemId() == R.id.nav_delete) {
                // Deletion is confirmed in a dialog containing a check box labelled with the
                // delete-song tip. The confirm listener receives the adapter, the song, that check
                // box and the position.
                SongAdapter2 adapter = (SongAdapter2) this.extra;
                int position = this.color;
                Context context = adapter.context;
                AppCompatCheckBox appCompatCheckBox = new AppCompatCheckBox(context);
                appCompatCheckBox.setText(R.string.deleteSongTip);
                LinearLayout linearLayout = new LinearLayout(context);
                LayoutBuilder.applyParams(-1, -2, linearLayout, 1);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 16 dp scales with screen density. For
                // example, at density 2.0 the padding is 32 px.
                int padding = (int) TypedValue.applyDimension(1, 16, context.getResources().getDisplayMetrics());
                linearLayout.setPadding(padding, padding, padding, padding);
                linearLayout.addView(appCompatCheckBox);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.confirmDeleteSong);
                builder.setView(linearLayout);
                builder.setPositiveButton(2131886237, new ConfirmActionListener(adapter, song, appCompatCheckBox, position, 3));
                builder.setNegativeButton(2131886228, new DialogClickListener(13));
                builder.show();
            }
        }
        // Returning false reports the click as not consumed, whichever branch ran.
        return false;
    }

    // Solves the tridiagonal system for the first control points of a Bezier spline
    public static float[] computeControlPoints(float[] values) {
        // Uses the Thomas algorithm. The forward pass removes the sub-diagonal of ones and stores
        // each row's factor, then the backward pass substitutes upward. The diagonal is 2 in the
        // first row, 4 in inner rows and 3.5 in the last row. An empty array throws at the first
        // index.
        int length = values.length;
        float[] solution = new float[length];
        float[] factors = new float[length];
        float divisor = 2.0f;
        solution[0] = values[0] / 2.0f;
        for (int i = 1; i < length; i++) {
            factors[i] = 1.0f / divisor;
            // The divisor becomes the next row's pivot: that row's diagonal minus the factor just
            // stored. For three values the pivots are 2, then 4 - 0.5 = 3.5, then 3.5 - 1/3.5 ≈
            // 3.214.
            divisor = (i < length - 1 ? 4.0f : 3.5f) - factors[i];
            solution[i] = (values[i] - solution[i - 1]) / divisor;
        }
        // The index runs from length-1 down to 1, and each earlier entry is corrected by the
        // factor stored for the row below it.
        for (int i = 1; i < length; i++) {
            int index = length - i;
            solution[index - 1] -= factors[index] * solution[index];
        }
        return solution;
    }

    /**
     * Computes the largest entry of data on the first call and caches it in extra. A null or empty
     * array caches 0, and later calls return the cache even if the array has changed. Example: {3,
     * 9, 4} gives 9.
     */
    public final int getMaxValue() {
        if (((Integer) this.extra) == null) {
            int max = 0;
            if (!(((int[]) this.data) == null || ((int[]) this.data).length <= 0)) {
                max = ((int[]) this.data)[0];
                for (int i = 1; i < ((int[]) this.data).length; i++) {
                    if (((int[]) this.data)[i] > max) {
                        max = ((int[]) this.data)[i];
                    }
                }
            }
            this.extra = Integer.valueOf(max);
        }
        return ((Integer) this.extra).intValue();
    }

    /**
     * Only a color with no shader and a stateful ColorStateList reacts to state changes, so
     * gradients never do.
     */
    public final boolean isStateful2() {
        return ((Shader) this.data) == null && ((ColorStateList) this.extra) != null && ((ColorStateList) this.extra).isStateful();
    }

    /**
     * Returns true only when the color resolved for stateSet differs from the stored one, which is
     * then replaced. A state set that matches no entry resolves to the list's default color.
     */
    public final boolean setState(int[] stateSet) {
        if (isStateful2()) {
            int colorForState = ((ColorStateList) this.extra).getColorForState(stateSet, ((ColorStateList) this.extra).getDefaultColor());
            if (colorForState != this.color) {
                this.color = colorForState;
                return true;
            }
        }
        return false;
    }

    /**
     * Fills data[i] and extra[i] with the first and second control points of the cubic segment
     * from knots[i] to knots[i+1]. Both arrays must hold at least knots.length-1 preallocated
     * points, as the int constructor provides.
     */
    public final void computeBezierControlPoints(PointF[] knots) {
        if (knots == null || knots.length < 2) {
            throw new IllegalArgumentException("At least two knot points are required");
        }
        int length = knots.length - 1;
        // With two knots, the first control point sits a third of the way from the start. The
        // second lies as far beyond the first as the first lies from the start. For knots (0,0)
        // and (3,0), this gives (1,0) and (2,0).
        if (length == 1) {
            float firstX = ((knots[0].x * 2.0f) + knots[1].x) / 3.0f;
            float firstY = ((knots[0].y * 2.0f) + knots[1].y) / 3.0f;
            PointF firstPoint = ((PointF[]) this.data)[0];
            firstPoint.x = firstX;
            firstPoint.y = firstY;
            PointF secondPoint = ((PointF[]) this.extra)[0];
            secondPoint.x = firstX * 2.0f - knots[0].x;
            secondPoint.y = firstY * 2.0f - knots[0].y;
            return;
        }
        // Builds the right-hand side: 4·K[i] + 2·K[i+1] for inner rows, K[0] + 2·K[1] for the
        // first row and (8·K[n-1] + K[n]) / 2 for the last. These match the diagonals 2, 4 and 3.5
        // in computeControlPoints. With three knots, only the first and last rows are set.
        float[] values = new float[length];
        for (int i = 1; i < length - 1; i++) {
            values[i] = (knots[i].x * 4.0f) + (knots[i + 1].x * 2.0f);
        }
        values[0] = knots[0].x + (knots[1].x * 2.0f);
        values[length - 1] = (knots[length].x + (knots[length - 1].x * 8.0f)) / 2.0f;
        float[] xs = computeControlPoints(values);
        // The same buffer is refilled for y. computeControlPoints returns a new array, so xs keeps
        // the x results.
        for (int i = 1; i < length - 1; i++) {
            values[i] = (knots[i].y * 4.0f) + (knots[i + 1].y * 2.0f);
        }
        values[0] = knots[0].y + (knots[1].y * 2.0f);
        values[length - 1] = (knots[length].y + (knots[length - 1].y * 8.0f)) / 2.0f;
        float[] ys = computeControlPoints(values);
        for (int i = 0; i < length; i++) {
            PointF firstPoint = ((PointF[]) this.data)[i];
            firstPoint.x = xs[i];
            firstPoint.y = ys[i];
            PointF secondPoint = ((PointF[]) this.extra)[i];
            // Each inner second control point mirrors the next segment's first control point
            // through their shared knot, so the segments join smoothly. The last one is the
            // midpoint between the final knot and the last first control point.
            if (i < length - 1) {
                secondPoint.x = (knots[i + 1].x * 2.0f) - xs[i + 1];
                secondPoint.y = (knots[i + 1].y * 2.0f) - ys[i + 1];
            } else {
                secondPoint.x = (knots[length].x + xs[length - 1]) / 2.0f;
                secondPoint.y = (knots[length].y + ys[length - 1]) / 2.0f;
            }
        }
    }

    /**
     * Sizes both arrays for pointCount-1 segments. A pointCount below 1 gives a negative size and
     * throws NegativeArraySizeException.
     */
    public GradientColor(int pointCount) {
        int segmentCount = pointCount - 1;
        this.color = segmentCount;
        this.data = new PointF[segmentCount];
        this.extra = new PointF[segmentCount];
        for (int i = 0; i < this.color; i++) {
            ((PointF[]) this.data)[i] = new PointF();
            ((PointF[]) this.extra)[i] = new PointF();
        }
    }

    /**
     * In the complex-color role, shader is null for a selector and colorStateList is null for a
     * gradient.
     */
    public GradientColor(Shader shader, ColorStateList colorStateList, int color) {
        this.data = shader;
        this.extra = colorStateList;
        this.color = color;
    }

    public GradientColor() {}

    /**
     * Reads the resource's root tag. A selector yields a state-list color whose initial color is
     * the list's default, a gradient yields a shader-backed color with color 0, and any other tag
     * throws. The finally block closes the parser on every path.
     */
    public static GradientColor inflate(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser xml = resources.getXml(resId);
        try {
        AttributeSet attributeSet = Xml.asAttributeSet(xml);
        int type;
        // Advances to the first START_TAG (2) or END_DOCUMENT (1). Reaching END_DOCUMENT first
        // means the resource has no root element.
        do {
            type = xml.next();
        } while (type != 2 && type != 1);
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xml.getName();
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            ColorStateList colorStateList = ColorStateListInflaterCompat.createFromXmlInner(resources, xml, attributeSet, theme);
            return new GradientColor(null, colorStateList, colorStateList.getDefaultColor());
        }
        String tagName = xml.getName();
        if (!tagName.equals("gradient")) {
            throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + tagName);
        }
        TypedArray typedArray = androidx.core.content.res.TypedArrayUtils.obtainAttributes(resources, theme, attributeSet, androidx.core.R.styleable.GradientColor);
        // Each attribute defaults to 0 when absent. Presence is checked by name on the parser
        // before the value is read from the typed array.
        float startX = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "startX") ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_startX, 0.0f) : 0.0f;
        float startY = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "startY") ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_startY, 0.0f) : 0.0f;
        float endX = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "endX") ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_endX, 0.0f) : 0.0f;
        float endY = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "endY") ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_endY, 0.0f) : 0.0f;
        float centerX = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "centerX") ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_centerX, 0.0f) : 0.0f;
        float centerY = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "centerY") ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_centerY, 0.0f) : 0.0f;
        int gradientType = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "type") ? typedArray.getInt(androidx.core.R.styleable.GradientColor_android_type, 0) : 0;
        int startColor = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "startColor") ? typedArray.getColor(androidx.core.R.styleable.GradientColor_android_startColor, 0) : 0;
        // Whether centerColor is present, not its value, decides later between three-color and
        // two-color fallback stops.
        boolean hasCenterColor = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "centerColor");
        int centerColor = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "centerColor") ? typedArray.getColor(androidx.core.R.styleable.GradientColor_android_centerColor, 0) : 0;
        int endColor = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "endColor") ? typedArray.getColor(androidx.core.R.styleable.GradientColor_android_endColor, 0) : 0;
        int tileMode = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "tileMode") ? typedArray.getInt(androidx.core.R.styleable.GradientColor_android_tileMode, 0) : 0;
        float gradientRadius = androidx.core.content.res.TypedArrayUtils.hasAttribute(xml, "gradientRadius") ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_gradientRadius, 0.0f) : 0.0f;
        typedArray.recycle();
        int innerDepth = xml.getDepth() + 1;
        ArrayList offsets = new ArrayList(20);
        ArrayList colors = new ArrayList(20);
        // The loop ends at END_DOCUMENT or at an END_TAG shallower than the item depth, which is
        // the gradient's own closing tag. Items are accepted only at direct-child depth.
        while (true) {
            int next = xml.next();
            if (next == 1) {
                break;
            }
            int depth = xml.getDepth();
            if (depth < innerDepth && next == 3) {
                break;
            }
            // An item missing either color or offset aborts the whole inflate. Stops are collected
            // in document order, and offsets are neither sorted nor range-checked.
            if (next == 2 && depth <= innerDepth && xml.getName().equals("item")) {
                TypedArray itemArray = androidx.core.content.res.TypedArrayUtils.obtainAttributes(resources, theme, attributeSet, androidx.core.R.styleable.GradientColorItem);
                int colorIndex = androidx.core.R.styleable.GradientColorItem_android_color;
                boolean hasColor = itemArray.hasValue(colorIndex);
                int offsetIndex = androidx.core.R.styleable.GradientColorItem_android_offset;
                boolean hasOffset = itemArray.hasValue(offsetIndex);
                if (!hasColor || !hasOffset) {
                    throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
                int itemColor = itemArray.getColor(colorIndex, 0);
                float offset = itemArray.getFloat(offsetIndex, 0.0f);
                itemArray.recycle();
                colors.add(Integer.valueOf(itemColor));
                offsets.add(Float.valueOf(offset));
            }
        }
        ColorStops stops;
        // Explicit items take precedence. Only when there are none do the start, optional center
        // and end colors become the stops.
        if (colors.size() > 0) {
            stops = new ColorStops(colors, offsets);
        } else {
            stops = null;
        }
        if (stops == null) {
            if (hasCenterColor) {
                stops = new ColorStops(startColor, centerColor, endColor);
            } else {
                stops = new ColorStops(startColor, endColor);
            }
        }
        Shader shader;
        // Type 1 gives a radial gradient, which requires a positive radius, and type 2 gives a
        // sweep gradient. Type 0 or any other value gives a linear gradient. tileMode 1 maps to
        // REPEAT, 2 to MIRROR and anything else to CLAMP.
        if (gradientType != 1) {
            if (gradientType != 2) {
                shader = new LinearGradient(startX, startY, endX, endY, (int[]) stops.colors, (float[]) stops.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
            } else {
                // A sweep gradient uses only the center and the stops, so tileMode and the start
                // and end points have no effect.
                shader = new SweepGradient(centerX, centerY, (int[]) stops.colors, (float[]) stops.offsets);
            }
        } else {
            if (gradientRadius <= 0.0f) {
                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
            }
            shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) stops.colors, (float[]) stops.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
        }
        // A gradient has no state list, so isStateful2 is false and setState never changes its
        // color.
        return new GradientColor(shader, null, 0);
        } finally {
            xml.close();
        }
    }
}
