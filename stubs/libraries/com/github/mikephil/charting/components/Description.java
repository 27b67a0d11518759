// Stand-in for MPAndroidChart's Description (not served by any registry): the chart's description label, which the code only switches off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
