/*
 * Mutable holder for a single public int count, with no methods.
 */
package com.fentavo.commonlibrary.bean;

public class BalanceCash {
    public int balanceCashCount;//主动拉取余额

}
