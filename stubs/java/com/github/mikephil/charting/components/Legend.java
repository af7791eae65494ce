// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the legend listing the data sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
