/*
 * Gives an object a title string, which SimpleFragmentAdapter uses as a page title.
 */
package com.braveto.sport.bean;

public interface ITitle {
    String getTitle();
}
