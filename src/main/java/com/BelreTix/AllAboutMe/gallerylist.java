/*
 * Shows a "Gallery" list of image URLs passed in the fragment arguments under "list", with a
 * custom title view in the action bar. Tapping a row opens show_gal_dwnld with the tapped URL, its
 * position and the whole list. AlertMsg asks for confirmation and then calls downloadFile, which
 * queues the URL with the system DownloadManager.
 */
package com.BelreTix.AllAboutMe;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class gallerylist extends Fragment {
    CommonCode commonCode = new CommonCode();
    ArrayList<String> imagelist = new ArrayList<>();

    public gallerylist() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {


        final View rootView = inflater.inflate(
                R.layout.gallery_list_disp, container, false);



        setHasOptionsMenu(true);
        // Requires the host activity to be an AppCompatActivity with a support action bar;
        // otherwise the cast or the following calls throw.
        ActionBar actionbar= ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        setHasOptionsMenu(true);
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View v = mInflater.inflate(R.layout.title,null);
        TextView titlefor = (TextView) v.findViewById(R.id.titlefor);
        titlefor.setText("Gallery");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        final Bundle bundle = this.getArguments();

        if (bundle !=null){
            // If the bundle lacks "list", getStringArrayList returns null and the adapter receives
            // null. With no bundle at all, the empty list from the field is used.
            imagelist = bundle.getStringArrayList("list");
        }
        ListView listview =(ListView) rootView.findViewById(R.id.listview);

        listgaladaptercode listgaladaptercode1 = new listgaladaptercode(getContext(),imagelist);
        listgaladaptercode1.notifyDataSetChanged();
        listview.setAdapter(listgaladaptercode1);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter was given this same list reference, so the tapped position indexes
                // the URL that row shows.
                String url = imagelist.get(position);

                Fragment Showgaladapter = new show_gal_dwnld();
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                bundle.putInt("position",position);

                bundle.putStringArrayList("imagelist",imagelist);

                commonCode.switchFragment(getActivity(),bundle, Showgaladapter,"");

            }
        });


        return rootView;



    }
    /**
     * Choosing "Yes" starts the download before dismissing the dialog; "No" only dismisses it.
     */
    public void AlertMsg(final String imageUrl)
    {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(),R.style.alert);
        builder1.setMessage("Do you want to download this image?");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        downloadFile(imageUrl);
                        dialog.cancel();

                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    public void downloadFile(String uRl) {
        try {

            // The request below saves to the public Download directory, not to this folder.
            File direct = new File(Environment.getExternalStorageDirectory()
                    + "/PicassoImage");

            if (!direct.exists()) {
                direct.mkdirs();
            }

            DownloadManager mgr = (DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(uRl);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            // The download may use Wi-Fi or mobile data but not roaming, and is saved as "Image"
            // under the public "/Download" directory.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Image")
                    .setDescription("Downloaded").setDestinationInExternalPublicDir("/Download", "Image");

            mgr.enqueue(request);
            // The toast appears as soon as the request is queued, before the download finishes, so
            // a later failure is not reported here.
            Toast.makeText(getActivity(), "Image downloded successfully.", Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {

            ex.printStackTrace();
            Toast.makeText(getActivity(), "Image downloading failed!!!!!", Toast.LENGTH_SHORT).show();
        }
    }

}
