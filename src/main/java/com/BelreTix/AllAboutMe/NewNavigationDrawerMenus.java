/*
 * Adds drawer menu items to the given NavigationView in code, and only when the user type is
 * exactly "Student". That case gets three top-level items with ids 1 to 3, a "Home" submenu with
 * ids 4 to 6 and an "Extra" submenu with ids 7 to 11, each with its own icon. The fields keep the
 * context, drawer and view that were passed in.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class NewNavigationDrawerMenus {
    Context context;
    DrawerLayout Ndrawer;
    View naveheder;
    /**
     * Items are appended to whatever the view's menu already holds, so calling this twice for a
     * student lists every entry twice. Any other user type adds nothing.
     */
    public void Menus(NavigationView navigationview, String struserType, Context ncontext, DrawerLayout ndrawer) {
        context=ncontext;
        Ndrawer=ndrawer;
        naveheder=navigationview;
        Menu menu = navigationview.getMenu();
        if(struserType.equals("Student")) {
            // Ids 1 to 11 are all distinct, so a selected item can be told apart by getItemId
            // alone.
            MenuItem Todays_Updates = menu.add(0, 1, 0, "Todays Updates");
            Todays_Updates.setIcon(R.drawable.todaysupdates4);
            MenuItem Assignment = menu.add(0, 2, 0, "Assignment");
            Assignment.setIcon(R.drawable.assignments1);
            MenuItem Library = menu.add(0, 3, 0, "Library");
            Library.setIcon(R.drawable.library4);
            // Each addSubMenu call creates a titled section below the three top-level items, and
            // the items added to it appear under that heading.
            SubMenu Section1 = menu.addSubMenu("Home");
            MenuItem Exam = Section1.add(0, 4, 2, "My Exam");
            Exam.setIcon(R.drawable.myexam4);
            MenuItem CourceInfo = Section1.add(0, 5, 2, "Course Info");
            CourceInfo.setIcon(R.drawable.courseinfo4);
            MenuItem Leave = Section1.add(0, 6, 2, "Leave Application");
            Leave.setIcon(R.drawable.leaveapplica4);
            SubMenu Section2 = menu.addSubMenu("Extra");
            MenuItem Fees = Section2.add(0, 7, 3, "Fees");
            Fees.setIcon(R.drawable.fees4);
            MenuItem Suggestion = Section2.add(0, 8, 3, "Suggestion");
            Suggestion.setIcon(R.drawable.suggestions4);
            MenuItem QrCode = Section2.add(0, 9, 3, "Verifer Web");
            QrCode.setIcon(R.drawable.allabmeweb4);
            MenuItem Report = Section2.add(0, 10, 3, "Error Report");
            Report.setIcon(R.drawable.errorreport4);
            MenuItem Logout = Section2.add(0, 11, 3, "Logout");
            Logout.setIcon(R.drawable.logout4);
        }
    }
}
