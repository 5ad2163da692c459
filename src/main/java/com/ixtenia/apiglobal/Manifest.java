/*
 * Exposes one permission name as a string constant for other code to use.
 */
package com.ixtenia.apiglobal;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.ixtenia.limoanywhere.permission.MAPS_RECEIVE";
    }
}
