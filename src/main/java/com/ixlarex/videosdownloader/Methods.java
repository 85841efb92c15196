/*
 * Maps the stored color value to a theme style resource. setColorTheme reads Constant.color and
 * writes Constant.theme without returning anything, so Constant.theme reflects a changed color
 * only after this runs, and it must run before the theme is applied to an activity. The method
 * uses only static fields, so any instance gives the same result.
 */
package com.ixlarex.videosdownloader;

class Methods {

    /////////method to set color themes
    public void setColorTheme() {

        // Each case is an exact int match. A value with no case, including the initial
        // Constant.color of -12887656, which matches none of the listed cases, falls through to
        // default.
        switch (Constant.color) {

            case -14575885:
                Constant.theme = R.style.AppTheme_bluee;

                break;
            case -12627531:
                Constant.theme = R.style.AppTheme_blue;

                break;
            case -10011977:

                Constant.theme = R.style.AppTheme_violet;

                break;
            case -16738680:

                Constant.theme = R.style.AppTheme_teal;
                break;
            case -769226:
                Constant.theme = R.style.AppTheme_red;
                break;

            case -16537100:

                Constant.theme = R.style.AppTheme_skyblue;

                break;
            case -11751600:
                Constant.theme = R.style.AppTheme_green;

                break;

            case -16121:

                Constant.theme = R.style.AppTheme_amber;

                break;
            case -5317:
                Constant.theme = R.style.AppTheme_yellow;

                break;
            case -16777216:
                Constant.theme = R.style.AppTheme_black;

                break;

            case -1499549:
                Constant.theme = R.style.AppTheme_pink;

                break;

            case -8825528:

                Constant.theme = R.style.AppTheme_brown;

                break;

            case -26624:

                Constant.theme = R.style.AppTheme_orange;

                break;

            case -43230:
                Constant.theme = R.style.AppTheme_dorange;

                break;



            case -7617718:
                Constant.theme = R.style.AppTheme_lgreen;

                break;

            case -3285959:


                Constant.theme = R.style.AppTheme_lime;

                break;

            case -10453621:
                Constant.theme = R.style.AppTheme_gray;

                break;
            case -6381922:

                Constant.theme = R.style.AppTheme_grey;

                break;

            case -6543440:
                Constant.theme = R.style.AppTheme_darpink;

                break;
            case -16728876:
                Constant.theme = R.style.AppTheme_cyan;

                break;
            // Unmatched values reset the theme to the base AppTheme rather than keeping the
            // previously chosen style.
            default:
                Constant.theme = R.style.AppTheme;

                break;


        }

    }


}
