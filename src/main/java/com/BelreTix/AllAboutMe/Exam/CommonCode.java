/*
 * Gathers helpers for the exam screens. Two methods POST to a URL with a JSON content type and
 * return only the first line of the reply. The others build a caret-and-pipe keyed string, wipe
 * the "UserDetails" preferences, load a picture from the Verifer folder of external storage into
 * an ImageView, show a modal dialog with one Ok button, and look up an image file. The request
 * methods keep their client, request and reply in instance fields, so calls on one instance
 * overwrite each other's state and str carries the last reply forward. The static fields hold exam
 * settings as strings shared by the whole process.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class CommonCode 
{
	/**
	 * Shared process-wide: OnlineExamId starts as "0" and the other settings start as empty
	 * strings, and any class in this package can read or change them.
	 */
	static String OnlineExamId = "0";
	static String NavigationAllowed = "";
	static String ReExamOnFailure = "";
	static String ReviewExamAfterEvaluate = "";
	static String OnlineExamStatus = "";
	static String ShowResult = "";
	static String Showfeedback = "";

	HttpClient client;
	HttpPost httpPost;
	StringEntity localStringEntity;
	HttpResponse response;
	/**
	 * Holds the first line of the last successful reply, and both request methods return it. A
	 * failed call therefore returns the previous reply, or null if none has arrived yet on this
	 * instance.
	 */
	String str;
	int TIMEOUT_MILLISEC=30000;  // = 30 seconds

	public String makeHTTPURLconnection(String url) 
	{
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Both the connect and the read timeout are TIMEOUT_MILLISEC. A server that stays
			// silent for 30 seconds raises an exception, and the catch below only prints it.
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);

			client = new DefaultHttpClient(httpParameters);
			httpPost = new HttpPost(url);
			// The body is empty but is still sent with the JSON content type, so the server gets a
			// POST with zero-length content.
			localStringEntity = new StringEntity("", "UTF-8");

			httpPost.setEntity(localStringEntity);
			httpPost.setHeader("Content-type", "application/json");

			// Only the first line of the reply is read; anything after the first line break is
			// dropped.
			BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(client.execute(httpPost).getEntity().getContent()));
			str = localBufferedReader.readLine();
			localBufferedReader.close();

		} 
		catch (Exception localException) 
		{
			localException.printStackTrace();
		}

		return str;
	}
	
	public String makeHTTPRequest(String url,String remoteData) 
    {
        try
        {
            BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);
			
            client = new DefaultHttpClient(httpParameters);
            httpPost = new HttpPost(url);
            // remoteData is sent as the UTF-8 body exactly as given; this method does no encoding
            // of its own to match the JSON header below.
            localStringEntity = new StringEntity(remoteData,"UTF-8");
            
            httpPost.setEntity(localStringEntity);
            httpPost.setHeader("Content-type", "application/json");
        
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(client.execute(httpPost).getEntity().getContent()));
            str = localBufferedReader.readLine();
            localBufferedReader.close();
            
        } 
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        
        return str;
    }
	
	
	public String GetCustomField(String ExamId,String InstituteId,String StudentId) 
	{
		// For ExamId "5", InstituteId "2" and StudentId "9" this yields
		// "ExamId^5|InstituteId^2|StudentId^9". Values are inserted as they are, and a null value
		// becomes the text "null".
		String CustomField = "ExamId^" +ExamId+ "|InstituteId^"+InstituteId + "|StudentId^"+StudentId;
		return CustomField;
	}
	
	public void clearSharedPfrfrancetable(Context context)
	{
		SharedPreferences usersharedPreferences = context.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
		SharedPreferences.Editor usereditor = usersharedPreferences.edit();

		// Removes every key in the "UserDetails" file; commit writes synchronously before
		// returning.
		usereditor.clear();
		usereditor.commit();
		
	}
	
	public static void  ShowPicture(String fileName,ImageView pic)
	{
		FileInputStream is;

		// The file is looked up in the Verifer folder at the root of external storage.
		File f = new File(Environment.getExternalStorageDirectory() + "/Verifer/", fileName);

		try 
		{
			is = new FileInputStream(f);

		} 
		catch (FileNotFoundException e) 
		{
			Log.d("error: ",String.format("ShowPicture.java file[%s]Not Found",fileName));
			// A missing file leaves the ImageView and its tag untouched.
			return;
		}

		// decodeStream returns null when the data is not a decodable image, and passing that null
		// to the view below clears it.
		Bitmap bitmap = BitmapFactory.decodeStream(is,null,null);
		try
		{
			is.close();
		}
		catch (IOException e)
		{
			Log.d("error: ", "ShowPicture.java close failed");
		}
		pic.setImageBitmap(bitmap);
		// The tag records which file the view now shows.
		pic.setTag(fileName);
	}

	@SuppressWarnings("deprecation")
	public boolean showAlertDialog(Context context,String Title,String msg)
	{
		final AlertDialog alertDialog;
		// On API 21 and later the dialog uses the app's alert style; older versions get the
		// default theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
	            alertDialog = new AlertDialog.Builder(context,R.style.alert).create();
	    }
	    else
	    {
	            alertDialog = new AlertDialog.Builder(context).create();
	            
	    }
		
		// The dialog is not cancelable, so only the Ok button closes it.
		alertDialog.setCancelable(false);
		alertDialog.setTitle(Title);
		alertDialog.setMessage(msg);

		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
		// Always returns false, because show returns without waiting for the user.
		return false;
	}


	public void openImageInLargeView(Context context,String fileName) 
	{
		File filePath = new File(Environment.getExternalStorageDirectory() + "/Verifer/",fileName);
		
		if(filePath.exists())
		{
			Uri.fromFile(filePath);
		}
		else
		{
			Toast.makeText(context, "File not Exist", Toast.LENGTH_SHORT).show();
		}
	}

}
