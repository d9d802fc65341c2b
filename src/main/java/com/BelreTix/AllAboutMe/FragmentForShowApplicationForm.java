/*
 * Acts as a pass-through: on view creation it copies the institute and admission-process strings
 * from its own arguments into a new Bundle and switches to an AdmissionForm_fragment under the tag
 * "Admission Form", returning its own inflated layout meanwhile. Without arguments nothing is
 * forwarded and only its layout is shown.
 */
package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentForShowApplicationForm extends Fragment {

	String instLogo="";
	String instName="";
	String AdmProcessId = "";
	String LaunchedAdmProcessId = "";
	String selectedInstituteId = "";
	CommonCode commonCode = new CommonCode();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rooView = inflater.inflate(
				R.layout.activity_fragment_for_show_application_form,
				container, false);

		Bundle args = getArguments();
		if (args != null) {
			try {

				// Keys absent from the arguments come back null, replacing the empty-string
				// defaults, and are forwarded as null.
				instLogo = args.getString("InstituteLogo");
				instName = args.getString("InstituteName");
				AdmProcessId = args.getString("AdmissionProcessId");
				LaunchedAdmProcessId = args
						.getString("LaunchedAdmissionProcessId");
				selectedInstituteId = args.getString("InstituteId");

				Fragment frag = new AdmissionForm_fragment();
				Bundle b = new Bundle();
				b.putString("InstituteLogo", instLogo);
				b.putString("InstituteName", instName);
				b.putString("AdmissionProcessId", AdmProcessId);
				b.putString("LaunchedAdmissionProcessId",
						LaunchedAdmProcessId);
				b.putString("InstituteId", selectedInstituteId);

				commonCode.switchFragment(getActivity(), b, frag,
						"Admission Form");

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return rooView;

	}

}
