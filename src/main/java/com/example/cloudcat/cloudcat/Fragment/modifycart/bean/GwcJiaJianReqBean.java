/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.example.cloudcat.cloudcat.Fragment.modifycart.bean;

public class GwcJiaJianReqBean {
}
