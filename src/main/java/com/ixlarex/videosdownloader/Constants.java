/*
 * Shared preference file name and download folder path constants.
 */
package com.ixlarex.videosdownloader;

class Constants {
    public static String MyPREFERENCES = "PREFS";
    public static final String FOLDER_NAME = "/FBDownloader/";

}
