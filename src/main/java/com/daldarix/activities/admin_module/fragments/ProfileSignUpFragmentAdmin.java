/*
 * Admin screen with two text entries, each opening a centred, dimmed list dialog built from the
 * same dialog_roles layout. Choosing an item in the "Manage Signup" list closes the dialog and
 * starts the matching signup activity. The "Signup Reports" list closes its dialog on any choice.
 * initView fills both label lists, and the dialog callbacks switch on those same strings, so a
 * label must match its case text exactly. The layout is inflated once and kept, and mContext from
 * onAttach drives both the dialogs and the intents.
 */
package com.daldarix.activities.admin_module.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.activities.common_activities.AddHotelSignUp;
import com.daldarix.activities.common_activities.AddTransporterActivity;
import com.daldarix.activities.common_activities.AddVehicleActivity;
import com.daldarix.activities.common_activities.PetrolPumpSignupActivity;
import com.daldarix.adapters.DialogAdapter;
import com.daldarix.interfaces.GenericListenerEvent;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ProfileSignUpFragmentAdmin extends Fragment implements View.OnClickListener
{
    private View                   mView;
    private Context                mContext;
    private AppCompatTextView      txtManageSignup, txtSignUpReports;
    /**
     * Labels shown in the Manage Signup dialog. They also serve as the case keys in its selection
     * switch.
     */
    private ArrayList<String>      stringArrayListManageSignup = new ArrayList<> ();
    /**
     * Labels shown in the Signup Reports dialog, in display order.
     */
    private ArrayList<String>      stringArrayListSignupReports = new ArrayList<> ();

    /**
     * Leaves mContext for onAttach to set.
     */
    public ProfileSignUpFragmentAdmin()
    {
    }

    @SuppressLint("ValidFragment")
    public ProfileSignUpFragmentAdmin(Context context)
    {
        mContext = context;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Overwrites any context given to the constructor with the attached one. Dialogs and
        // intents rely on this value.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because initView runs only under this guard, the label lists are filled once per
        // instance instead of gaining duplicates each time the view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_profile_signup_admin, container, false);
            initView();
            addEventListeners();
        }
        return mView;
    }

    private void initView()
    {
        txtManageSignup = mView.findViewById (R.id.txtManageSignup);
        txtSignUpReports = mView.findViewById (R.id.txtSignUpReports);

        stringArrayListManageSignup.add ("Vehicle Signup");
        stringArrayListManageSignup.add ("Transporter Signup");
        stringArrayListManageSignup.add ("Hotel Signup");
        stringArrayListManageSignup.add ("Petrol Pump Signup");
        stringArrayListSignupReports.add ("Vehicle List");
        stringArrayListSignupReports.add ("Transporter List");
        stringArrayListSignupReports.add ("Hotel List");
        stringArrayListSignupReports.add ("Petrol Pump List");
        stringArrayListSignupReports.add ("Print QR Code");

    }

    private void addEventListeners()
    {
        txtManageSignup.setOnClickListener (this);
        txtSignUpReports.setOnClickListener (this);
    }

    @Override
    public void onClick(View v)
    {
        // Both entries share this listener, and the view id picks which dialog to open.
        switch (v.getId ())
        {
            case R.id.txtManageSignup:
                showManageSignupDialog ();
                break;

            case R.id.txtSignUpReports:
                showSignupReportsDialog ();
                break;
        }
    }

    private void showManageSignupDialog()
    {
        // The lists are non-empty once initView has run. With an empty list, no dialog is shown.
        if (stringArrayListManageSignup != null && stringArrayListManageSignup.size () != 0)
        {
            final Dialog        listDialog        = new Dialog (mContext);
            listDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            // dialog_roles supplies the recyclerView, dialog_title and rlTop views looked up
            // below.
            listDialog.setContentView (R.layout.dialog_roles);
            listDialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
            // Together with FLAG_DIM_BEHIND, a dimAmount of 0.7 darkens the screen behind the
            // dialog to 70 percent.
            listDialog.getWindow ().getAttributes ().dimAmount = 0.7f;
            listDialog.getWindow ().addFlags (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            listDialog.getWindow ().setGravity (Gravity.CENTER);
            listDialog.setCancelable (true);
            listDialog.setCanceledOnTouchOutside (true);
            listDialog.show ();

            RecyclerView        recyclerView        = listDialog.findViewById (R.id.recyclerView);
            TextView            dialogTitle         = listDialog.findViewById (R.id.dialog_title);

            recyclerView.setHasFixedSize (true);
            recyclerView.setItemAnimator (new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById (R.id.rlTop);
            dialogTitle.setText ("Manage Signup");
            rlTop.setLayoutParams (new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            // The adapter hands back the chosen label as a String, which the callback casts and
            // switches on.
            DialogAdapter dialogAdapter = new DialogAdapter (mContext, stringArrayListManageSignup, new GenericListenerEvent ()
            {
                @Override
                public void callback(Object object)
                {
                    String selectedValue = (String) object;
                    // Dismissed before the switch, so any choice closes the dialog, even a label
                    // with no matching case.
                    listDialog.dismiss ();
                    // A String switch compares with equals, so "Hotel Signup" starts
                    // AddHotelSignUp only while the label in initView is spelled identically.
                    switch (selectedValue)
                    {
                        case "Vehicle Signup":
                            startActivity (new Intent (mContext, AddVehicleActivity.class));
                            break;

                        case "Transporter Signup":
                            startActivity (new Intent (mContext, AddTransporterActivity.class));
                            break;

                        case "Hotel Signup":
                            startActivity (new Intent (mContext, AddHotelSignUp.class));
                            break;

                        case "Petrol Pump Signup":
                            startActivity (new Intent (mContext, PetrolPumpSignupActivity.class));
                            break;
                    }

                }
            });
            recyclerView.setAdapter (dialogAdapter);
        }
    }

    private void showSignupReportsDialog()
    {
        // Same guard as the Manage Signup dialog, applied to the five report labels.
        if (stringArrayListSignupReports != null && stringArrayListSignupReports.size () != 0)
        {
            final Dialog        listDialog        = new Dialog (mContext);
            listDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
            listDialog.setContentView (R.layout.dialog_roles);
            listDialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
            listDialog.getWindow ().getAttributes ().dimAmount = 0.7f;
            listDialog.getWindow ().addFlags (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            listDialog.getWindow ().setGravity (Gravity.CENTER);
            listDialog.setCancelable (true);
            listDialog.setCanceledOnTouchOutside (true);
            listDialog.show ();

            RecyclerView        recyclerView        = listDialog.findViewById (R.id.recyclerView);
            TextView            dialogTitle         = listDialog.findViewById (R.id.dialog_title);

            recyclerView.setHasFixedSize (true);
            recyclerView.setItemAnimator (new DefaultItemAnimator());
            RelativeLayout rlTop = listDialog.findViewById (R.id.rlTop);
            dialogTitle.setText ("Signup Reports");
            rlTop.setLayoutParams (new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            // Same adapter and callback pattern as the Manage Signup dialog, but over the report
            // labels.
            DialogAdapter dialogAdapter = new DialogAdapter (mContext, stringArrayListSignupReports, new GenericListenerEvent ()
            {
                @Override
                public void callback(Object object)
                {
                    String selectedValue = (String) object;
                    // Dismisses on every choice, before the label is examined.
                    listDialog.dismiss ();
                    switch (selectedValue)
                    {
                        case "Vehicle List":

                            break;

                        case "Transporter List":

                            break;

                        case "Hotel List":

                            break;

                        case "Petrol Pump List":

                            break;

                        case "Print QR Code":

                            break;
                    }

                }
            });
            recyclerView.setAdapter (dialogAdapter);
        }
    }

}
