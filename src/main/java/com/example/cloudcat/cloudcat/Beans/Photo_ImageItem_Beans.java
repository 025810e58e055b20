/*
 * Declares an empty class: no fields, methods or explicit constructor.
 */
package com.example.cloudcat.cloudcat.Beans;

public class Photo_ImageItem_Beans {
}
