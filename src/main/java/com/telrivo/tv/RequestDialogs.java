/*
 * Builds a loading dialog sized to 60% of the screen width that shows the given message, or a
 * default sending-request string when the message is null or empty.
 */
package com.telrivo.tv;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telrivo.image.StorageUtils;

public class RequestDialogs {
	public static Dialog createRequestDialog(Context context,String message){
		
		   Dialog dialog = new Dialog(context, R.style.dialog); 
		   dialog.setContentView(R.layout.dialog_layout); 
		   int screenWidth = StorageUtils.getScreenWidth(context);
		   // On a 1920-pixel-wide screen the dialog is 1152 pixels wide; the cast drops any
		   // fraction.
		   dialog.getWindow().getAttributes().width = (int) (screenWidth * 0.6);
		   TextView tv= (TextView) dialog.findViewById(R.id.tvLoad);
		   if(message==null||message.length()==0){
			   tv.setText(R.string.sending_request);
		   }else{
			   tv.setText(message);
		   }
		   return dialog;
		
	}
}
