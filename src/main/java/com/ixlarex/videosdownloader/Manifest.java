/*
 * Holds the app's custom permission name as a string constant.
 */
package com.ixlarex.videosdownloader;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixlarex.videosdownloader.permission.C2D_MESSAGE";
    }
}
