/*
 * Stateless static helpers: the SDK level, a string hash, a file lookup that prefers the game
 * cache directory, and MD5 hex digests.
 */
package com.tencent.qqxl2.sy4399;

import android.os.Build;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class QQXLHDUtils {
	
	public static int getAndroidSDKVersion(){    
        int version = 0;    
        try{    
            // Build.VERSION.SDK holds the level as a string; a non-numeric value leaves 0.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {}    
        return version;    
    }
	
	public static int BKDRHash(String str)
	{
	    int seed = 131;
	    int hash = 0;
	    int len = str.length();
	    for (int i = 0; i < len; i++)
	    {
	    	// int arithmetic wraps on overflow; for "ab": 0*131+97=97, then 97*131+98=12805.
	    	hash = hash * seed + str.charAt(i);
	    }
	 
	    // Clearing the sign bit keeps the result in 0..Integer.MAX_VALUE.
	    return (hash & 0x7FFFFFFF);
	}
	
	public static File GetFileResource(String fileName){
		// Tries the cache path first, then fileName as given, and returns null if neither exists.
		File file = new File(QQXLHD.activity_instance.GetGameCachePath()+"/"+fileName);
		if(!file.exists()){
			 file = new File(fileName);
			 if(!file.exists()) file = null;
		}
		return file;
		
	}
	
	public static String MD5Encryption(String pwd){
		String resultString = new String();  
		try {  
			MessageDigest md = MessageDigest.getInstance("MD5");  
	          
			md.update(pwd.getBytes());  
			byte b[]=md.digest();                                   
			int i;  
			StringBuffer buf = new StringBuffer("");  
			for (int offset = 0; offset < b.length; offset++) {  
				i = b[offset];  
				// Bytes are signed, so -1 becomes 255; values under 16 get a leading 0, so each
				// byte gives two hex digits and the result has 32.
				if(i<0) i+=256;  
				if(i<16)  
					buf.append("0");  
			    buf.append(Integer.toHexString(i));  
			  }  
			 resultString=buf.toString();  
		      
		  } catch (NoSuchAlgorithmException e) {  
		    // If MD5 is unavailable, the empty string is returned.
		    e.printStackTrace();  
		  }  
		  return resultString; 
		
	}
}
