/*
 * Downloads a list of server-relative media paths to external storage on a background thread,
 * sorting each file into a folder chosen from the constructor's flag and the file's extension.
 * doInBackground passes each path through getfileName and getfileDestinationpath, skips files
 * already on disk, builds the full address from the base URL in URLLinks, and streams the body to
 * disk. Failures are logged through CommonCode.writeToFile rather than thrown, so callers get no
 * error result. getfileDestinationpath rewrites the shared path fields on each call from flag and
 * notificationId.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

public class downloadMediaFile extends AsyncTask<String,Integer,String>{
	URL url1;
	ArrayList<String> destinationFilePath=new ArrayList<String>();
	
	String 	assignmentAudioPath="";
	String  assignmentPhotoPath="";
	String	assignmentVideoPath="";
	String 	assignmentDocumentPath="";
	String	suggestionPhotoPath="";
	CommonCode commonCode=new CommonCode();
	URLLinks  url=new   URLLinks();
	String 	  VerifierURLverifer = url.VerifierURLverifer;
	CharSequence tickerText;
	/**
	 * Stays 0 when every requested file already existed, because it is set only before a real
	 * download.
	 */
	int id=0;
	Context Mcontext;
	String flag, notificationId;
	/**
	 * The flag selects the folder tree; notificationId becomes part of the path for "notification"
	 * and the whole folder for "attendanceTopic".
	 */
	public downloadMediaFile(String strflag, String strnotificationId, Context mcontext) {
		Mcontext = mcontext;
		flag = strflag;
		notificationId = strnotificationId;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	@Override
	protected String doInBackground(String... source) {
		try{
			for (int i = 0; i<source.length;i++) {
				String imageURL=source[i];
				if (flag.equals("notification")) {

				}
				String fileName=getfileName(imageURL);
				String Myfilepath=getfileDestinationpath(fileName);		
					
				// The existence check uses the name as given, while the saved file has spaces
				// replaced by underscores.
				File Dfile=new File(Environment.getExternalStorageDirectory()+ "/" + Myfilepath + "/" + fileName);

				if(!Dfile.exists()){
					// getRadomId returns a value from 100 to 998, so a started download always
					// leaves id above 0.
					id=getRadomId();
					try {
						File file1=new File(Environment.getExternalStorageDirectory()+ "/" + Myfilepath + "/") ;
						if (!file1.exists()){
							file1.mkdirs();
						}
						// The base URL loses its final character before the relative path is
						// appended, e.g. base "B/" plus "/x.jpg" gives "B/x.jpg"; this first
						// attempt uses the form converted by CommonCode.getUriFromUrl.
						url1=new URL(commonCode.getUriFromUrl(VerifierURLverifer.substring(0, VerifierURLverifer.length() - 1) + imageURL));
						commonCode.writeToFile("DownloadMediafiles", "Source path:"+url.toString());
						int lenghtOfFile = 0;
						InputStream input = null;
						OutputStream output = null;
						File myFile = null;
						try {
							// Connecting first reads the content length used to size the buffer;
							// if it throws, the plain unconverted address is probed instead and
							// url1 is left pointing at it.
							try {
								URLConnection conection = url1.openConnection();
								conection.connect();
								// Getting file length
								lenghtOfFile = conection.getContentLength();
							}catch (Exception e){
								// Retry with the plain URL
								try {
									// Reassigning url1 here makes the later openStream download
									// from the fallback address.
									url1 = new URL(VerifierURLverifer.substring(0, VerifierURLverifer.length() - 1) + imageURL);
									BufferedInputStream in = new BufferedInputStream(url1.openStream());
									URLConnection conection = url1.openConnection();
									if (!in.equals(null)){
										conection.connect();
										lenghtOfFile= conection.getContentLength();
									}
									in.close();
								}catch (Exception ex){
									commonCode.writeToFile("DownloadMediaFile","Error in getfileName"+e.toString());
								}
							}




							// input stream to read file - with 8k buffer
							input = new BufferedInputStream(url1.openStream());

							// Output stream to write file

		
							myFile = new File(Environment.getExternalStorageDirectory() + "/" + Myfilepath + "", fileName.replaceAll(" ", "_"));
							output = new FileOutputStream(myFile);
							// The buffer never exceeds 8192 bytes: a reported length of 3000 gives
							// a 3000-byte buffer, while an unknown length (-1) or 0 gives 8192.
							byte data[] = new byte[lenghtOfFile > 0 ? Math.min(lenghtOfFile, 8192) : 8192];
							long total = 0;
							int count;
							// read returns -1 only at end of stream, so every chunk, however
							// short, is written with its actual count.
							while ((count = input.read(data)) != -1) {
								total += count;
								// Writing data to file
								output.write(data, 0, count);
							
								// Reporting progress
								publishProgress(Math.min(count,100));		
							}
							
							// Flushing output
							output.flush();
							// Closing streams
							output.close();
							input.close();
						}catch (Exception e){
							// Deleting the file after a failure keeps a partly written download
							// from being skipped as existing on the next run.
							if (myFile != null) {
								myFile.delete();
							}
							commonCode.writeToFile("DownloadMediafiles", "This file does not exist or it has been removed from the server " + e.toString());
						}finally {
							// Closing again here covers exits where the explicit closes were never
							// reached; errors from a second close are ignored.
							try {
								if (output != null) output.close();
							}catch (Exception ce){
							}
							try {
								if (input != null) input.close();
							}catch (Exception ce){
							}
						}
					}catch (Exception e){
						commonCode.writeToFile("DownloadMediafiles", "This file does not exist or ti has been removed from the server." + e.toString());
					}
				}
			}
		}catch(Exception e){
			commonCode.writeToFile("DownloadMediafiles", "while downloading in background"+source+"" + e.toString());
		}
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);	
		if (id>0){
			
		}
	}
	/**
	 * Returns the text after the last "/": "a/b/c.jpg" gives "c.jpg", and "a/b/" gives "b" because
	 * split drops trailing empty tokens.
	 */
	public String getfileName(String sourcefile) {
		String TempName = null;
		try {
			String[] tokens=sourcefile.split("/");						
		    int noofTokens=tokens.length;	
		    TempName = tokens[noofTokens-1].toString();
		    
		}catch(Exception ex) {
			commonCode.writeToFile("DownloadMediaFile","Error in getfileName"+ex.toString());
		}
		return TempName;
	}
	
	
	
	
	
	
	/**
	 * Always returns a folder for the current flag, falling back to the "Other" tree for unknown
	 * flags; the result is "" only if an exception is caught.
	 */
	public String getfileDestinationpath(String sourcefileName) {
		String TempName = sourcefileName;
		String filepath = "";
		String Myfilepath = null;
		try {
			
			if (flag.equals("attendanceTopic")) {
				assignmentAudioPath=""+notificationId;
				assignmentPhotoPath=""+notificationId;
				assignmentVideoPath=""+notificationId;
				assignmentDocumentPath=""+notificationId;
				
			}else if (flag.equals("assignment")) {
				assignmentAudioPath = "Verifer/Assignment/Audio";
				assignmentPhotoPath = "Verifer/Assignment/Photo";
				assignmentVideoPath = "Verifer/Assignment/Video";
				assignmentDocumentPath = "Verifer/Assignment/Documents";
				
			}else if (flag.equals("notification")) {
				assignmentAudioPath="Verifer/Notification/" + notificationId + "/Audio";
				assignmentPhotoPath="Verifer/Notification/" + notificationId + "/Photo";
				assignmentVideoPath="Verifer/Notification/" + notificationId + "/Video";
				assignmentDocumentPath="Verifer/Notification/" + notificationId + "/Documents";
				
			}else if (flag.equals("LeaveApplication")) {
				assignmentAudioPath = "Verifer/LeaveApplication/Audio";
				assignmentPhotoPath = "Verifer/LeaveApplication/Photo";
				assignmentVideoPath = "Verifer/LeaveApplication/Video";
				assignmentDocumentPath = "Verifer/LeaveApplication/Documents";
				
			}else if (flag.equals("Suggestion")) {
				assignmentAudioPath = "Verifer/Suggestion/Audio";
				assignmentPhotoPath = "Verifer/Suggestion/Photo";
				assignmentVideoPath = "Verifer/Suggestion/Video";
				assignmentDocumentPath = "Verifer/Suggestion/Documents";
				
			}else if (flag.equals("Artifact")) {
				assignmentAudioPath = "Verifer/Artifact/Audio";
				assignmentPhotoPath = "Verifer/Artifact/Photo";
				assignmentVideoPath = "Verifer/Artifact/Video";
				assignmentDocumentPath = "Verifer/Artifact/Documents";
				
			}else if (flag.equals("ArtifactServices")) {
				assignmentAudioPath = "Verifer/Artifact/Services/Audio";
				assignmentPhotoPath = "Verifer/Artifact/Services/Photo";
				assignmentVideoPath = "Verifer/Artifact/Services/Video";
				assignmentDocumentPath = "Verifer/Artifact/Services/Documents";
				
			}else if (flag.equals("TodaysSummary")) {
				assignmentAudioPath = "Verifer/TodaysSummary/Audio";
				assignmentPhotoPath = "Verifer/TodaysSummary/Photo";
				assignmentVideoPath = "Verifer/TodaysSummary/Video";
				assignmentDocumentPath = "Verifer/TodaysSummary/Documents";
				
			}else if (flag.equals("UserProfile")) {
				assignmentAudioPath = "Verifer/UserProfile/Audio";
				assignmentPhotoPath = "Verifer/UserProfile/Photo";
				assignmentVideoPath = "Verifer/UserProfile/Video";
				assignmentDocumentPath = "Verifer/UserProfile/Documents";
				
			}else{
				assignmentAudioPath = "Verifer/Other/Audio";
				assignmentPhotoPath = "Verifer/Other/Photo";
				assignmentVideoPath = "Verifer/Other/Video";
				assignmentDocumentPath = "Verifer/Other/Documents";
				
			}
			
			
			// ".3gpp" also contains ".3gp", so it is excluded here to send "clip.3gpp" to the
			// audio folder instead.
			if (TempName.contains(".mp4") || (TempName.contains(".3gp") && !TempName.contains(".3gpp"))){					
				Myfilepath=assignmentVideoPath;
			} else if (TempName.contains(".3gpp") || TempName.contains(".mp3")
			|| TempName.contains(".amr")){				
					Myfilepath=assignmentAudioPath;			
			} else if (TempName.contains(".jpg") || TempName.contains(".png") || TempName.contains(".jpeg")){
				Myfilepath=assignmentPhotoPath;
			} else if (TempName.contains(".docx") || TempName.contains(".doc") || TempName.contains(".pdf") || 
					TempName.contains(".xls")){
				Myfilepath=assignmentDocumentPath;
			} else {
				Myfilepath=assignmentDocumentPath;
			}
			filepath=Myfilepath;		
		    
		}catch(Exception ex) {
			commonCode.writeToFile("DownloadMediaFile","Error in getfileDestinationPath"+ex.toString());
		}
		return filepath;
	}
	public int getRadomId(){
		Random x = new Random();
		// nextInt(899) yields 0 to 898, and adding 100 shifts the range to 100 to 998.
		return x.nextInt(999 - 100) + 100;
	}
	/**
	 * Returns 0 when no extension matches, e.g. "photo.png" or "clip.mp3".
	 */
	public int getIcon(String FileName){
		String fileName=FileName;
		int mResourceID=0;
		String TempName = fileName;
		// Without the ".3gpp" exclusion used for folders, "clip.3gpp" gets the video icon here.
		if  (TempName.contains(".mp4") || TempName.contains(".3gp")){					
			mResourceID=R.drawable.mp4_file_icon;
		}
		else if(TempName.contains(".jpg")){
			mResourceID=R.drawable.png_file_icon;
		}
		else if(TempName.contains(".pdf")){
			mResourceID=R.drawable.pdf_file_icon;
		}
		
		else if(TempName.contains(".docx") || TempName.contains(".doc")){
			mResourceID=R.drawable.docx_file_icon;
		}
		else if(TempName.contains(".xls")){
			mResourceID=R.drawable.xls_file_icon;
		}
		return mResourceID;
	}
}
