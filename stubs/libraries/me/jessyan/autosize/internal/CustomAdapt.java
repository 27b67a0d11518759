// Stand-in for AndroidAutoSize's CustomAdapt (not served by any registry): the interface a screen implements to name its design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
