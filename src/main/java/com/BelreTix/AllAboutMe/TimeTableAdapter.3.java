package com.BelreTix.AllAboutMe;
import android.support.v7.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashMap;

public class TimeTableAdapter  extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {

    CommonCode commonCode = new CommonCode();
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();

    /**
     * Returns false when the previous row already holds this activity (same course class, subject
     * and plan activity ids, same ENDTIME24) with the same batch presence. Only whether BATCH is
     * set is compared, not its value. Position 0 or a list of one row gives true.
     */
    private boolean checkforpreviouLecture(HashMap<String, String> cuuruntDescription, int position, ArrayList<HashMap<String, String>> LocalarrTempMap) {
        boolean flag = true;
        if(position!=0) {
            if(LocalarrTempMap.size()>1) {
                HashMap<String, String> previousMap = LocalarrTempMap.get(position - 1);

                String crntTwoCourseClassId = cuuruntDescription.get("COURSECLASSID");
                String crntTwoCourseClassSubjectID = cuuruntDescription.get("COURSECLASSSUBJECTID");
                String crntCOURSEPLANACTIVITYID = cuuruntDescription.get("COURSEPLANACTIVITYID");
                // Each row has five slots, description1 to description5. A missing key makes
                // toString throw. Once flag is false, no later slot resets it.
                for (int l = 1; l <= 5; l++) {
                    HashMap<String, String> previousArrMapTwo = new HashMap<String, String>();
                    String description = previousMap.get("description" + l).toString();
                    previousArrMapTwo = commonCode.GetParameters(description, "\\|", "\\$");
                    String preTwoCourseClassId = previousArrMapTwo.get("COURSECLASSID");
                    String preTwoCourseClassSubjectID = previousArrMapTwo.get("COURSECLASSSUBJECTID");
                    String preTwoCOURSEPLANACTIVITYID = previousArrMapTwo.get("COURSEPLANACTIVITYID");

                    // The current ids are dereferenced, so they must be non-null. A null id on the
                    // previous side just fails the match.
                    if (crntCOURSEPLANACTIVITYID.equals(preTwoCOURSEPLANACTIVITYID) && crntTwoCourseClassId.equals(preTwoCourseClassId) && crntTwoCourseClassSubjectID.equals(preTwoCourseClassSubjectID)) {
                        if (previousArrMapTwo.get("ENDTIME24").equals(cuuruntDescription.get("ENDTIME24"))) {
                            if (previousArrMapTwo.get("BATCH") == null) {
                                if (cuuruntDescription.get("BATCH") == null) {
                                    flag = false;
                                }
                            } else {
                                if (cuuruntDescription.get("BATCH") != null) {
                                    flag = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Reads arrMap, not a passed list. Falls back to this entry's own ENDTIME when nothing
     * matches.
     */
    private String checkforNextLecture(HashMap<String, String> cuuruntDescription, int position) {
        String EndTime12 = "";
        if(arrMap.size()>position+1) {
            HashMap nxthashmap = arrMap.get(position + 1);

            String crntTwoCourseClassId = cuuruntDescription.get("COURSECLASSID");
            String crntTwoCourseClassSubjectID = cuuruntDescription.get("COURSECLASSSUBJECTID");
            String crntCOURSEPLANACTIVITYID = cuuruntDescription.get("COURSEPLANACTIVITYID");
            // If several slots match, the last one wins.
            for (int l = 1; l <= 5; l++) {
                HashMap<String, String> nxtTempMap = new HashMap<String, String>();
                String description = nxthashmap.get("description" + l).toString();
                // Descriptions of five characters or fewer count as empty slots.
                if (description.length() > 5) {
                    HashMap<String, String> nxttempMap = commonCode.GetParameters(description, "\\|", "\\$");
                    String nxtTwoCourseClassId = nxttempMap.get("COURSECLASSID");
                    String nxtTwoCourseClassSubjectID = nxttempMap.get("COURSECLASSSUBJECTID");
                    String nxtCOURSEPLANACTIVITYID = nxttempMap.get("COURSEPLANACTIVITYID");

                    if (crntCOURSEPLANACTIVITYID.equals(nxtCOURSEPLANACTIVITYID) && crntTwoCourseClassId.equals(nxtTwoCourseClassId) && crntTwoCourseClassSubjectID.equals(nxtTwoCourseClassSubjectID)) {
                        if (cuuruntDescription.get("BATCH") == null) {
                            if (nxttempMap.get("BATCH") != null) {
                                // An unbatched entry followed by a batched one continues from that
                                // row. Position grows with each call, so recursion stops at the
                                // end of arrMap.
                                EndTime12 = checkforNextLecture(nxttempMap, position + 1);
                            }
                        } else {
                            if (nxttempMap.get("BATCH") != null) {
                                if (cuuruntDescription.get("BATCH").equals(nxttempMap.get("BATCH"))) {
                                    EndTime12 = cuuruntDescription.get("ENDTIME");
                                }
                            }
                        }
                    }
                }
            }
        }
        if(EndTime12.length()<=0){
            EndTime12 = cuuruntDescription.get("ENDTIME");
        }

        return EndTime12;
    }
}
