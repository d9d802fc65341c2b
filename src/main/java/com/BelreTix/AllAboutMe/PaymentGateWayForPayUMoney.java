/*
 * Declares an empty support-library Fragment subclass with no members.
 */
package com.BelreTix.AllAboutMe;

import android.support.v4.app.Fragment;

public class PaymentGateWayForPayUMoney extends Fragment {
}
