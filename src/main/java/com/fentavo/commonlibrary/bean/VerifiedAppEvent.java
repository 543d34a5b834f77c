/*
 * An empty class; its instances carry no data, so only the type itself means anything.
 */
package com.fentavo.commonlibrary.bean;

public class VerifiedAppEvent {
}
