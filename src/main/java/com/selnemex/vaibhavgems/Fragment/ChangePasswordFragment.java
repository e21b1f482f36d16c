/*
 * Shows a form for old, new and confirm password, checks it on submit and, when the checks pass
 * and a connection is available, sends the old and new values through ApiChangePassword.
 * onCreateView inflates the layout, sets the custom action bar, looks up the views and wires the
 * submit button, in that order because each later step reads what an earlier one set. A response
 * code of "1" sends the user to LoginActivity in a fresh task; any other code only shows the
 * server message.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.LoginActivity;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiChangePassword;

public class ChangePasswordFragment extends Fragment {

    private View rootView;
    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
    private Button btnSubmit;
    private Utils utils = new Utils();
    private VaibhavApplication vaibhavApplication;

    /**
     * Replaces the host's action bar content with a custom view titled My_Account and hides its
     * notification counter; the host must be an AppCompatActivity with a support action bar.
     */
    private void actionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View vwActionBar = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        TextView txtTitle = vwActionBar.findViewById(R.id.txtActionBarTitle);
        txtTitle.setText(getActivity().getResources().getString(R.string.My_Account));
        TextView txtNotification = vwActionBar.findViewById(R.id.txtNotificationCounter);
        txtNotification.setVisibility(View.GONE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(vwActionBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_changepassword, container, false);
        // Kept for its toast helper and passed on to the API call.
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();
        actionBar();
        findViewById();
        init();
        return rootView;
    }

    private void findViewById() {

        edtOldPassword = rootView.findViewById(R.id.edtOldPassword);
        edtNewPassword = rootView.findViewById(R.id.edtNewPassword);
        edtConfirmPassword = rootView.findViewById(R.id.edtConfirmPassword);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
    }

    private void init() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordValidation();
            }
        });
    }

    /**
     * Checks run in order and only the first failure sets a message, e.g. an empty new password is
     * reported even when confirm is empty too. The API is called only when all four checks pass,
     * and then strMessage stays empty so no toast is shown here.
     */
    private void changePasswordValidation() {
        String strMessage = "";
        if (utils.isEmptyEdt(edtOldPassword, true)) {
            strMessage = getResources().getString(R.string.Msg_Txt_Old_Password);
        } else if (utils.isEmptyEdt(edtNewPassword, true)) {
            strMessage = getResources().getString(R.string.Msg_Txt_New_Password);
        } else if (utils.isEmptyEdt(edtConfirmPassword, true)) {
            strMessage = getResources().getString(R.string.Msg_Txt_Confirm_Password);
        } else if (!utils.getEdtVal(edtNewPassword).equals(utils.getEdtVal(edtConfirmPassword))) {
            // Set when the new and confirm values differ; equals is case-sensitive.
            strMessage = getResources().getString(R.string.Msg_Txt_New_Confirm_Password);
        } else {
            callChangePassword();
        }
        if (!utils.isEmpty(strMessage)) {
            vaibhavApplication.pvToast(getActivity(), strMessage);
        }
    }

    private void callChangePassword() {
        // Without a connection nothing is sent from here.
        if (utils.checkInternetConnection(getActivity())) {

            new ApiChangePassword(getActivity(),
                    utils.getEdtVal(edtOldPassword),
                    utils.getEdtVal(edtNewPassword), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel rModel, String response_message, boolean error) {
                    // When error is true this callback does nothing; rModel is read only when
                    // error is false.
                    if (!error) {
                        if (rModel.ChangePasswordResult.Code.equals("1")) {

                            vaibhavApplication.pvToast(getActivity(), response_message);

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // CLEAR_TASK with NEW_TASK replaces the whole task with LoginActivity,
                            // so back cannot return to screens opened before the password changed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        } else {

                            vaibhavApplication.pvToast(getActivity(), response_message);
                        }
                    }
                }
            });
        }
    }

}
