/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.example.cloudcat.cloudcat.ui.kanjia.bean;

public class KanJiaListResBean {
}
