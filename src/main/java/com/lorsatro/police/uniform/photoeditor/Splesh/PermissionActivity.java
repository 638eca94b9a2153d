/*
 * Shows a privacy-policy dialog over a screen that asks for storage permissions. onCreate builds
 * the full-screen dialog, wires its two buttons to the listener classes, and turns the trailing
 * words of its text into a tappable policy span. The screen's allow button, and any return through
 * onActivityResult, both request the write and read storage permissions through PermissionsHelper
 * with a PermissionCallback for this activity. Back opens ExitActivity.
 */
package com.lorsatro.police.uniform.photoeditor.Splesh;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.photo.editor.common.helper.PermissionCallback;
import app.ads.PermissionDialogCloseListener;
import app.ads.PermissionDialogDismissListener;
import app.ads.PrivacyPolicySpan;

import androidx.appcompat.app.AppCompatActivity;
import app.permission.PermissionsHelper;

import com.lorsatro.police.uniform.photoeditor.R;

public class PermissionActivity extends AppCompatActivity {
    public AppCompatTextView descriptionText;
    public LinearLayout allowButton;
    public TextView privacyText;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, whatever its code, requests both storage permissions again.
        PermissionsHelper.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, null, null, new PermissionCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Opens ExitActivity without calling super, so this screen is not finished by the back
        // press.
        startActivity(new Intent(this, ExitActivity.class));

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission);

        descriptionText = findViewById(R.id.txt_dec);
        allowButton = findViewById(R.id.btn_allow);

        Dialog privacyDialog = new Dialog(this, R.style.full_screen_dialog);
        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back or a touch outside can dismiss the dialog.
        privacyDialog.setCancelable(true);
        privacyDialog.setContentView(R.layout.privacy_layout);
        // Makes the window transparent, so only the layout's own background shows.
        privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RelativeLayout relativeAllow = privacyDialog.findViewById(R.id.allow);
        RelativeLayout relativeNotnow = privacyDialog.findViewById(R.id.notnow);

        // Both dialog buttons get listeners that hold this activity and the dialog.
        relativeAllow.setOnClickListener(new PermissionDialogDismissListener(this, privacyDialog));
        relativeNotnow.setOnClickListener(new PermissionDialogCloseListener(this, privacyDialog));

        privacyText = privacyDialog.findViewById(R.id.txt1);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Welcome to use Police Photo Suit -  In order to protect your personal rights and interests, Please carefully read all terms and condition ");
        spannableStringBuilder.append("\"Privacy Policy\"");


        // The appended text is 16 characters with its two quotes, so starting at length - 15 skips
        // the opening quote; this span covers "Privacy Policy" plus the closing quote.
        spannableStringBuilder.setSpan(new PrivacyPolicySpan(this), spannableStringBuilder.length() - 15, spannableStringBuilder.length(), 0);
        // Ends at length - 1, so the color covers only the 14 characters of Privacy Policy and
        // neither quote.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorHower)), spannableStringBuilder.length() - 15, spannableStringBuilder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Lets the clickable spans in the text receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);


        // The dialog is shown before the allow button is wired, on every onCreate.
        privacyDialog.show();
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the write and read storage permissions; the PermissionCallback for this
                // activity handles the outcome.
                PermissionsHelper.requestPermissions(PermissionActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"}, null, null, new PermissionCallback(PermissionActivity.this));
            }
        });


        // Puts the app name between the two permission strings, with one space on each side.
        descriptionText.setText(getResources().getString(R.string.permission_txt1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.permission_txt2));
    }


}
