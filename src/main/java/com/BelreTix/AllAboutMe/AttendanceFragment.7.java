package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows previews of attendance media (images, audio recordings, videos and picked files) and lets
 * each preview be opened or removed. Removal deletes the file and its map entry.
 */
public class AttendanceFragment extends Fragment implements ActionBar.OnNavigationListener {
    
    ProgressDialog dialog;
    
    LinearLayout attendance_Image_file_preview_layout_one;
    LinearLayout Linear_Layout_Image_file_preview_linear_layout;
    CommonCode commonCode = new CommonCode();
    View v;
    String UserId;
    /**
     * Each media type starts its counter at its own base: images at 2000, audio at 0, video at 500
     * and selected files at 1000. The current count is both the view id and the map key, so a
     * view's id leads back to its file name. The counters are static, so they keep climbing across
     * fragment instances.
     */
    static int filename_count = 2000;
    static int Record_filename_count = 0;
    static int video_filename_count = 500;
    static int selectFile_count = 1000;
    
    LinearLayout Linear_Layout_attendance_Video_preview;
    LinearLayout Linear_Layout_Attendance_Audio_preview;
    /**
     * These maps are only declared here. They must be non-null before setImageData or
     * onActivityResult run.
     */
    HashMap<String, String> SelectedFileForAcitivity;
    HashMap<String, String> ImageFileNameshashMap;
    HashMap<String, String> AudioFileNameshashMap;
    HashMap<String, String> VideoFileNameshashMap;
    String attendancePhotoFileExtension;
    String attendanceAudioFileExtension;
    /**
     * temp1 is joined to the name by plain concatenation, so it must end with a path separator. A
     * view is added only when the joined path exists.
     */
    public void setImageonLayout(String splitedAttendenceFile,
            String temp1) {
          LayoutParams imageviewparam = new LinearLayout.LayoutParams(120, 200, 1);
          imageviewparam.setMargins(5, 1, 2, 1);
          ImageView image = new ImageView(getActivity());
          TextView txtfordocfiles = new TextView(getActivity());
          // contains, not endsWith, so ".docx" and names with ".pdf" anywhere in them also take
          // this branch.
          if (splitedAttendenceFile.contains(".pdf")
                  || splitedAttendenceFile
                          .contains(".doc")) {
              // Every document view added here gets the same id 512, and every image view below
              // gets 801, so ids cannot tell these views apart.
              int txtfordocfilesid = 500 + 12;
              txtfordocfiles.setId(txtfordocfilesid);
              txtfordocfiles.setTag(splitedAttendenceFile);
              txtfordocfiles.setLayoutParams(imageviewparam);
              txtfordocfiles.setVisibility(View.VISIBLE);
              // int + String concatenates, so the icon's resource number is shown ahead of the
              // file name.
              txtfordocfiles.setText(commonCode
                      .getattachedfileIcon(splitedAttendenceFile)
                      + splitedAttendenceFile);
              txtfordocfiles.setTextColor(Color.BLACK);
              txtfordocfiles.setBackgroundResource(commonCode
                      .getattachedfileIcon(splitedAttendenceFile));
              String path = temp1 + splitedAttendenceFile;
              File Dfile = new File(path);
              if (Dfile.exists()) {
                  // 0 is View.VISIBLE.
                  Linear_Layout_Image_file_preview_linear_layout
                          .setVisibility(0);
                  Linear_Layout_Image_file_preview_linear_layout
                          .addView(txtfordocfiles);
              }
          } else {
              int imgID = 789 + 12;
              image.setId(imgID);
              image.setTag(splitedAttendenceFile);
              image.setLayoutParams(imageviewparam);
              image.setVisibility(View.VISIBLE);
              String path = temp1 + splitedAttendenceFile;
              File Dfile = new File(path);
              if (Dfile.exists()) {
                  commonCode.setimagethumbnilfromurl(image, path);
                  Linear_Layout_Image_file_preview_linear_layout
                          .setVisibility(0);
                  Linear_Layout_Image_file_preview_linear_layout
                          .addView(image);
              }
          }
      }
    
