/*
 * Empty class; its instances carry information only through their type.
 */
package com.fentavo.commonlibrary.bean;

public class AlphaTopBottomEvent {
}
