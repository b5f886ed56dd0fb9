/*
 * Static helpers: a short toast, an emptiness test that also counts the text "null" and "无" as
 * empty, and a name check.
 */
package com.garberia.util;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

public final class ToastUtil extends Toast {
    
    protected ToastUtil(){
        super(null);
    }

    public static void showToast(String msg , Context cxt){
        ToastUtil.makeText(cxt,msg, ToastUtil.LENGTH_SHORT).show();
    }
    
    public static boolean isEmpty(String text){
        if (null == text || "".equals(text)
                || "null".equals(text) || "无".equals(text)) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isValidName(String name){
    	
			// Allows ASCII letters, digits, underscore and CJK ideographs. The * makes an empty
			// name valid, and a null name throws.
			return Pattern.compile(
					"[a-zA-Z_0-9\u4e00-\u9fa5]*")
					.matcher(name).matches();
		
    } 
     
}
