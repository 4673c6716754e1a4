/*
 * Constant holder for the permission string declared under C2D_MESSAGE.
 */
package com.talsaria.xgx.browsertest;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydavia.ease.appcatalog.permission.C2D_MESSAGE";
    }
}
