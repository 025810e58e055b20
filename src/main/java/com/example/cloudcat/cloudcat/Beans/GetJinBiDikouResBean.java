/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.example.cloudcat.cloudcat.Beans;

public class GetJinBiDikouResBean {
}
