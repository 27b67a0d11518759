package com.lanlador.twear.view.home.sleep;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class SleepDataBean {

}
