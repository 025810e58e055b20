/*
 * Declares no fields or methods, so it holds no response data.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.bean;

public class GetPtypeListResBean {
}
