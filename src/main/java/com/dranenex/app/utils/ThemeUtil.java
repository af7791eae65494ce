/*
 * Stores the chosen theme name in MMKV and applies it to activities. initTheme reads storage
 * directly and uses AppTheme for an empty or unknown value, while getTheme returns a copy it
 * caches in memory after its first read.
 */
package com.dranenex.app.utils;

import android.app.Activity;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.dranenex.app.R;
import com.dranenex.app.activity.PlayActivity;

public class ThemeUtil {

   private static String themeKey ="themeKey";

   public static String defaultTheme="defaultTheme";

   public  static  String blackTheme="blackTheme";


   public static void setTheme(String s){
      MMKVUtils.put(themeKey, s);
   }

   public static void setDefaultTheme(){
      setTheme(defaultTheme);
   }



   public static void initTheme(Activity activity){
      // A PlayActivity keeps whatever theme it already has.
      if (activity instanceof PlayActivity){
         return;
      }
      String theme = MMKVUtils.getString(themeKey, "");
      if(defaultTheme.equals(theme)){
         activity.setTheme(R.style.AppTheme);

      }

      else if(blackTheme.equals(theme)){
         activity.setTheme(R.style.AppThemeBlack);
      }

      else{
         activity.setTheme(R.style.AppTheme);
      }
   }

   public static String getTheme(){
      String ts = (String) CacheMemoryStaticUtils.get(themeKey);
      if(ts!=null)
         return ts;
      String theme = MMKVUtils.getString(themeKey, "");
      CacheMemoryStaticUtils.put(themeKey, theme);
      return theme;
   }

}
