/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.fentavo.commonlibrary.bean;

public class TestBean {
}
