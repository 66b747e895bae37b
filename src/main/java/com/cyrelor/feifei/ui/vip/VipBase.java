/*
 * Empty abstract class with no fields or methods.
 */
package com.cyrelor.feifei.ui.vip;

public abstract class VipBase {
}
