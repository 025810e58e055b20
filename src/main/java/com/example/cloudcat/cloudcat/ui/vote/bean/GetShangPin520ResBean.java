/*
 * Declares no fields or methods, so parsing into it keeps no data.
 */
package com.example.cloudcat.cloudcat.ui.vote.bean;

public class GetShangPin520ResBean {
}
