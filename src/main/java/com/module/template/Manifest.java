/*
 * Holds, as a constant, the name of the custom permission used for push messages.
 */
package com.module.template;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.mahuashenghuo.waimai.permission.JPUSH_MESSAGE";
    }
}
