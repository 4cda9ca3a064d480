/*
 * Holds app-wide settings as public static, non-final fields: playlist IDs, an on/off flag and
 * service locations. Four of the locations are read from JVM system properties when the class is
 * first loaded, with built-in defaults as fallback. A property must therefore be set before
 * anything touches this class, or its default stays in place.
 */
package com.obralio.freemusic.video.utils;

public class Constants {

    /**
     * None of these fields is final, so other classes read the current value at run time rather
     * than a constant copied into their own code, and any code may reassign them.
     */
    public static String playlistA = "PLFgquLnL59ak874CDsP-GwmheYN-TCJxK";
    public static String playlistB = "PLFgquLnL59alt0YoTZrL0obWRrE61mbLk";

    public static String playlistC = "PLFgquLnL59alF0GjxEs0V_XFCe7LM3ReH";

    /**
     * Defaults to true, and any code can change it because it is public and non-final.
     */
    public static boolean enabled = true;

    /**
     * The system property youtube.suggest.url replaces the default, but only if it is set before
     * the class loads.
     */
    public static String suggestUrl = System.getProperty("youtube.suggest.url", "http://suggestqueries.google.com/complete/search?client=youtube&q=");

    /**
     * Where the app reads YouTube and the Firebase stand-in's data; a run points them at this
     * machine with -Dyoutube.api.base=..., -Dyoutube.site.base=..., -Dfirebase.data.dir=...
     */
    public static String youtubeApiBase = System.getProperty("youtube.api.base", "https://www.googleapis.com/youtube/v3/");
    public static String youtubeSiteBase = System.getProperty("youtube.site.base", "https://www.youtube.com");
    public static String firebaseDataDir = System.getProperty("firebase.data.dir", "firebase-data");

    /**
     * Same rules as the fields above: public, mutable and read at run time by their users.
     */
    public static String playlistIdC = "PLFgquLnL59akA2PflFpeQG9L01VFg90wS";
    public static String playlistIdD = "PLFgquLnL59amEA53mO3KiIJRSNAzO-PRZ";
    public static String playlistIdE = "PLFgquLnL59akKD5xsdJV4m5ZtDO3bvnyJ";
    public static String playlistIdF = "PLFgquLnL59akiDCvSDj_twu2hA4CKy14h";
    public static String playlistIdG = "PLFgquLnL59anXJeGNQ9Iu12s2j03NMsRr";
    public static String playlistIdH = "PLFgquLnL59anCXm7LbIFMGJVvervbfw_k";
    public static String playlistIdI = "PLFgquLnL59an-05S-d-D1md6qdfjC0GOO";
    public static String playlistIdJ = "PLFgquLnL59alQ4PrI-9tZyl0Z8Bqp-RE7";
    public static String playlistIdK = "PLFgquLnL59anUbTCum31nHshzm-3pAMP-";
    public static String playlistIdL = "PLFgquLnL59al7skI9BUiIRHydIlHqe7c2";
    public static String playlistIdM = "PLFgquLnL59ak5FwmTB7DRJqX3M2B1D7xI";
    public static String playlistIdN = "PLFgquLnL59anyL_D9pf-f5orGTvIFI2x_";
    public static String playlistIdO = "PLFgquLnL59alxKOClL2CCGsejK4H9HUCV";
    public static String playlistIdP = "PLFgquLnL59anCXm7LbIFMGJVvervbfw_k";
    public static String playlistIdQ = "PLFgquLnL59akxkuW7czf5TvyjzcUMgaci";
    public static String playlistIdR = "PLFgquLnL59alUd_1FFpbZH2mhqowGXAdI";
    public static String playlistIdS = "PLFgquLnL59anecQ1woaImBSMJDwfrYjmz";
    public static String playlistIdT = "PLFgquLnL59alDqvbikpe5jUhFa_lLl8_H";
    public static String playlistIdU = "PLFgquLnL59anfy66Thi2waVYeMxbfgHr1";
    public static String playlistIdV = "PLFgquLnL59alGJcdc0BEZJb2p7IgkL0Oe";
    public static String playlistIdW = "PLFgquLnL59alxIWnf4ivu5bjPeHSlsUe9";
    public static String playlistIdX = "PLFgquLnL59amAlpdLTWJTX6BIPunJ8s-A";
    public static String playlistIdY = "PLFgquLnL59anY816QqRgna_SMl5EpJydj";
    public static String playlistIdZ = "PLFgquLnL59amgHJoypBNANk_038__LaXM";


}
