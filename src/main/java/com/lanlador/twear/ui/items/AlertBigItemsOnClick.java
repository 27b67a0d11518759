/*
 * Declares a callback type whose subclasses supply a no-argument onClick action.
 */
package com.lanlador.twear.ui.items;

public abstract class AlertBigItemsOnClick {
    public abstract void onClick();
}
