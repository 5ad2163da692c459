/*
 * Holds the app's custom Maps receive permission name as a constant.
 */
package com.ixtenia.limoanywhere;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.ixtenia.limoanywhere.permission.MAPS_RECEIVE";
    }
}
