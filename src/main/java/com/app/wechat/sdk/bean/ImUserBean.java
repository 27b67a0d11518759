package com.app.wechat.sdk.bean;

import java.io.Serializable;

/**
 * Answer to an IM user registration; no caller reads its content.
 */
public class ImUserBean implements Serializable {
}
