/*
 * Declares an empty AppCompatActivity with no layout or behaviour.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

}