      /**
       * Scans the directory and adds an audio or image preview for each matching file. Any other
       * file is ignored.
       */
      public void setImageData(String filePathimage) {

          File file2 = new File(Environment.getExternalStorageDirectory() + "/"
                  + filePathimage + "/");

          // The listing is taken before the directory is created, so on first use it is empty.
          List<File> filenames = commonCode.getFileListFromPath(file2);
          if (!file2.exists()) {
              file2.mkdirs();
          }
          
          if (filenames != null) {
              for (int i = 0; i < filenames.size(); i++) {
                  String strfileName = filenames.get(i).getName().toString();
                  
                  // This is final so the click listener can capture it.
                  final File TempFile = filenames.get(i);
                  // attendanceAudioFileExtension and attendancePhotoFileExtension must be set
                  // first, because endsWith throws on null.
                  if (strfileName.endsWith(attendanceAudioFileExtension)) {
                      AudioFileNameshashMap.put(
                              String.valueOf(Record_filename_count),
                              strfileName);

                      LayoutParams layoutParams;
                        // TableLayout.LayoutParams is a LinearLayout.LayoutParams, so the
                        // assignment holds. The weight is 1.0f.
                        layoutParams = new android.widget.TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT, 1.0f);
                        layoutParams.setMargins(10, 10, 10, 10);
                        TextView fileTextViewPreview = new TextView(this.getActivity());
                        // The id equals the map key, so the delete handler can recover the file
                        // name from the view.
                        fileTextViewPreview.setId(Record_filename_count);
                        fileTextViewPreview.setLayoutParams(layoutParams);
                        fileTextViewPreview.setText(strfileName);
                        fileTextViewPreview.setTextColor(Color.WHITE);
                        Linear_Layout_Attendance_Audio_preview.addView(fileTextViewPreview);
                        Linear_Layout_Attendance_Audio_preview.setVisibility(View.VISIBLE);
                        fileTextViewPreview.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(final View texview) {
                                final View myview = texview;
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        int textviewId = myview.getId();
                                        dialog.dismiss();
                                        // The delete path is built from attendanceMediaPath, not
                                        // from the filePathimage that was listed, so both must
                                        // name the same directory for the removal to hit the
                                        // listed file.
                                        String sourcefile_path = Environment.getExternalStorageDirectory() + "/"
                                                + attendanceMediaPath + "/"
                                                + AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
                                        File file = new File(sourcefile_path);
                                        // The map entry and the view go first; the result of
                                        // file.delete is not checked.
                                        AudioFileNameshashMap.remove(String.valueOf(textviewId));
                                        Linear_Layout_Attendance_Audio_preview.removeView(myview);
                                        file.delete();
                                        Toast.makeText(getActivity(), "Recording Deleted", Toast.LENGTH_SHORT).show();

                                    }
                                });
                                alertDialog.show();
                                return true;
                            }
                        });
                        fileTextViewPreview.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {
                                commonCode.openMediafileWithIntent(getActivity(),TempFile);
                            }
                        });

                        // Advanced only for audio files, so the keys stay dense within this type.
                        Record_filename_count++;
                  } else if (strfileName.endsWith(attendancePhotoFileExtension) || strfileName.endsWith(".png")) {
                      ImageFileNameshashMap.put(
                              String.valueOf(filename_count),
                              TempFile.getName());
                      
                      Bitmap bitmapPic = BitmapFactory.decodeFile(TempFile.getAbsolutePath());
                      
                      LayoutParams imageviewparam = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT, 1.0f);
                              imageviewparam.setMargins(5, 1, 2, 1);
                             ImageView imageview = new ImageView(getActivity());
                             imageview.setImageBitmap(bitmapPic);
                             commonCode.setimagethumbnilfromurl(imageview, TempFile.getAbsolutePath());
                            imageview.setLayoutParams(imageviewparam);
                            imageview.setId(filename_count);
                            Linear_Layout_Image_file_preview_linear_layout
                                      .addView(imageview);
                            attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                            Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);
                          imageview.setOnLongClickListener(new OnLongClickListener() {
                              @Override
                              public boolean onLongClick(final View v) {
                                  final View myview = v;
                                  AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                  alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int which) {
                                          int imagefileID = myview.getId();
                                          dialog.dismiss();
                                          String sourcefile_path = Environment.getExternalStorageDirectory() + "/"
                                                  + attendanceMediaPath + "/"
                                                  + ImageFileNameshashMap.get(String.valueOf(imagefileID)).toString();
                                          File file = new File(sourcefile_path);
                                          ImageFileNameshashMap.remove(String.valueOf(imagefileID));
                                          Linear_Layout_Image_file_preview_linear_layout.removeView(myview);
                                          file.delete();
                                          Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();
                                      }

                                  });
                                  alertDialog.show();

                                  // Returning false leaves the long press unconsumed, so lifting
                                  // the finger also fires the click listener below and opens the
                                  // image behind the dialog.
                                  return false;
                              }
                          });
                          imageview.setOnClickListener(new OnClickListener() {
                            public void onClick(View arg0) {
                                commonCode.openMediafileWithIntent(getActivity(),TempFile);
                            }
                        });

                            filename_count++;
                  }
              }
          }
      }

    String format;
    boolean photoTaken;
    String attendanceMediaPath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("debug", "started");
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                // The name is rebuilt from UserId, format and the current filename_count, so the
                // photo is only found if it was saved under this same name with this counter
                // value.
                String FileName = UserId + format
                        + String.valueOf(filename_count);
                String FileName1 = UserId + format
                        + String.valueOf(filename_count);
                String FileExtension = attendancePhotoFileExtension;
                // The entry is stored before the file is opened. If the open throws, the entry
                // stays and the counter is not advanced, so the next capture reuses this key.
                ImageFileNameshashMap.put(String.valueOf(filename_count),FileName1+FileExtension);
                photoTaken = false;
                // Fails with an exception when the captured photo was not written
                FileInputStream inputStream = new FileInputStream(
                        Environment.getExternalStorageDirectory() + "/"
                                + attendanceMediaPath + "/" + FileName
                                + FileExtension);
                LayoutParams imageviewparam = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, 1.0f);
                imageviewparam.setMargins(5, 1, 2, 1);
                ImageView imageview = new ImageView(getActivity());
                // Compressing comes before the thumbnail, so the thumbnail is read from the
                // compressed file.
                commonCode.CompressImage(Environment.getExternalStorageDirectory()
                        + "/" + attendanceMediaPath + "/" + FileName
                        + FileExtension.toString());
                commonCode.setimagethumbnilfromurl(imageview, Environment.getExternalStorageDirectory()
                        + "/" + attendanceMediaPath + "/" + FileName
                        + FileExtension.toString());
                imageview.setLayoutParams(imageviewparam);
                // Multiplying by 1 leaves the value unchanged, so the id is the map key.
                imageview.setId(filename_count * 1);
                Linear_Layout_Image_file_preview_linear_layout
                        .addView(imageview);
                attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);

                imageview.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View view) {
                        final View myview = view;
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                int imagefileID = myview.getId();
                                dialog.dismiss();
                                String sourcefile_path = Environment.getExternalStorageDirectory()
                                    + "/" + attendanceMediaPath + "/"
                                    + ImageFileNameshashMap.get(String.valueOf(imagefileID)).toString();
                                File file = new File(sourcefile_path);
                                ImageFileNameshashMap.remove(String.valueOf(imagefileID));
                                Linear_Layout_Image_file_preview_linear_layout.removeView(myview);
                                file.delete();
                                Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_LONG).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
                imageview.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        View myview = v;
                        int textviewId = myview.getId();
                        // The file name is looked up at click time, so a removed entry makes this
                        // throw.
                        String sourcefile_path = Environment.getExternalStorageDirectory() + "/"
                            + attendanceMediaPath + "/"
                            + ImageFileNameshashMap.get(String.valueOf(textviewId)).toString();
                        File file = new File(sourcefile_path);
                        commonCode.openMediafileWithIntent(getActivity(),file);
                    }
                });
                // This is only reached when every step above succeeded; the catch skips it.
                filename_count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            try {

                // This needs an entry under the current video_filename_count. If there is none,
                // toString throws here, the catch runs and no preview is added.
                String filePath = Environment.getExternalStorageDirectory()
                        + "/" + attendanceMediaPath + "/"
                        + VideoFileNameshashMap.get(String.valueOf(video_filename_count)).toString();
                File file = new File(filePath);
                // MICRO_KIND requests a small thumbnail. A null result leaves the view empty but
                // still adds it.
                Bitmap imageBitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                        MediaStore.Video.Thumbnails.MICRO_KIND);
                LayoutParams VideoTHumbnil = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, 1.0f);
                ImageView videoThumbnil = new ImageView(getActivity());
                videoThumbnil.setImageBitmap(imageBitmap);
                videoThumbnil.setLayoutParams(VideoTHumbnil);
                videoThumbnil.setId(video_filename_count * 1);
                Linear_Layout_attendance_Video_preview
                        .addView(videoThumbnil);
                Linear_Layout_attendance_Video_preview.setVisibility(View.VISIBLE);

                videoThumbnil.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View view) {
                        final View myview = view;
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setButton("Remove Video ", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                int ThumbnileID = myview.getId();
                                String filePathTemp = Environment.getExternalStorageDirectory()
                                        + "/" + attendanceMediaPath + "/"
                                        + VideoFileNameshashMap.get(String.valueOf(ThumbnileID)).toString();
                                Linear_Layout_attendance_Video_preview.removeView(myview);
                                File file = new File(filePathTemp);
                                file.delete();
                                VideoFileNameshashMap.remove(String.valueOf(ThumbnileID));
                                Toast.makeText(getActivity(), "Video Deleted", Toast.LENGTH_LONG).show();
                            }
                        });
                        alertDialog.show();
                        return true;
                    }
                });
                video_filename_count++;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        String filePath4 = CommonCode.getPathtemp(getActivity(), uri);
                        // Keeps the part after the last "/0/", e.g.
                        // "/storage/emulated/0/Download/a.jpg" gives "Download/a.jpg". A path
                        // without "/0/" is kept whole. The length is 0 only when the path consists
                        // of "/0/" repeats alone.
                        String[] strF = filePath4.split("/0/");
                        if (strF.length > 0) {
                            // This takes the last 4 characters, e.g. "a.jpg" gives ".jpg". ".jpeg"
                            // has 5 characters, so it is matched with endsWith instead. A path
                            // shorter than 4 characters throws.
                            String filenameExtension = filePath4.substring(filePath4
                                    .length() - 4, filePath4.length());
                            SelectedFileForAcitivity.put(String.valueOf(selectFile_count),
                                    strF[strF.length - 1]);
                            strF[strF.length - 1].split("/");
                            if (filenameExtension.equals(".jpg")
                                    || filePath4.endsWith(".jpeg")
                                    || filenameExtension.equals(".png")
                                    || filePath4.endsWith(".Jpeg")) {
                                android.support.v7.app.ActionBar.LayoutParams imageviewparam = new android.support.v7.app.ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT, 1);
                                imageviewparam.setMargins(5, 1, 2, 1);
                                ImageView imageview = new ImageView(getActivity());
                                commonCode.setimagethumbnilfromurl(imageview, filePath4);
                                imageview.setLayoutParams(imageviewparam);
                                // The id is the current filename_count, which this branch never
                                // advances. selectFile_count, not filename_count, is what moves on
                                // for each pick.
                                imageview.setId(filename_count * 1);
                                Linear_Layout_Image_file_preview_linear_layout.addView(imageview);
                                attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
                                Linear_Layout_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);

                                imageview.setOnLongClickListener(new OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(final View texview) {
                                        final View myview = texview;
                                        final int textviewId = texview.getId();
                                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        alertDialog.setButton("Remove file", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Only the ImageFileNameshashMap key that matches
                                                // the view id is dropped. The
                                                // SelectedFileForAcitivity entry and the file on
                                                // disk stay.
                                                ImageFileNameshashMap.remove(String.valueOf(textviewId));
                                                Linear_Layout_Image_file_preview_linear_layout.removeView(myview);
                                                Toast.makeText(getActivity(), "File Removed", Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                        alertDialog.show();
                                        return true;
                                    }
                                });
                            }
                            // Advanced for every pick, image or not.
                            selectFile_count++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        // super runs for every request code, after any handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    Timer timer;

    /**
     * Counts up once per second after a 1 s delay. Ticks run on the Timer thread and the text is
     * set on the UI thread.
     */
    public void gettimertime(View view) {

        final TextView timerTextview = (TextView) view;
        // Each call replaces the field; an earlier Timer is not cancelled here.
        timer = new Timer();
        // At a fixed rate, ticks missed while the thread was delayed run back to back.
        timer.scheduleAtFixedRate(new TimerTask() {
            // These counters are changed only inside the UI-thread runnable.
            int seconds = 0,minutes  = 0;

            public void run() {

                try {
                    // getActivity is null once the fragment is detached. The resulting exception
                    // is caught, so that tick is skipped and the timer keeps running.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Seconds run 1..60 and then wrap to 1 with the minute bumped. After
                            // 61 ticks the text reads "1:1", with no zero padding.
                            if (seconds == 60) {
                                seconds = 1;
                                minutes+=1;
                            } else {
                                seconds += 1;
                            }

                            timerTextview.setText(String.valueOf(minutes+":"+seconds));

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000L, 1000L);
    }

    }
