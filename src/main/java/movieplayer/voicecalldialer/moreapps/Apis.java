/*
 * Holds mutable static values shared by the more-apps code: a base URL, identifiers, a key, two
 * link strings and a shared list of MoreHolder items.
 */
package movieplayer.voicecalldialer.moreapps;

import java.util.ArrayList;

public class Apis {

    public static  String Host= "http://moreapps-backend.example/diversity/service/app_link/";

    public static String GLOB_ID = "22";
    public static String DEVICE_ID = "";

    public static String  APIKEY="YOUR_API_KEY";


    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();


    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";

}
