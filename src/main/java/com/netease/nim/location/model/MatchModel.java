/*
 * Holds only an empty nested Data type, with no fields or methods.
 */
package com.netease.nim.location.model;

/**
 * 匹配通话的数据 (当前只作为参数类型传递)
 */
public class MatchModel {

    public static class Data {
    }
}
