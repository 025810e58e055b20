/*
 * Three states for a permission: granted, denied or not found.
 */
package com.example.cloudcat.cloudcat.runtimepermissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
