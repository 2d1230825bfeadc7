/*
 * Holds app-wide static state: the analytics tracker, the language flags the views read to choose
 * Arabic or English layouts, and String.format templates for the XML feed URLs.
 */
package sa.gov.talveza;

import com.google.android.gms.analytics.Tracker;

public class GlobalStrings {
    
    static Tracker mGaTracker;

    public static String Lang;
    public static boolean isArabic;

    public static String MainMenuLink   = "http://www.portal.example/pda/XmlMainMenu.asp?lng=%s";
    
    /**
     * Two placeholders, filled in order: the parent ID, then the language.
     */
    public static String SubMenuLink    = "http://www.portal.example/pda/XmlSubMenu.asp?parent=%s&lng=%s";
    
    public static String NewsLink       = "http://www.portal.example/pda/XmlNews.asp?lng=%s";
    
    public static String TendersLink    = "http://ext.portal.example/prq/printXMLPDA.asp?lng=%s";
    
    public static String ProdLink       = "http://ext.portal.example/pis/xmlPIS.aspx?lng=%s";
    public static String StationsLink   = "http://www.portal.example/pda/XMLPlantLoc.asp?lng=%s";
    
    /**
     * Placeholders filled in order: the project ID, then the language.
     */
    public static String TendersDetailsLink   = "http://ext.portal.example/prq/PrintOnePrqPDA.asp?intprjid=%s&lng=%s";
    static String NO_Net    = "تأكد من اتصالك بالانترنت";
    static String Warnning  = "تحذير!";

}
